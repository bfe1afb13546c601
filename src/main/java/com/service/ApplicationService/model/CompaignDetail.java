/*
 * Gson model of a price line holding a sales code, an item, a unit price and a minimum quantity.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CompaignDetail {
    @SerializedName("Sales_Code")
    private String salesCode;
    @SerializedName("Item_No")
    private String itemNo;
    /**
     * These are primitive doubles, so a field absent from the JSON reads as 0.
     */
    @SerializedName("Unit_Price")
    private double unitPrice;
    @SerializedName("Minimum_Quantity")
    private double minimumQuantity;
}
