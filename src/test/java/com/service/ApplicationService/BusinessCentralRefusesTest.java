package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** Business Central refusing the service's credentials: it challenges each call and answers its error body. */
class BusinessCentralRefusesTest extends BusinessCentralTest {

    /**
     * Filled by the server's handler thread and read by the test thread, which is why a
     * copy-on-write list is used.
     */
    static final List<String> authorizations = new CopyOnWriteArrayList<>();

    @DynamicPropertySource
    static void refusingBusinessCentral(DynamicPropertyRegistry registry) throws IOException {
        // Binding port 0 on loopback takes a free local port; the actual port is read back after
        // start for pointAt.
        businessCentral = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        businessCentral.createContext("/", exchange -> {
            // String.valueOf records "null" for the first, unauthenticated request, so the list
            // holds both the bare request and the retry that carries credentials.
            authorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            // Draining the request body before replying lets the client finish sending a POST.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"error\":{\"code\":\"Unauthorized\",\"message\":\"The credentials are refused\"}}".getBytes(StandardCharsets.UTF_8);
            // The Basic challenge makes the client answer with the configured user, password and
            // domain.
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"BC\"");
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        businessCentral.start();
        pointAt(registry, businessCentral.getAddress().getPort());
        registry.add("api.user", () -> "shop");
        registry.add("api.password", () -> "secret");
        registry.add("api.domain", () -> "SHOP");
    }

    @Test
    void theCodeunitIsCalledWithTheConfiguredCredentials() {
        rest.postForEntity("/releaseOrder?orderNo=SO-1002", null, String.class);
        // The expected header is Basic over "SHOP\shop:secret", the domain-qualified user name
        // that the NTCredentials give, with the password.
        assertThat(authorizations).contains("Basic " + Base64.getEncoder().encodeToString("SHOP\\shop:secret".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void aRecordBusinessCentralRefusesIsAnErrorNotMissing() {
        // Each refused read must come back as 500, whereas CatalogueTest expects 404 for records
        // that truly do not exist.
        assertThat(rest.getForEntity("/articles/1000", String.class).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(rest.getForEntity("/customer/C00001", String.class).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(rest.getForEntity("/order/header/SO-1002", String.class).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
