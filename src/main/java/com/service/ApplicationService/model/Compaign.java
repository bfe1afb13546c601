/*
 * Gson-mapped campaign header from No, Description and its start and end dates. articles has no
 * @SerializedName, so Gson uses the field name itself.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Compaign {
    @SerializedName("No")
    private String idCompaign;
    @SerializedName("Description")
    private String description;
    @SerializedName("Starting_Date")
    private String startingDate;
    @SerializedName("Ending_Date")
    private String endingDate;
    private List<CompaignDetail> articles;
}
