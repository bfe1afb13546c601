/*
 * Exposes REST endpoints that read articles, article pictures and Invariant records, plus one
 * PATCH endpoint that updates an article link. Every handler passes its inputs to the injected
 * ArticleService and wraps the result. The paged list handlers build an ArticlesResponse or
 * InvariantResponse carrying offset, size, the count of returned items and a next link from
 * HttpRequest. The single-item lookups return the found value or a 404 HttpResponse. The list
 * handlers turn any exception into a 500 with a generic message, and the date-filtered handlers
 * check both dates with DateUtils before calling the service.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.ArticlesResponse;
import com.service.ApplicationService.model.ws.InvariantResponse;
import com.service.ApplicationService.service.ArticleService;
import com.service.ApplicationService.utils.DateUtils;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ArticleController {

	@Autowired
	private final ArticleService itemService;
	
	/**
	 * The service arrives through this constructor, which is what assigns the final field that all
	 * handlers below use.
	 */
	public ArticleController(ArticleService itemService) {
		this.itemService = itemService;
	}

	/**
	 * Offset and size fall back to 0 and 50 when absent, so a bare GET /articles asks the service
	 * for the first 50 articles.
	 */
	@GetMapping("/articles")
	public ResponseEntity<?> getListArticles(HttpServletRequest request, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size){
		try {
			// The request is passed down so the service can read request data of its own while
			// building the list.
			List<EcomItem> articles = itemService.getArticles(offset,size,request);
			// This is the size of the returned page, not a count across all pages: if size is 50
			// and the service returns 12 items, the response reports 12.
			int totalArticles = articles.size();
			// The next link is derived from the current request together with offset, size and
			// that page count.
			ArticlesResponse response = new ArticlesResponse(HttpStatus.OK,offset,size,totalArticles,HttpRequest.getNextLink(request, offset, size, totalArticles),articles);
			return ResponseEntity.ok(response);

		}catch(Exception e){
			// Any exception from the service or the response building ends up here as a 500 with a
			// fixed message, and the exception detail is not sent to the client.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}
	}

	/**
	 * Unlike the list handlers there is no try block, so an exception from the service is left to
	 * Spring's own error handling rather than becoming this method's 500 body.
	 */
	@GetMapping("/articles/{num}")
	public ResponseEntity<?> getArticleByNum(HttpServletRequest request,@PathVariable("num") String num){
		EcomItem ecomItem = itemService.findArticleByNo(num,request);
		if(ecomItem != null) {			
			return ResponseEntity.ok(ecomItem);
		}
		// A null result from the service is the only case that gives a 404.
		return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND,"Article not found"));

	}

	/**
	 * Same paging and error flow as getListArticles, with the category code from the path
	 * narrowing the list.
	 */
	@GetMapping("/articles/category/{code_category}/list")
	public ResponseEntity<?> getListArticlesByCategory(HttpServletRequest request, @PathVariable("code_category") String codeCategory, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size){
		try {
			List<EcomItem> articles = itemService.findArticleByCategorie(offset,size,codeCategory,request);
			int totalArticles = articles.size();
			ArticlesResponse response = new ArticlesResponse(HttpStatus.OK,offset,size,totalArticles,HttpRequest.getNextLink(request, offset, size, totalArticles),articles);
			return ResponseEntity.ok(response);

		}catch(Exception e){
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}
	}

	/**
	 * Same paging and error flow as getListArticles, filtered by the manufacturer code from the
	 * path.
	 */
	@GetMapping("/articles/manufacture/{code_manufacture}/list")
	public ResponseEntity<?> getListArticlesByManufacturer(HttpServletRequest request, @PathVariable("code_manufacture") String codeManufacture, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
														@RequestParam(name = "size", required = false, defaultValue = "50") int size){
		try {
			List<EcomItem> articles = itemService.findArticleByManufacture(offset,size,codeManufacture,request);
			int totalArticles = articles.size();
			ArticlesResponse response = new ArticlesResponse(HttpStatus.OK,offset,size,totalArticles,HttpRequest.getNextLink(request, offset, size, totalArticles),articles);
			return ResponseEntity.ok(response);

		}catch(Exception e){
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}
	}

	/**
	 * The wildcard return type lets one method send either raw image bytes or a JSON HttpResponse.
	 */
	@GetMapping("/article/picture/{idPicture}")
	public ResponseEntity<?> getPictureArticle(@PathVariable("idPicture") String idPicture) throws IOException {
		byte[] picture = itemService.getPicture(idPicture);
		// A null array means no picture, and the else branch answers 404. Any non-null array is
		// sent as JPEG whatever its actual content is, with Content-Length taken from the array
		// length.
		if (picture != null) {
			final HttpHeaders httpHeaders= new HttpHeaders();
			httpHeaders.setContentType(MediaType.IMAGE_JPEG);
			httpHeaders.setContentLength(picture.length);
			return new ResponseEntity<byte[]>(picture, httpHeaders, HttpStatus.OK);
		}else
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND,"Picture not found"));
	}
	
	@GetMapping("/articles/UpdatePriceInventory")
	public ResponseEntity<?> getListInvariants( HttpServletRequest request ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) throws IOException{
		try {
			// Unlike the article lists, the request is not passed to the service here. It is only
			// used below to build the next link.
			List<Invariant> invariants = itemService.getListInvariant(offset,size);
			int total = invariants.size();
			InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK,offset,size,total, HttpRequest.getNextLink(request, offset, size, total),invariants);
			return ResponseEntity.ok(invariantResponse);
		}catch(Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}
	}
	
	/**
	 * The Invariant list for one article number, paged and wrapped the same way as the unfiltered
	 * list above.
	 */
	@GetMapping("/articles/{num}/UpdatePriceInventory")
	public ResponseEntity<?> getListInvariantsByNo(HttpServletRequest request,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size,
			@PathVariable("num") String num) throws IOException{
		try {
			List<Invariant> invariants = itemService.getListInvariantByNo(offset,size,num);
			int total = invariants.size();
			InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK,offset,size,total, HttpRequest.getNextLink(request, offset, size, total),invariants);
			return ResponseEntity.ok(invariantResponse);
		}catch(Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}
	}

	/**
	 * startDate and endDate are required and category is optional. When category is omitted it
	 * stays null and is passed as null to both the service and the link builder.
	 */
	@GetMapping("/articles/UpdatePriceInventory/date")
	public ResponseEntity<?> getInvariantsByDate( HttpServletRequest request ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
	               @RequestParam(name = "size", required = false, defaultValue = "50") int size,
				   @RequestParam(name = "startDate") String startDate,
				   @RequestParam(name = "endDate") String endDate,
				   @RequestParam(name = "category",required = false) String category) {
		try {
			// Both dates are checked before the service is called, and a failure answers 400 with
			// a plain string body rather than an HttpResponse.
			if(!DateUtils.isValidDate(startDate)) {
				return  ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
			}

			if(!DateUtils.isValidDate(endDate)) {
				return  ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
			}
			// Since the validation above returns early, the service only sees dates that DateUtils
			// accepted.
			List<Invariant> invariants = itemService.getListInvariantByStartAndEndDate(offset,size,startDate,endDate,category);
			int total = invariants.size();
			// The next link is built only when this page has items, so an empty result carries a
			// null link. It repeats the dates and category so that following it keeps the same
			// filter.
			InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK,offset,size,total,
					!invariants.isEmpty() ? HttpRequest.getNextLinkWithDateAndCategory(request, offset, size, total,startDate,endDate,category) : null,invariants);
			return ResponseEntity.ok(invariantResponse);
		}catch(Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));

		}
	}
	
	/**
	 * Mirrors getInvariantsByDate, returning articles instead, with the same date validation, 400
	 * strings and null next link on an empty page.
	 */
	@GetMapping("/articles/dateModified")
	public ResponseEntity<?> getArticleByLastDateTimeModified(HttpServletRequest request ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size,
			@RequestParam(name = "startDate") String startDate,
			@RequestParam(name = "endDate") String endDate,
			@RequestParam(name = "category",required = false) String category) {
		try {
			if(!DateUtils.isValidDate(startDate)) {
				return  ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
			}

			if(!DateUtils.isValidDate(endDate)) {
				return  ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
			}
			// This call also receives the request, as the other article lookups do.
			List<EcomItem> articles = itemService.findArticleByLastDateTimeModfied(offset,size,startDate,endDate,category,request);
			int total = articles.size();
			ArticlesResponse articlesResponse = new ArticlesResponse(HttpStatus.OK,offset,size,total,!articles.isEmpty() ? HttpRequest.getNextLinkWithDateAndCategory(request, offset, size, total, startDate, endDate, category)
					: null,articles);
			return ResponseEntity.ok(articlesResponse);
		}catch(Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));

		}
	}

	/**
	 * Takes a JSON PatchArticle body and the code from the path, and applies no checks of its own.
	 */
	@PatchMapping("/updateLink/{code}")
	public ResponseEntity<?> updateLink(@RequestBody PatchArticle patchArticle, @PathVariable("code") String code) {
		// The service decides the outcome. There is no try block, so an exception it throws is
		// left to Spring.
		HttpResponse response = itemService.updateLinkArticle(patchArticle, code);
		// The status held in the service's HttpResponse sets the HTTP status code, and the same
		// object is sent as the body, so both always agree.
		return ResponseEntity.status(response.getStatus()).body(response);
	}

}
