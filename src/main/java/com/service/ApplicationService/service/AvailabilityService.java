/*
 * Exposes a single health check that hands the configured OData endpoint address and the shared
 * authentication settings to AvailabilityComponent, and returns the HttpResponse that component
 * produces.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.AvailabilityComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.http.HttpResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AvailabilityService {

    /**
     * Spring fills this in from the api.odata_url property after the constructor has run, so it is
     * set only once the bean is fully built.
     */
    @Value(value = "${api.odata_url}")
    private String ODATA_API_URL;
    private final AvailabilityComponent availabilityComponent;

    private final AuthConfiguration authConfiguration;

    public AvailabilityService(AvailabilityComponent availabilityComponent,
                               AuthConfiguration authConfiguration) {
        this.availabilityComponent = availabilityComponent;
        this.authConfiguration = authConfiguration;
    }

    public HttpResponse checkApiStatus() {
        return availabilityComponent.handleApi(ODATA_API_URL, authConfiguration);
    }


}
