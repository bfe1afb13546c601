/*
 * Returns pages of countries, either all of them or those looked up by a code taken from the path.
 * Both handlers default to offset 0 and size 10 and forward those to CountryService. They wrap the
 * returned list with the paging values, its size and a next link built from the request, and
 * answer 200 whenever the service returns normally.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Country;
import com.service.ApplicationService.model.ws.CountryResponse;
import com.service.ApplicationService.service.CountryService;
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
public class CountryController  { 

	/**
	 * Injected into a package-private field rather than through a constructor.
	 */
	@Autowired
	CountryService countryService;

	@GetMapping("/country")
	public ResponseEntity<?> getCountries(HttpServletRequest request, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                          @RequestParam(name = "size", required = false, defaultValue = "10") int size){
		List<Country> countries = countryService.getCountriesService(offset,size);
		CountryResponse countryResponse = new CountryResponse(HttpStatus.OK,offset,size,countries.size(),HttpRequest.getNextLink(request, offset, size, countries.size()),countries);	
		return ResponseEntity.ok(countryResponse);
	}

	/**
	 * Because the code is a path segment, a request to /country alone routes to getCountries and
	 * never reaches this handler.
	 */
	@GetMapping("/country/{code}")
	public ResponseEntity<?> getCountriesByCodeCountry(HttpServletRequest request, @PathVariable("code") String code, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                       @RequestParam(name = "size", required = false, defaultValue = "10") int size){
		// The result is paged like any other listing, and an empty list from the service gives a
		// 200 with count 0 rather than a not-found status.
		List<Country> countries = countryService.getCountriesByCode(code,offset,size);
		CountryResponse countryResponse = new CountryResponse(HttpStatus.OK,offset,size,countries.size(),HttpRequest.getNextLink(request, offset, size, countries.size()),countries);
		return ResponseEntity.ok(countryResponse);
	}


}
