/*
 * Exposes customer lookups and customer and delivery-address writes over HTTP, handing every query
 * and write to CustomerService and turning its results into responses. The list endpoints follow
 * one shape: read offset and size (defaults 0 and 50), ask the service for that page, and wrap it
 * in a CustomerResponse with the number of rows returned and a next link that
 * HttpRequest.getNextLink builds from the incoming request. The write endpoints take the HTTP
 * status from the service's reply. Every handler catches any exception, logs it with its stack
 * trace, and answers 500 with one fixed message, so exception details never reach the client.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.Enum.CriteriaEnum;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CustomerResponse;
import com.service.ApplicationService.service.CustomerService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerController {

	/**
	 * Set once by the constructor and shared by all concurrent requests, since Spring keeps one
	 * controller instance.
	 */
	private final CustomerService customerService;

	private static final Logger logger = LoggerFactory.getLogger(CustomerController.class);

	/**
	 * Spring injects the CustomerService bean through this constructor because it is the only one.
	 */
	public CustomerController(CustomerService customerService) {
		this.customerService = customerService;
	}

	/**
	 * Returns one page of all customers. Offset and size are bound as ints, so a non-numeric value
	 * is rejected during binding, before the method runs, and never reaches the catch block below.
	 */
	@GetMapping("/customers")
	public ResponseEntity<?> fetchCustomers(
			HttpServletRequest request,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		try {

			logger.info("Received request GET on /customers endpoint with pagination (offset={}, size={})", offset, size);
			// The list may hold fewer than size entries. For example, offset=100 and size=50 with
			// only 120 customers gives 20 rows, and that count goes into the response and into the
			// next-link calculation.
			List<Customer> customers = customerService.getCustomers(offset, size);

			// customers.size() is the number actually returned, not the requested size.
			// getNextLink uses it together with offset and size to decide the link for the
			// following page. A null list would throw here and end in the 500 branch.
			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);

			logger.info("Successfully fetched customers");
			return ResponseEntity.ok(response);

		} catch (Exception e) {
			// Passing e as an extra argument after the placeholders makes SLF4J log the full stack
			// trace, not just the message.
			logger.error("Exception occurred in GET  /customers: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * Unlike the list endpoints, this returns the bare Customer as the body, not a
	 * CustomerResponse. A null result from the service becomes a 404 with an HttpResponse body.
	 */
	@GetMapping("/customer/{code}")
	public ResponseEntity<?> findCustomerByCode(@PathVariable(name = "code") String code) {

		logger.info("Request received  /customer/{code} endpoint");
		try {
			// The second argument is fixed for this endpoint, so callers of this route cannot
			// change it.
			Customer customer = customerService.getCustomerService(code, "No");
			logger.info("Successfully fetched customers");
			if (customer != null) {
				return ResponseEntity.ok(customer);
			} else {
				logger.info("No customer Found by code {}", code);
				return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND, "Customer not found"));
			}

		} catch (Exception e) {
			logger.error("Exception occurred in GET /customer/{code}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * Email lookup uses the generic criteria search, so it returns a paginated list even though it
	 * is keyed by one value. With no match it answers 200 with an empty list and a count of 0,
	 * never 404.
	 */
	@GetMapping("/customer/email/{email}") 
	public ResponseEntity<?> findCustomerByEmail(
			HttpServletRequest request,
			@PathVariable(name = "email") String email,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		logger.info("Request received GET /customers endpoint with pagination (offset={}, size={})", offset, size);
		try {
			// CriteriaEnum.EMAIL.getValue() tells the service which field to match. The same
			// findCustomersByCriteria call serves all five filtered endpoints, and only this
			// criterion argument differs between them.
			List<Customer> customers = customerService.findCustomersByCriteria(email, CriteriaEnum.EMAIL.getValue(), offset, size);
			logger.info("Successfully fetched customers");

			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);

			return ResponseEntity.ok(response);
		} catch (Exception e) {
			logger.error("Exception occurred in GET /customer/email/{email}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}


	/**
	 * Filters by the discount-group field through the shared criteria search. Pagination and the
	 * empty-result behaviour are the same as the email endpoint.
	 */
	@GetMapping("/customers/customerDiscGroup/{discGroup}")
	public ResponseEntity<?> findCustomerByDiscGroup(
			HttpServletRequest request,
			@PathVariable(name = "discGroup") String discGroup,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		try {
			logger.info("Request received  GET /customers endpoint with pagination (offset={}, size={})", offset, size);
			List<Customer> customers = customerService.findCustomersByCriteria(discGroup, CriteriaEnum.CUSTOM_DISC_GROUP.getValue(), offset, size);

			logger.info("Successfully fetched customers");
			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);

			return ResponseEntity.ok(response);
		} catch (Exception e) {
			logger.error("Exception occurred in GET /customers/customerDiscGroup/{discGroup}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * Filters by the price-group field through the shared criteria search, with the same paging
	 * defaults and wrapping.
	 */
	@GetMapping("/customers/customerPriceGroup/{priceGroup}")
	public ResponseEntity<?> findCustomerByPriceGroup(HttpServletRequest request,
			@PathVariable(name = "priceGroup") String priceGroup,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		logger.info("Request received  GET /customers/customerPriceGroup/{priceGroup} endpoint with pagination (offset={}, size={})", offset, size);
		try {
			List<Customer> customers = customerService.findCustomersByCriteria(priceGroup, CriteriaEnum.CUSTOMER_PRICE_GROUP.getValue(), offset, size);
			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);

			logger.info("Successfully fetched customers");
			return ResponseEntity.ok(response);

		} catch (Exception e) {
			logger.error("Exception occurred in GET /customers/customerPriceGroup/{priceGroup}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	@GetMapping("/customers/customerClass/{class}")
	public ResponseEntity<?> findCustomerByClass(HttpServletRequest request, @PathVariable(name = "class") String classValue,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		logger.info("Request received  /customers/customerClass/{class} endpoint with pagination (offset={}, size={})", offset, size);
		try {

			List<Customer> customers = customerService.findCustomersByCriteria(classValue, CriteriaEnum.CUSTOMER_CLASS.getValue(), offset, size);
			logger.info("Successfully fetched customers");

			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);
			return ResponseEntity.ok(response);

		} catch (Exception e) {
			logger.error("Exception occurred in GET /customers/customerClass/{class}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * Filters by the web-order field through the shared criteria search. The path value is passed
	 * to the service as a raw string.
	 */
	@GetMapping("/customers/webOrder/{webOrder}")
	public ResponseEntity<?> findCustomerByWebOrder(HttpServletRequest request, @PathVariable(name = "webOrder") String webOrder,
			@RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
			@RequestParam(name = "size", required = false, defaultValue = "50") int size) {

		logger.info("Request received on /customers/webOrder/{webOrder} endpoint with pagination (offset={}, size={})", offset, size);
		try {
			List<Customer> customers = customerService.findCustomersByCriteria(webOrder, CriteriaEnum.CUSTOM_WEB_ORDER.getValue(), offset, size);
			logger.info("Successfully fetched customers");
			CustomerResponse response = new CustomerResponse(
					HttpStatus.OK,
					offset,
					size,
					customers.size(),
					HttpRequest.getNextLink(request, offset, size, customers.size()),
					customers
			);

			return ResponseEntity.ok(response);

		} catch (Exception e) {
			logger.error("Exception occurred in GET /customers/webOrder/{webOrder}: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * The service returns an HttpResponse that carries its own status. Only CREATED is logged as
	 * success and sent as 201. Any other status from the service is sent back unchanged with the
	 * same body and logged as a warning, so validation or conflict statuses reach the client.
	 */
	@PostMapping("/deliveryAddress")
	public ResponseEntity<?> createDeliveryAddress(@RequestBody DeliveryAddress deliveryAddress) {

		logger.info("Received request to create a new delivery address: {}", deliveryAddress);
		try {
			HttpResponse response = customerService.createAddressService(deliveryAddress);
			// HttpStatus is an enum, so == compares identity correctly here.
			if (response.getStatus() == HttpStatus.CREATED) {
				logger.info("Successfully created Delivery Address");
				return ResponseEntity.status(HttpStatus.CREATED).body(response);
			} else {
				logger.warn("Failed to create delivery address - Status: {}, Message: {}", response.getStatus(), response.getMessage());
				return ResponseEntity.status(response.getStatus()).body(response);
			}

		} catch (Exception e) {
			logger.error("Exception occurred in create delivery address: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * Both idCustomer and id are required query parameters. If either is missing, Spring rejects
	 * the request with 400 before this method runs. The body carries the new address data, and the
	 * two ids select the record to change.
	 */
	@PatchMapping("/deliveryAddress")
	public ResponseEntity<?> updateDeliveryAddress(@RequestBody DeliveryAddress deliveryAddress, @RequestParam(name = "idCustomer", required = true) String idCustomer, @RequestParam(name = "id", required = true) String id) {

		logger.info("Received request to update a an exist delivery address: {}", deliveryAddress);
		try {
			HttpResponse response = customerService.updateAddressService(deliveryAddress, idCustomer, id);
			// No success or failure branching here: whatever status the service chose is logged at
			// info level and becomes the HTTP status.
			logger.info("Update delivery address - Status: {}, Message: {}", response.getStatus(), response.getMessage());
			return ResponseEntity.status(response.getStatus()).body(response);

		} catch (Exception e) {
			logger.error("Exception occurred in update delivery address: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * The service builds the whole ResponseEntity, status and body included, so this method only
	 * logs it and passes it on. Only an exception thrown by the service is turned into the 500
	 * reply here.
	 */
	@PostMapping("/customer")
	public ResponseEntity<?> createCustomer(@RequestBody CustomerDto customerDto) {
		// The DTO is logged through its toString before the try block, so an exception thrown
		// there would not be handled by this method's catch.
		logger.info("Received request to create customer: {}", customerDto.toString());
		try {
			ResponseEntity<?> response = customerService.createCustomerService(customerDto);
			logger.info("Result to create customer - Status: {}, Message: {}", response.getStatusCode(), response.getBody());
			return response;

		} catch (Exception e) {
			logger.error("Exception occurred in create customer address: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

	/**
	 * The customer id comes from the path and the changes from the body. As with the address
	 * update, the status inside the service's HttpResponse becomes the HTTP status unchanged.
	 */
	@PatchMapping("/customer/{idCustomer}")
	public ResponseEntity<?> updateCustomer(@RequestBody CustomerDto customerDto, @PathVariable(name = "idCustomer") String idCustomer) {
		logger.info("Received request to update customer: {}", customerDto.toString());
		try {
			HttpResponse response = customerService.updateCustomer(customerDto, idCustomer);
			logger.info("Result to update customer - Status: {}, Message: {}", response.getStatus(), response.getMessage());
			return ResponseEntity.status(response.getStatus()).body(response);

		} catch (Exception e) {
			logger.error("Exception occurred in update customer: {}", e.getMessage(), e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
		}

	}

}
