/*
 * Holds one order line that Gson maps under the JSON keys in each @SerializedName, with Lombok
 * getters and setters but no toString; Document_No links it to its order.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderLine {
    @SerializedName("Document_No")
    private String orderId;
    @SerializedName("Type")
    private String type;
    @SerializedName("No")
    private String codeArticle;
    @SerializedName("Variant_Code")
    private String codeVariant;

    /**
     * These primitive fields default to 0 when the JSON lacks their key, so a missing quantity or
     * price reads the same as zero.
     */
    @SerializedName("Quantity")
    private long quantity;
    @SerializedName("Unit_Price")
    private double unitPrice;

    @SerializedName("Line_Discount_Percent")
    private double percentDiscount;

    @SerializedName("Amount")
    private double amount;
    @SerializedName("Amount_Including_VAT")
    private double amountVAT;
    @SerializedName("Campaign_No")
    private String compaign;
    @SerializedName("Line_Discount_Amount")
    private double amountDiscount;

}
