package com.service.ApplicationService.config;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthConfiguration {

    @Value(value = "${api.user}")
    private String user;

    @Value(value = "${api.password}")
    private String password;

    @Value(value = "${api.domain}")
    private String domain;

    // NTLM credentials for Business Central's web services
    @Bean
    public CredentialsProvider authProvider() {
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(AuthScope.ANY, new NTCredentials(user, password, null, domain));
        return credentialsProvider;
    }
}
