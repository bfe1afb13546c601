/*
 * Probes a remote URL with an authenticated GET and turns the outcome into an HttpResponse that
 * says whether the services are available, without throwing to the caller.
 */
package com.service.ApplicationService.component;

import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.http.HttpResponse;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class AvailabilityComponent {
    private final String AVAILABLE = "Services are  available";
    private final String NOT_AVAILABLE = "Services are not available";

    /**
     * A 200 maps to OK with the available message, and any other status is passed through with the
     * unavailable message. Every exception, including HttpStatus.valueOf rejecting an unknown
     * code, is caught and becomes INTERNAL_SERVER_ERROR.
     */
    public HttpResponse handleApi(final String url, final AuthConfiguration authConfiguration){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            try (CloseableHttpResponse response = httpClient.execute(httpGet)) {
                var statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    return new HttpResponse(HttpStatus.OK, AVAILABLE);
                }
                return new HttpResponse(HttpStatus.valueOf(statusCode), NOT_AVAILABLE);
            }
        } catch (Exception e) {
            return new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, NOT_AVAILABLE);
        }
    }
}
