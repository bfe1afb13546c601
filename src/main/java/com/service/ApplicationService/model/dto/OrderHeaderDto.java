/*
 * Holds an order header as sixteen String fields covering customer, document, delivery, web-order
 * and shipment values; Lombok generates getters, setters and a toString over every field.
 */
package com.service.ApplicationService.model.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OrderHeaderDto {
    private String customerId;
    private String documentType;
    private String externalDocumentNumber;
    private String reference;
    private String compaignNumber;
    private String shipmentDate;
    private String requestedDeliveryDate;
    private String deliveryAdvice;
    private String deliveryNotice;
    private String webOrder;
    private String webOrderType;
    private String webPaymentStatus;
    /**
     * Lombok still names the accessors getWebPaymentId and setWebPaymentId despite the capital
     * first letter.
     */
    private String WebPaymentId;
    private String deliveryAdvicePhoneNo;
    private String shipToCode;
    private String shipmentMethodCode;

}
