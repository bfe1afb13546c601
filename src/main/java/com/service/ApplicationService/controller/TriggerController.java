/*
 * Exposes two POST endpoints that each build a SOAP request from one request parameter, send it
 * through the injected SoapClient and wrap the reply's return value in an HttpResponse with status
 * OK. Any exception in a call becomes a 500 response with a fixed error body, and the exception is
 * neither logged nor rethrown.
 */
package com.service.ApplicationService.controller;

import com.example.soap.client.ConvertOfferToOrder;
import com.example.soap.client.ConvertOfferToOrderResult;
import com.example.soap.client.ReleaseOrder;
import com.example.soap.client.ReleaseOrderResult;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.service.SoapClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TriggerController {

    /**
     * Field injection, so the SoapClient bean must exist in the Spring context for the controller
     * to start.
     */
    @Autowired
    private SoapClient soapClient;

    @PostMapping("/convertOffer")
    public ResponseEntity<?> convertOfferToOrder(@RequestParam String offerNo) {
        try {

            ConvertOfferToOrder request = new ConvertOfferToOrder();
            request.setOfferNo(offerNo);
            // The reply is cast to the expected result type; a reply of another type throws
            // ClassCastException, which the catch turns into a 500.
            ConvertOfferToOrderResult response = (ConvertOfferToOrderResult) soapClient.sendOrderRequest(request);
            return ResponseEntity.ok(new HttpResponse(HttpStatus.OK, response.getReturnValue()));

        } catch (Exception e) {
            // HttpStatus.toString() gives the code with its name, e.g. "500
            // INTERNAL_SERVER_ERROR".
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new ErrorResponse.Error(HttpStatus.INTERNAL_SERVER_ERROR.toString(), "Internal error server. You can contact the administrator")
            );
        }
    }


    @PostMapping("/releaseOrder")
    public ResponseEntity<?> releaseOrder(@RequestParam String orderNo) {
        try {

            ReleaseOrder request = new ReleaseOrder();
            request.setOrderNo(orderNo);
            ReleaseOrderResult response = (ReleaseOrderResult) soapClient.sendReleaseOrderRequest(request);
            // String.valueOf renders the result flag as text, e.g. "true".
            return ResponseEntity.ok(new HttpResponse(HttpStatus.OK, String.valueOf(response.isReturnValue())));

        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
                    new ErrorResponse.Error(HttpStatus.INTERNAL_SERVER_ERROR.toString(), "Internal error server. You can contact the administrator")
            );
        }
    }
}
