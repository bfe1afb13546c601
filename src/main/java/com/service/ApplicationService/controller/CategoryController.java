/*
 * Serves paged read-only listings of categories and attributes, either the full list or the child
 * nodes under a given code. Each handler passes offset and size to CategoryService. It wraps the
 * returned list with those same paging values, its item count and a next link built from the
 * incoming request, and replies 200.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;
import com.service.ApplicationService.model.ws.AttributResponse;
import com.service.ApplicationService.model.ws.CategoryResponse;
import com.service.ApplicationService.service.CategoryService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CategoryController {

    /**
     * Field-injected by Spring, so the controller has no constructor and the service is set only
     * once the bean is wired.
     */
    @Autowired
    CategoryService categoryService;

    /**
     * With no query parameters this behaves as offset=0&size=5; a non-numeric value fails Spring's
     * int binding before the method runs.
     */
    @GetMapping("/category")
    public ResponseEntity<?> getCategories(HttpServletRequest request, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                           @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        List<Category> categories = categoryService.getCategoriesService(offset,size);
        // The count passed is the number of items in this page, not a grand total. For offset 0
        // and size 5 with three categories returned it is 3, and getNextLink receives that same 3.
        CategoryResponse categoryResponse = new CategoryResponse(HttpStatus.OK,offset,size,categories.size(), HttpRequest.getNextLink(request, offset, size, categories.size()), categories);
        return ResponseEntity.ok(categoryResponse);
    }

    @GetMapping("/attribut")
    public ResponseEntity<?> getAttributes(HttpServletRequest request, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                           @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        List<Attribut> attributes = categoryService.getAttributsService(offset,size);
        AttributResponse attributResponse = new AttributResponse(HttpStatus.OK,offset,size,attributes.size(), HttpRequest.getNextLink(request, offset, size, attributes.size()),attributes);
        return ResponseEntity.ok(attributResponse);
    }

    /**
     * The code path segment is passed through unchanged; any exception from the service is not
     * caught here and goes to Spring's error handling.
     */
    @GetMapping("/category/{code}/nodes")
    public ResponseEntity<?> getCategoryChilds(HttpServletRequest request, @PathVariable("code") String code,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                               @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        List<Category> categories = categoryService.getCategoryChild(code,offset,size);
        CategoryResponse categoryResponse = new CategoryResponse(HttpStatus.OK,offset,size,categories.size(), HttpRequest.getNextLink(request, offset, size, categories.size()), categories);
        return ResponseEntity.ok(categoryResponse);
    }

    /**
     * Uses the same paging defaults as the other attribute listing; an empty child list from the
     * service still yields a 200 with a count of 0.
     */
    @GetMapping("/attribut/{code}/nodes")
    public ResponseEntity<?> getAttributesChilds(HttpServletRequest request, @PathVariable("code") String code,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                           @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        List<Attribut> attributes = categoryService.getAttributChild(code, offset,size);
        AttributResponse attributResponse = new AttributResponse(HttpStatus.OK,offset,size,attributes.size(), HttpRequest.getNextLink(request, offset, size, attributes.size()),attributes);
        return ResponseEntity.ok(attributResponse);
    }

}
