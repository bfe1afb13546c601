/*
 * Reads, creates and updates customers and their delivery addresses through CustomerComponent
 * against a remote OData service. Every URL is the base URL plus a configured resource path. Read
 * methods add $top/$skip paging and $filter clauses, then fetch each customer's delivery addresses
 * with a second request keyed on Customer_No. Caller-supplied filter values go through
 * odataLiteral and caller-supplied field names through odataField before they reach a URL. Writes
 * build a Customer, or pass a DeliveryAddress straight to the component, and return its response
 * unchanged.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CustomerComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class CustomerService {

    @Autowired
    private final CustomerComponent customerComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.resource.custom_path}")
    private String customerPath;

    @Value(value = "${api.resource.adressDeliveryPath}")
    private String adressDeliveryPath;

    public CustomerService(CustomerComponent customerComponent, AuthConfiguration authConfiguration) {
        this.customerComponent = customerComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * Returns an empty list when the component gives null; otherwise it makes one extra address
     * request per customer, so a page of 20 customers makes 21 calls.
     */
    public List<Customer> getCustomers(final int offset, final int size) {
        List<Customer> customers = this.customerComponent.getCustomers(this.baseUrl + this.customerPath
                + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        if (customers == null) {
            return Collections.emptyList();
        }

        customers.forEach(customer -> {
            List<DeliveryAddress> deliveryAddresses = this.customerComponent.getDeliveryAddress(this.baseUrl
                            + this.adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + customer.getIdCustomer() + "'",
                    authConfiguration);
            customer.setDeliveryAddress(deliveryAddresses);
        });
        return customers;
    }

    /**
     * attribut names the field to match and code gives the value, so attribut "No" and code "C100"
     * give "$filter=No%20eq%20'C100'", with the value escaped. It returns null without any address
     * request when no customer is found, and an invalid field name throws IllegalArgumentException
     * before any request is made.
     */
    public Customer getCustomerService(final String code, final String attribut) {
        Customer customer = this.customerComponent.getCustomer(this.baseUrl + this.customerPath + "?$filter=" + odataField(attribut) + "%20eq%20'" + odataLiteral(code) + "'", authConfiguration);
        if (customer == null) {
            return null;
        }
        List<DeliveryAddress> deliveryAddressList = this.customerComponent.getDeliveryAddress(this.baseUrl
                        + this.adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + customer.getIdCustomer() + "'",
                authConfiguration);
        customer.setDeliveryAddress(deliveryAddressList);

        return customer;
    }

    /**
     * Works like getCustomers but is paged and filtered on one field; a null result skips the
     * address lookups entirely.
     */
    public List<Customer> findCustomersByCriteria(final String valueCriteria, final String criteria, final int offset, final int size) {
        List<Customer> customers = this.customerComponent.getCustomers(this.baseUrl + this.customerPath
                + "?$top=" + size + "&$skip=" + offset + "&$filter=" + odataField(criteria) + "%20eq%20'" + odataLiteral(valueCriteria) + "'", authConfiguration);
        if (customers == null) {
            return Collections.emptyList();
        }

        customers.forEach(customer -> {
            List<DeliveryAddress> deliveryAddresses = this.customerComponent.getDeliveryAddress(this.baseUrl
                            + this.adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + customer.getIdCustomer() + "'",
                    authConfiguration);
            customer.setDeliveryAddress(deliveryAddresses);
        });
        return customers;

    }

    /**
     * Posts the address unchanged to the collection path, with no key in the URL.
     */
    public HttpResponse createAddressService(final DeliveryAddress deliveryAddress) {

        return this.customerComponent.createDeliveryAddress(this.baseUrl + this.adressDeliveryPath, authConfiguration,
                deliveryAddress);

    }

    /**
     * Finds the address by its compound key, so idCustomer "C1" and id "HOME" give
     * "(Customer_No='C1',Code='HOME')", with both values escaped.
     */
    public HttpResponse updateAddressService(final DeliveryAddress deliveryAddress, final String idCustomer, final String id) {
        return this.customerComponent.updateDeliveryAddress(this.baseUrl + this.adressDeliveryPath
                + "(Customer_No='" + odataLiteral(idCustomer) + "',Code='" + odataLiteral(id) + "')", authConfiguration, deliveryAddress);
    }

    /**
     * Copies the same fourteen fields as updateCustomer into a new Customer; any other Customer
     * field keeps its default. The component's ResponseEntity is returned as is.
     */
    public ResponseEntity<?> createCustomerService(final CustomerDto customerDTO) {
        Customer customer = new Customer();

        customer.setName(customerDTO.getName());
        customer.setEmail(customerDTO.getEmail());
        customer.setPhone(customerDTO.getPhone());
        customer.setCustomerClass(customerDTO.getCustomerClass());
        customer.setCustomerDiscGroup(customerDTO.getCustomerDiscGroup());
        customer.setCustomerPriceGroup(customerDTO.getCustomerPriceGroup());
        customer.setWebShopAllowed(customerDTO.getWebShopAllowed());
        customer.setAddress(customerDTO.getAddress());
        customer.setAddress2(customerDTO.getAddress2());
        customer.setCity(customerDTO.getCity());
        customer.setPostCode(customerDTO.getPostCode());
        customer.setCountryCode(customerDTO.getCountryCode());
        customer.setWebOrderType(customerDTO.getWebOrderType());
        customer.setName2(customerDTO.getName2());

        return this.customerComponent.createCustomer(this.baseUrl + this.customerPath, authConfiguration, customer);
    }

    /**
     * The target customer is chosen by the No key in the URL, not by any field of the body.
     */
    public HttpResponse updateCustomer(final CustomerDto customerDto, final String idCustomer) {
        Customer customer = new Customer();

        customer.setName(customerDto.getName());
        customer.setEmail(customerDto.getEmail());
        customer.setPhone(customerDto.getPhone());
        customer.setCustomerClass(customerDto.getCustomerClass());
        customer.setCustomerDiscGroup(customerDto.getCustomerDiscGroup());
        customer.setCustomerPriceGroup(customerDto.getCustomerPriceGroup());
        customer.setWebShopAllowed(customerDto.getWebShopAllowed());
        customer.setAddress(customerDto.getAddress());
        customer.setAddress2(customerDto.getAddress2());
        customer.setCity(customerDto.getCity());
        customer.setPostCode(customerDto.getPostCode());
        customer.setCountryCode(customerDto.getCountryCode());
        customer.setWebOrderType(customerDto.getWebOrderType());
        customer.setName2(customerDto.getName2());
        return this.customerComponent.updateCustomer(this.baseUrl+ this.customerPath + "(No='"+odataLiteral(idCustomer)+"')", authConfiguration,customer);
    }

    /**
     * Doubling single quotes keeps the value inside one string literal: "A'B" becomes "A''B"
     * before HttpRequest.encodeURL is applied. A null value throws NullPointerException.
     */
    private static String odataLiteral(String value) {
        return HttpRequest.encodeURL(value.replace("'", "''"));
    }

    /**
     * Accepts only identifiers: a letter or underscore followed by letters, digits or underscores.
     * "Customer_No" passes, while "No eq 'x'" or null throws IllegalArgumentException, so a field
     * name can never add extra filter syntax.
     */
    private static String odataField(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("Invalid filter field: " + name);
        }
        return name;
    }
}
