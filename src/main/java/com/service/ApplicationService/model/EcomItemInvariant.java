/*
 * Gson model of one item variant row with item number, Code, description, HT and TTC unit prices,
 * stock, category, and the last-modified timestamp kept as text.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EcomItemInvariant {
    @SerializedName("Item_No")
    private String itemNo;
    @SerializedName("Code")
    private String code;
    @SerializedName("Description")
    private String description;
    /**
     * These are floats, so an absent price reads as 0 and decimal amounts are approximate.
     */
    @SerializedName("Ecom_unit_price_HT")
    private float unitPriceHT;
    @SerializedName("Ecom_unit_price_TTC")
    private float unitPriceTTC;
    @SerializedName("Stock")
    private float stock;
    @SerializedName("Ecom_Category")
    private String ecomCategory;
    @SerializedName("Last_DateTime_Modified")
    private String lastDateTimeModified;
}
