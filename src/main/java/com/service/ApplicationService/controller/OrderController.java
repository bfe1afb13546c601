/*
 * Exposes HTTP endpoints for reading and creating order headers and order lines, handing every
 * lookup and write to the injected OrderService. The list endpoints share one pattern: they read
 * offset and size (default 0 and 50), fetch one page from the service, and wrap it in a paged
 * response whose next link comes from HttpRequest.getNextLink. Create and update calls pass the
 * service's status code back to the caller. Every endpoint except the line-creation one catches
 * any exception, logs it with its stack trace, and answers 500 with a generic message.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.OrderHeaderResponse;
import com.service.ApplicationService.model.ws.OrderLineResponse;
import com.service.ApplicationService.service.OrderService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The handlers keep no per-request state in fields, so the controller holds only the injected
 * service and a shared logger.
 */
@RestController
public class OrderController {

    /**
     * Field injection means the service is set by the container after construction, so a
     * controller built with new has a null service until one is assigned.
     */
    @Autowired
    OrderService orderService;

    private static final Logger logger = LoggerFactory.getLogger(OrderController.class);

    /**
     * Récupérer toutes les entètes de commande
     *
     * @param request
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/header")
    public ResponseEntity<?> getListOrderHeader(
            HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        // Logged before the service call, so a request that later fails still leaves a trace of
        // its arrival.
        logger.info("Received request GET /order/header");

        try {
            // The service gets offset and size exactly as received; this controller does not check
            // either value.
            List<OrderHeader> orderHeaderList = orderService.getListOrderHeaderService(offset, size);
            // The count is the size of the page just fetched, not a total across all pages, and
            // the same count feeds the next-link builder. For example, with offset 0 and size 50,
            // a page of 50 headers passes 50 and a page of 12 passes 12.
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
            // The whole header list is written into the log line, so the log entry grows with the
            // page size.
            logger.info("GET /order/header - Status: {}, Message: {}", orderHeaderResponse.getStatus(), orderHeaderResponse.getOrderHeaderList());

            return ResponseEntity.ok(orderHeaderResponse);
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order Header /order/header: {}", e.getMessage(), e);
            // The exception message and stack trace appear only in the server log; the client
            // always gets the same fixed text wrapped in an HttpResponse with status 500.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }


    /**
     * Récupérer  une entète de commande à partir du numero
     *
     * @return
     */
    @GetMapping("/order/header/{no}")
    public ResponseEntity<?> getListOrderHeaderByNo(
            HttpServletRequest request,
            @PathVariable(name = "no") String no) {

        logger.info("Received request GET /order/header/{no}");

        try {

            // Unlike the list endpoints, this one looks up a single header by its number and
            // returns the entity directly, with no paging wrapper.
            OrderHeader orderHeader = orderService.getOrderHeaderServiceByNo(no);
            // The service signals "not found" by returning null, which becomes a 404 here; an
            // exception is reported as a 500 instead.
            if (orderHeader != null) {
                // toString is called explicitly, so the message depends on how OrderHeader formats
                // itself.
                logger.info("Successfully retrieve 200 OK - {}", orderHeader.toString());
                return ResponseEntity.ok(orderHeader);
            } else {
                logger.info("Order header {} not found", no);
                return ResponseEntity.status(HttpStatus.NOT_FOUND).body(
                        new HttpResponse(HttpStatus.NOT_FOUND, "Order header not found")
                );
            }
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order Header by number /order/header/{no}: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }


    /**
     * Récupérer toutes les entètes de commande à partir de customerId
     *
     * @param request
     * @param customerId
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/header/{customerId}/customer")
    public ResponseEntity<?> getListOrderHeaderByCustomer(
            HttpServletRequest request,
            @PathVariable(name = "customerId") String customerId,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        // This route has three segments ending in the literal "customer", so it does not overlap
        // with the single-number route /order/header/{no}.
        logger.info("Received request GET /order/header/{customerId}/customer");

        try {
            // Filtering by customer happens inside the service; this handler only adds the paging
            // wrapper around whatever page comes back.
            List<OrderHeader> orderHeaderList = orderService.fetchListOrderHeaderByCustomerId(customerId, offset, size);
            // The next link is built from the same request, so any filter already in the URL
            // carries over to the following page.
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);

            logger.info("GET /order/header/{customerId}/customer - Status: {}, Message: {}", orderHeaderResponse.getStatus(), orderHeaderResponse.getOrderHeaderList());
            return ResponseEntity.ok(orderHeaderResponse);
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order Header by customer ID /order/header/{customerId}/customer: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }


    /**
     * Récupérer toutes les entètes de commande à partir du document externe
     *
     * @param request
     * @param externalDocument
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/header/{externalDocument}/document")
    public ResponseEntity<?> getListOrderHeaderByDocument(
            HttpServletRequest request,
            @PathVariable(name = "externalDocument") String externalDocument,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        // The literal "document" segment tells this route apart from the customer route, even
        // though both take one free path value before it.
        logger.info("Received request GET /order/header/{externalDocument}/document");

        try {
            // Same paging flow as the customer lookup, with the external document value handed
            // straight to the service.
            List<OrderHeader> orderHeaderList = orderService.fetchListOrderHeaderByExternalDocument(externalDocument, offset, size);
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);

            logger.info("GET /order/header/{externalDocument}/document - Status: {}, Message: {}", orderHeaderResponse.getStatus(), orderHeaderResponse.getOrderHeaderList());
            return ResponseEntity.ok(orderHeaderResponse);
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order Header by document /order/header/{externalDocument}/document: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

    /**
     * Cette API permet de créer une entete de commande
     *
     * @param orderHeaderDto
     * @return ResponseEntity
     */
    @PostMapping("/order/header")
    public ResponseEntity<?> createOrderHeader(@RequestBody OrderHeaderDto orderHeaderDto) {

        // Unlike the GET handlers, this one takes no HttpServletRequest because it builds no
        // paging links.
        logger.info("Received request POST /order/header");

        try {
            // The service builds the full ResponseEntity, status and body included, so this
            // handler decides neither the status code nor the body.
            ResponseEntity<?> response = orderService.createOrderHeader(orderHeaderDto);

            // Only an exact 200 is logged at info level; any other status, including a 201, is
            // logged as a warning. The response is returned unchanged either way.
            if (response.getStatusCode() == HttpStatus.OK)
                logger.info("POST /order/header - Status: {}, Message: {}", response.getStatusCode(), response.getBody());
            else
                logger.warn("POST /order/header - Status: {}, Message: {}", response.getStatusCode(), response.getBody());

            // The service's response goes back as is, so its status (200, 4xx or another code)
            // reaches the client directly.
            return response;
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order Header /order/header: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

    /**
     * The second path segment is bound to the parameter documentType and passed to the service
     * together with the id and the partial-update body.
     */
    @PatchMapping("/order/header/{id}/{typeDocument}")
    public ResponseEntity<?> updateOrderHeader(
            @PathVariable(name = "id") String id,
            @PathVariable(name = "typeDocument") String documentType,
            @RequestBody OrderHeaderUpdateDto orderHeaderUpdateDto
    ) {

        logger.info("Received request PATCH /order/header/{id}/{typeDocument}");

        try {
            // The service reports the outcome as an HttpResponse instead of throwing, so both
            // success and expected failures pass through this line.
            HttpResponse httpResponse = orderService.updateOrderHeader(orderHeaderUpdateDto, id, documentType);
            logger.info("PATCH /order/header/{id}/{typeDocument} - Status: {}, Message: {}", httpResponse.getStatus(), httpResponse.getMessage());

            // The HTTP status is taken from the HttpResponse itself, so the service's verdict
            // becomes the real status code and the same object is sent as the body.
            return ResponseEntity.status(httpResponse.getStatus()).body(
                    httpResponse
            );
        } catch (Exception e) {
            logger.error("Exception occurred in update order Header by document /order/header/{id}/{typeDocument}: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

    /**
     * Cette API permet de créer des lignes de commandes ou des lignes d'offres
     *
     * @param orderLineDtoList
     * @return List<ResponseEntity < ?>>
     */
    @PostMapping("/order/line")
    public List<ResponseEntity<?>> createOrderLines(@RequestBody List<OrderLineDto> orderLineDtoList) {

        // Takes a list of line DTOs and creates them in a single call; the body must be a JSON
        // array.
        logger.info("Received request POST /order/line");

        // The service returns one ResponseEntity per line, which lets a single request succeed for
        // some lines and fail for others.
        List<ResponseEntity<?>> response = orderService.createOrderLinesService(orderLineDtoList);

        // Each per-line result is logged on its own: 201 CREATED at info level, and every other
        // status at warn.
        response.forEach(r -> {
            // The status is compared with ==, which relies on the service using the HttpStatus
            // enum constant itself.
            if (r.getStatusCode() == HttpStatus.CREATED)
                logger.info("POST /order/line - Status: {}, Message: {}", r.getStatusCode(), r.getBody());
            else
                logger.warn("POST /order/line - Status: {}, Message: {}", r.getStatusCode(), r.getBody());
        });

        // The list of ResponseEntity objects becomes the JSON body, and the HTTP status of this
        // reply does not depend on the per-line statuses.
        return response;
    }

    /**
     * Récupérer toutes les lignes de commande
     *
     * @param request
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/line")
    public ResponseEntity<?> getListOrderLine(
            HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        logger.info("Received request GET /order/line");

        try {
            // Fetches one page of lines across all orders, with no filter.
            List<OrderLine> orderLineList = orderService.getLineOrders(offset, size);
            // Mirrors the header listing, using OrderLineResponse and the size of the returned
            // page as the count.
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
            logger.info("GET /order/line - Status: {}, Message: {}", orderLineResponse.getStatus(), orderLineResponse.getLineList());

            return ResponseEntity.ok(orderLineResponse);
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order line/order/line: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

    /**
     * Récupérer toutes les lignes d'un ordre de commande à partir de son id
     *
     * @param request
     * @param id
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/line/{id}")
    public ResponseEntity<?> getListOrderLineById(
            HttpServletRequest request,
            @PathVariable(name = "id") String id,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        logger.info("Received request GET /order/line/{id}");

        try {
            // This service method takes offset and size first and the order id last, which is the
            // reverse of the header lookups, so changes here must keep that argument order.
            List<OrderLine> orderLineList = orderService.getLineOrdersByIdOrder(offset, size, id);
            // An id with no lines gives an empty list and a 200 with count 0, not a 404.
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
            logger.info("GET /order/line/{id} - Status: {}, Message: {}", orderLineResponse.getStatus(), orderLineResponse.getLineList());

            return ResponseEntity.ok(orderLineResponse);
        } catch (Exception e) {
            logger.error("Exception occurred in retrieve order line by id /order/line/{id}: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

    /**
     * Récupérer toutes les lignes d'un ordre de commande par document
     *
     * @param request
     * @param document
     * @param offset
     * @param size
     * @return
     */
    @GetMapping("/order/line/document/{document}")
    public ResponseEntity<?> getListOrderLineByDocument(
            HttpServletRequest request,
            @PathVariable(name = "document") String document,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        logger.info("Received request GET /order/line/{document}");

        try {
            // The document value goes to the service as its third argument, after offset and size,
            // matching the by-id line lookup.
            List<OrderLine> orderLineList = orderService.getLineOrdersByDocument(offset, size, document);
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
            // Logs the page of lines that was fetched, the same way as the other list endpoints.
            logger.info("GET /order/line/document/{document} - Status: {}, Message: {}", orderLineResponse.getStatus(), orderLineResponse.getLineList());

            return ResponseEntity.ok(orderLineResponse);
        } catch (Exception e) {
            // As in every other handler with a try block, the failure is logged in full while the
            // caller gets only the generic 500 message.
            logger.error("Exception occurred in retrieve order Line by document /order/line/document/{document}: {}", e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator")
            );
        }
    }

}
