/*
 * Holds one order header that Gson reads from or writes to JSON under the underscore keys in each
 * @SerializedName, which differ from the Java field names; Lombok generates the getters, setters
 * and toString. Every field is a String, so dates and amounts keep the exact text they have in the
 * JSON, and any parsing is left to whoever reads them.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OrderHeader {
    @SerializedName("No")
    private String no;

    @SerializedName("Sell_to_Customer_No")
    private String customerId;

    @SerializedName("Document_Type")
    private String documentType;

    @SerializedName("External_Document_No")
    private String externalDocumentNumber;

    @SerializedName("Your_Reference")
    private String reference;

    @SerializedName("Campaign_No")
    private String compaignNumber;

    @SerializedName("Shipment_Date")
    private String shipmentDate;

    @SerializedName("Requested_Delivery_Date")
    private String requestedDeliveryDate;
    @SerializedName("Delivery_Advice")
    private String deliveryAdvice;
    @SerializedName("Delivery_Notice")
    private String deliveryNotice;
    @SerializedName("Web_order")
    private String webOrder;
    @SerializedName("Web_order_type")
    private String webOrderType;

    /**
     * Amount and Amount_Including_VAT stay strings here, while OrderLine maps the same keys to
     * doubles, so a value such as "12.50" is kept as text.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("Amount_Including_VAT")
    private String amountVAT;
    @SerializedName("Web_Payment_status")
    private String webPaymentStatus;
    @SerializedName("Web_Payment_ID")
    private String WebPaymentId;

    @SerializedName("Delivery_Advice_Phone_No")
    private String deliveryAdvicePhoneNo;

    @SerializedName("Ship_to_Code")
    private String shipToCode;
    @SerializedName("Shipment_Method_Code")
    private String shipmentMethodCode;
}
