/*
 * Exposes a GET availability check whose HTTP status line is taken from the HttpResponse the
 * availability service builds, so the status code and the body come from the same object.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.service.AvailabilityService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AvailableController {
	private final AvailabilityService availabilityService;

	public AvailableController(AvailabilityService availabilityService) {
		this.availabilityService = availabilityService;
	}

	@GetMapping("/availability")
	public ResponseEntity<HttpResponse> getApiStatus() {
		HttpResponse apiStatus =   availabilityService.checkApiStatus();
		// The status sent to the client is whatever checkApiStatus stored in the HttpResponse, not
		// a fixed 200.
		return new ResponseEntity<>(apiStatus,apiStatus.getStatus());
	}
}
