/*
 * Holds Business Central's connection settings as Spring properties and exposes a credentials
 * provider bean built from them for the HTTP clients.
 */
package com.service.ApplicationService.config;

import java.net.URI;
import java.util.List;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthConfiguration {

    /**
     * Root of the OData service; its host and port are one of the two credential scopes.
     */
    @Value(value = "${api.odata_url}")
    private String odataUrl;

    /**
     * Company-level OData URL used to build resource URLs; its host and port are the other
     * credential scope.
     */
    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.user}")
    private String user;

    @Value(value = "${api.password}")
    private String password;

    @Value(value = "${api.domain}")
    private String domain;

    // NTLM credentials for Business Central's web services, offered to their hosts only
    @Bean
    public CredentialsProvider authProvider() {
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // The same credentials are registered for both hosts; when both URLs share a host and
        // port, the second call replaces the first with identical values.
        for (String url : List.of(odataUrl, baseUrl)) {
            URI uri = URI.create(url);
            credentialsProvider.setCredentials(new AuthScope(uri.getHost(), uri.getPort()), new NTCredentials(user, password, null, domain));
        }
        return credentialsProvider;
    }
}
