/*
 * Gson model of one delivery address: the customer number it carries, a Code, the name, two
 * address lines, city, post code, Country_Region_Code as countryCode, and phone.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeliveryAddress {
    @SerializedName("Customer_No")
    private String customerNo;
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("Address_2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("Post_Code")
    private String postCode;
    @SerializedName("Country_Region_Code")
    private String countryCode;
    @SerializedName("Phone_No")
    private String phone;
}
