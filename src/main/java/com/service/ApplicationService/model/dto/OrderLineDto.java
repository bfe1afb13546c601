/*
 * Order line shape with Document_Type and Voucher_No added, whose numbers are boxed Float so they
 * can be null, unlike OrderLine's primitives.
 */
package com.service.ApplicationService.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderLineDto {

    @SerializedName("Document_Type")
    private String documentType;
    @SerializedName("Document_No")
    private String orderId;
    @SerializedName("Type")
    private String type;
    @SerializedName("No")
    private String codeArticle;
    @SerializedName("Variant_Code")
    private String codeVariant;
    @SerializedName("Voucher_No")
    private String voucherNumber;

    /**
     * JsonInclude is read only by Jackson; Gson ignores it but omits null fields by default, so
     * either library leaves out a null quantity.
     */
    @SerializedName("Quantity")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Float quantity;
    @SerializedName("Unit_Price")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Float unitPrice;

    /**
     * With no JsonInclude here, Jackson writes a null discount as null.
     */
    @SerializedName("Line_Discount_Percent")
    private Float discountPercent;

}
