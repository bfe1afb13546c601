/*
 * Gson model of one attribute value set on an item variant, with all four fields kept as strings.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemAttribut {
    @SerializedName("Item_No")
    private String itemNo;
    @SerializedName("Variant_Code")
    private String variantCode;
    @SerializedName("Attribute_Code")
    private String attributeCode;
    @SerializedName("Value")
    private String value;
}
