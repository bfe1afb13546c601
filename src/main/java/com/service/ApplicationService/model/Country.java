/*
 * Gson-mapped country record; its origin code is read from Business Central's
 * Country_of_Origin_Code field.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Country {
    @SerializedName("Code")
    private String code;
    @SerializedName("Description")
    private String description;
    @SerializedName("Country_of_Origin_Code")
    private String countryOfOriginCode;
}
