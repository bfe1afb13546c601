/*
 * Reads countries from the remote OData resource, either one page of all of them or one page
 * filtered by Country_of_Origin_Code. Both methods join the base URL and resource path with $top
 * and $skip paging and pass the shared authentication settings to CountryComponent. Both turn a
 * null result into an empty list.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CountryComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Country;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CountryService {

    @Autowired
    private final CountryComponent countryComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.resource.country}")
    private String countryResource;

    public CountryService(CountryComponent countryComponent, AuthConfiguration authConfiguration) {
        this.countryComponent = countryComponent;
        this.authConfiguration = authConfiguration;
    }


    /**
     * size maps to $top and offset to $skip, so offset 0 and size 25 give the query
     * "?$top=25&$skip=0".
     */
    public List<Country> getCountriesService(final int offset, final int size) {
        List<Country> countryList = countryComponent.getCountries(this.baseUrl + this.countryResource
                + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        return Optional.ofNullable(countryList).orElse(Collections.emptyList());
    }

    public List<Country> getCountriesByCode(final String codeCountry, final int offset, final int size) {
        List<Country> countryList = countryComponent.getCountries(this.baseUrl + this.countryResource
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Country_of_Origin_Code%20eq%20'" + odataLiteral(codeCountry) + "'", authConfiguration);
        return Optional.ofNullable(countryList).orElse(Collections.emptyList());
    }

    /**
     * Doubles each single quote so the value stays one OData string literal, then passes it
     * through HttpRequest.encodeURL; "A'B" becomes "A''B" before encoding. A null value throws
     * NullPointerException.
     */
    private static String odataLiteral(String value) {
        return HttpRequest.encodeURL(value.replace("'", "''"));
    }

}
