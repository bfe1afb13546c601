/*
 * Maps each criterion constant to a fixed field-name string that getValue returns.
 */
package com.service.ApplicationService.Enum;

public enum CriteriaEnum {
    EMAIL("WebShop_Email"),
    CUSTOM_DISC_GROUP("Customer_Disc_Group"),
    CUSTOMER_PRICE_GROUP("Customer_Price_Group"),
    CUSTOMER_CLASS("Customer_Class"),
    CUSTOM_WEB_ORDER("Web_order_type");

    private final String value;

    CriteriaEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
