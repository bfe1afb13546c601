/*
 * Gson model of one customer record that maps the source's underscore names, such as No, Name_2
 * and WebShop_Email, onto Java fields, and adds a list of delivery addresses.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Customer {
    @SerializedName("No")
    private String idCustomer;
    @SerializedName("Name")
    private String name;
    @SerializedName("Name_2")
    private String name2;
    @SerializedName("WebShop_Email")
    private String email;
    @SerializedName("Phone_No")
    private String phone;
    @SerializedName("Customer_Class")
    private String customerClass;
    @SerializedName("Customer_Disc_Group")
    private String customerDiscGroup;
    @SerializedName("Customer_Price_Group")
    private String customerPriceGroup;
    /**
     * A Boolean wrapper keeps an absent WebShop_Allowed as null, which stays distinct from false.
     */
    @SerializedName("WebShop_Allowed")
    private Boolean webShopAllowed;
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
    @SerializedName("Web_order_type")
    private String webOrderType;
    private List<DeliveryAddress> deliveryAddress;
}
