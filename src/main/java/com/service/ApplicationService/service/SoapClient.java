/*
 * Sends SOAP requests to one configured endpoint over HTTP with NTLM authentication, converting
 * request and response objects with JAXB. The constructor builds a single WebServiceTemplate in
 * this order: a SAAJ message factory, then an Apache HttpClient sender whose credentials are tied
 * to the endpoint's host and port, then one marshaller used in both directions. Both public send
 * methods share that template and URL and differ only in the SOAPAction they set.
 */
package com.service.ApplicationService.service;

import jakarta.xml.soap.MessageFactory;

import java.net.URI;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.stereotype.Service;
import org.springframework.ws.client.core.WebServiceTemplate;
import org.springframework.ws.soap.client.core.SoapActionCallback;
import org.springframework.ws.soap.saaj.SaajSoapMessageFactory;
import org.springframework.ws.transport.WebServiceMessageSender;
import org.springframework.ws.transport.http.HttpComponentsMessageSender;

@Service
public class SoapClient {

    private final WebServiceTemplate webServiceTemplate = new WebServiceTemplate();

    private final String soapUrl;

    public SoapClient(@Value(value = "${api.soap_url:http://localhost:7048/BC140/WS/Example%20Company/Codeunit/Ecom_FunctionList}") String soapUrl,
                      @Value(value = "${api.user}") String user, @Value(value = "${api.password}") String password,
                      @Value(value = "${api.domain}") String domain) throws Exception {
        this.soapUrl = soapUrl;
        // Ensure the messageFactory is set before other configurations
        webServiceTemplate.setMessageFactory(messageFactory());
        // The array holds exactly one sender, so every request goes through the NTLM-configured
        // client built below.
        webServiceTemplate.setMessageSenders(new WebServiceMessageSender[]{httpComponentsMessageSender(user, password, domain)}); // Set message sender after the message factory
        // Initialize and set marshaller
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        marshaller.setContextPath("com.example.soap.client");
        // The marshaller is created here rather than as a bean, so Spring will not initialise it;
        // this call builds its JAXB context now. Request objects must belong to the context path
        // package, or marshalling fails.
        marshaller.afterPropertiesSet();
        webServiceTemplate.setMarshaller(marshaller);
        webServiceTemplate.setUnmarshaller(marshaller);

    }

    private SaajSoapMessageFactory messageFactory() {
        try {
            // Defaults to SOAP 1.1
            MessageFactory messageFactory = MessageFactory.newInstance();
            SaajSoapMessageFactory saajSoapMessageFactory = new SaajSoapMessageFactory(messageFactory);
            saajSoapMessageFactory.afterPropertiesSet();
            return saajSoapMessageFactory;
        } catch (Exception e) {
            // Wraps checked SAAJ errors as unchecked ones, so a failure here aborts construction
            // of the bean.
            throw new RuntimeException(e);
        }
    }

//  NTLM authentification
    private HttpComponentsMessageSender httpComponentsMessageSender(String user, String password, String domain) {
        BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();
        URI uri = URI.create(soapUrl);
        // The scope uses the URL's host and port; an explicit port such as 7048 limits the
        // credentials to that port, while a URL without one gives -1, which AuthScope treats as
        // any port.
        credsProvider.setCredentials(
                new AuthScope(uri.getHost(), uri.getPort()),
                new NTCredentials(user, password, "", domain)

        );

        CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(credsProvider)
                .addInterceptorFirst((HttpRequestInterceptor) (request, context) -> request.removeHeaders("Content-Length"))
                .build();

        HttpComponentsMessageSender messageSender = new HttpComponentsMessageSender();
        messageSender.setHttpClient(httpClient);
        return messageSender;
    }

    public Object sendOrderRequest(Object request) {
        // Returns the unmarshalled response as a plain Object, so callers must cast it to the
        // expected response type.
        return webServiceTemplate.marshalSendAndReceive(soapUrl, request,
                new SoapActionCallback("http://tempuri.org/ConvertOfferToOrder"));
    }

    public Object sendReleaseOrderRequest(Object request) {
        return webServiceTemplate.marshalSendAndReceive(soapUrl, request,
                new SoapActionCallback("http://tempuri.org/ReleaseOrder"));
    }


}
