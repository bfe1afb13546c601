/*
 * Carries a smaller set of the header's String fields than the full header, without customer,
 * document type, campaign or web-order fields, with Lombok getters and setters only.
 */
package com.service.ApplicationService.model.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderHeaderUpdateDto {
    private String externalDocumentNumber;
    private String reference;
    private String shipmentDate;
    private String requestedDeliveryDate;
    private String deliveryAdvice;
    private String deliveryNotice;
    private String webPaymentStatus;
    /**
     * Lombok accessors come out as getWebPaymentId/setWebPaymentId, matching the full header's.
     */
    private String WebPaymentId;
    private String deliveryAdvicePhoneNo;
    private String shipToCode;
    private String shipmentMethodCode;
}
