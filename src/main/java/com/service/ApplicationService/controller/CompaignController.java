/*
 * Lists campaigns in pages of 50 by default, handing the servlet request to CompaignService along
 * with offset and size. Any exception raised while fetching or building the response becomes a 500
 * with a generic message instead of propagating.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Compaign;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CompaignResponse;
import com.service.ApplicationService.service.CompaignService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CompaignController {
	private final CompaignService compaignService;

	public CompaignController(CompaignService compaignService) {
		this.compaignService = compaignService;
	}

	@GetMapping("/campaign")
	public ResponseEntity<?> getCompaigns(HttpServletRequest request,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size){
		try {
			// Unlike the other listing controllers, the service here also receives the request
			// itself.
			List<Compaign> listCompaigns = compaignService.getCompaignService(offset,size,request);
			// This is the item count of the returned page, reused both as the response's total and
			// for building the next link.
			int totalCompaigns = listCompaigns.size();
			CompaignResponse compaignResponse = new CompaignResponse(HttpStatus.OK,offset,size,totalCompaigns,HttpRequest.getNextLink(request, offset, size, totalCompaigns),listCompaigns);
			return ResponseEntity.ok(compaignResponse);

		}catch(Exception e){
			// The exception detail is dropped, so the client sees only a fixed message alongside
			// the 500 status.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR,"System error, contact the administrator"));
		}	
	}
}
