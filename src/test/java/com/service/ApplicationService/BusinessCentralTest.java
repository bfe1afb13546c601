/*
 * Base for integration tests that start the whole service on a random port and point its Business
 * Central URLs at a local HTTP server each subclass starts itself. Subclasses register their
 * server from a @DynamicPropertySource method, and stopBusinessCentral shuts it down after the
 * class. Helpers call the service through TestRestTemplate and pull fields out of JSON lists.
 */
package com.service.ApplicationService;

import businesscentral.BusinessCentralStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;

/** The service as it runs, its settings pointed at a Business Central stand-in of the test class's own. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class BusinessCentralTest {

    // the stand-in of the test class that runs now, started with its Spring context
    static HttpServer businessCentral;

    /**
     * Bound to the service's random port, so relative paths such as "/articles" reach it.
     */
    @Autowired
    TestRestTemplate rest;

    static void startBusinessCentral(DynamicPropertyRegistry registry, InputStream data) throws IOException {
        businessCentral = data == null ? BusinessCentralStandIn.start(0) : BusinessCentralStandIn.start(0, data);
        pointAt(registry, businessCentral.getAddress().getPort());
    }

    @AfterAll
    static void stopBusinessCentral() {
        // The check is needed because a subclass may only point the settings at a port and never
        // start a server.
        if (businessCentral != null) {
            businessCentral.stop(0);
            // Clearing the field keeps the next test class from stopping a server that is already
            // stopped.
            businessCentral = null;
        }
    }

    static void pointAt(DynamicPropertyRegistry registry, int port) {
        String root = "http://localhost:" + port + "/BC140/";
        registry.add("api.odata_url", () -> root + "ODataV4/");
        registry.add("api.base_url", () -> root + "ODataV4/Company('Example%20Company')/");
        registry.add("api.soap_url", () -> root + "WS/Example%20Company/Codeunit/Ecom_FunctionList");
    }

    JsonNode get(String url) {
        return rest.getForObject(url, JsonNode.class);
    }

    ResponseEntity<JsonNode> send(HttpMethod method, String url, Object body) {
        return rest.exchange(url, method, new HttpEntity<>(body), JsonNode.class);
    }

    /** The field of each element of the list, in order. */
    static List<String> texts(JsonNode list, String field) {
        List<String> texts = new ArrayList<>();
        // A missing field throws a NullPointerException here, while a JSON null turns into the
        // text "null".
        list.forEach(element -> texts.add(element.get(field).asText()));
        return texts;
    }
}
