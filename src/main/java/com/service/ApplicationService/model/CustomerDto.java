/*
 * Customer fields without the identifier or the delivery addresses; with no serialization
 * annotations, JSON mapping by default uses these Java names, and Lombok's toString prints all
 * fourteen fields.
 */
package com.service.ApplicationService.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CustomerDto {
    private String name;
    private String name2;
    private String email;
    private String phone;
    private String customerClass;
    private String customerDiscGroup;
    private String customerPriceGroup;
    private Boolean webShopAllowed;
    private String address;
    private String address2;
    private String city;
    private String postCode;
    private String countryCode;
    private String webOrderType;
}
