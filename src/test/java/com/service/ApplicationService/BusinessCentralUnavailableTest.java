/*
 * Checks that /availability reports a 500 with "Services are not available" when nothing listens
 * at Business Central's address.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class BusinessCentralUnavailableTest extends BusinessCentralTest {

    @DynamicPropertySource
    static void nothingListening(DynamicPropertyRegistry registry) throws IOException {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so every call from the service is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAt(registry, socket.getLocalPort());
        }
    }

    @Test
    void availabilityAnswersNotAvailableWhenBusinessCentralIsDown() {
        ResponseEntity<JsonNode> response = rest.getForEntity("/availability", JsonNode.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        // The message is fixed text, so the test does not depend on the wording of any network
        // error.
        assertThat(response.getBody().get("message").asText()).isEqualTo("Services are not available");
    }
}
