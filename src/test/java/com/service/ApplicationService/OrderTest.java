/*
 * Exercises the order endpoints end to end: reading headers by number, customer and external
 * document number, creating and patching headers, posting batches of lines, converting an offer
 * into an order, and releasing an order. Requests go through the base class helpers get and send.
 * One test reads the back end's OData entity directly through its port to see the effect of a
 * release. The error cases check which HTTP status each kind of failure maps to, and that the back
 * end's message, naming the offending field and value, is passed back.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class OrderTest extends BusinessCentralTest {

    @DynamicPropertySource
    static void businessCentral(DynamicPropertyRegistry registry) throws IOException {
        // With a null seed stream these tests rely on the data startBusinessCentral loads by
        // default, such as offer SO-1001 for C00001 and order SO-1002 for C00002.
        startBusinessCentral(registry, null);
    }

    @Test
    void findsOrderHeaders() {
        // contains is used here, not containsExactly, because other tests in this class add
        // headers.
        assertThat(texts(get("/order/header").get("orderHeaderList"), "no")).contains("SO-1002");
        JsonNode order = get("/order/header/SO-1002");
        assertThat(order.get("customerId").asText()).isEqualTo("C00002");
        assertThat(order.get("documentType").asText()).isEqualTo("Order");
        assertThat(texts(get("/order/header/C00002/customer").get("orderHeaderList"), "no")).containsExactly("SO-1002");
        // The space in WEB 42 is part of the path value, and the lookup by external document
        // number must resolve to SO-1002's customer.
        assertThat(texts(get("/order/header/WEB 42/document").get("orderHeaderList"), "customerId")).containsExactly("C00002");
    }

    @Test
    void createsAndUpdatesAnOrderHeader() {
        // No number is sent, so the back end assigns one, and it is read from the response.
        ResponseEntity<JsonNode> created = send(HttpMethod.POST, "/order/header", Map.of("customerId", "C00001",
                "documentType", "Order", "externalDocumentNumber", "WEB 50", "reference", "first"));
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        String no = created.getBody().get("no").asText();

        // The PATCH path ends with the document type because a header is keyed by type and number.
        // The GET afterwards checks the changed fields and that externalDocumentNumber, which is
        // absent from the patch, kept its value.
        assertThat(send(HttpMethod.PATCH, "/order/header/" + no + "/Order", Map.of("reference", "changed", "shipToCode", "OFFICE"))
                .getStatusCode()).isEqualTo(HttpStatus.OK);
        JsonNode header = get("/order/header/" + no);
        assertThat(header.get("reference").asText()).isEqualTo("changed");
        assertThat(header.get("shipToCode").asText()).isEqualTo("OFFICE");
        assertThat(header.get("externalDocumentNumber").asText()).isEqualTo("WEB 50");
    }

    @Test
    void createsAndReadsOrderLines() {
        // One request carries a list of lines for SO-1002. The first omits unitPrice and the
        // second sets it explicitly.
        ResponseEntity<JsonNode> created = send(HttpMethod.POST, "/order/line", List.of(
                Map.of("documentType", "Order", "orderId", "SO-1002", "type", "Item", "codeArticle", "1001", "codeVariant", "75CL", "quantity", 12),
                Map.of("documentType", "Order", "orderId", "SO-1002", "type", "Item", "codeArticle", "1002", "quantity", 1, "unitPrice", 22.5)));
        // The answer is an array with one serialized response entity per posted line, in input
        // order. A statusCodeValue of 201 for each means both inserts succeeded.
        assertThat(texts(created.getBody(), "statusCodeValue")).containsExactly("201", "201");

        JsonNode lines = get("/order/line/SO-1002").get("lineList");
        assertThat(texts(lines, "codeArticle")).containsExactly("1000", "1001", "1002");
        assertThat(lines.get(1).get("quantity").asLong()).isEqualTo(12);
        assertThat(lines.get(2).get("unitPrice").asDouble()).isEqualTo(22.5);
        assertThat(texts(get("/order/line").get("lineList"), "orderId")).contains("SO-1001", "SO-1002");
        // Filtering by document type Order leaves out the lines of SO-1001, the offer used in
        // convertsAnOfferIntoAnOrder.
        assertThat(texts(get("/order/line/document/Order").get("lineList"), "orderId")).doesNotContain("SO-1001");
    }

    @Test
    void convertsAnOfferIntoAnOrder() {
        // No body is sent. The offer number travels as a query parameter, and the new order number
        // comes back in the message field.
        ResponseEntity<JsonNode> converted = send(HttpMethod.POST, "/convertOffer?offerNo=SO-1001", null);
        assertThat(converted.getStatusCode()).isEqualTo(HttpStatus.OK);
        String orderNo = converted.getBody().get("message").asText();

        JsonNode order = get("/order/header/" + orderNo);
        assertThat(order.get("documentType").asText()).isEqualTo("Order");
        assertThat(order.get("customerId").asText()).isEqualTo("C00001");
        // The new order keeps customer C00001 and both lines of the offer, 1000 and 1001.
        assertThat(texts(get("/order/line/" + orderNo).get("lineList"), "codeArticle")).containsExactly("1000", "1001");
        // Afterwards the offer number no longer resolves. The body is read as String so only the
        // 404 status is checked.
        assertThat(rest.getForEntity("/order/header/SO-1001", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void releasesAnOrder() {
        // The message field carries the result of the release as the text true.
        ResponseEntity<JsonNode> released = send(HttpMethod.POST, "/releaseOrder?orderNo=SO-1002", null);
        assertThat(released.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(released.getBody().get("message").asText()).isEqualTo("true");
        // Reads the sales header straight from the back end's OData URL on the businessCentral
        // port, bypassing the application, to confirm that Status became Released.
        String header = rest.getForObject("http://localhost:" + businessCentral.getAddress().getPort()
                + "/BC140/ODataV4/Ecom_Sales_Headers(Document_Type='Order',No='SO-1002')", String.class);
        assertThat(header).contains("\"Status\":\"Released\"");
    }

    @Test
    void anOrderForAnUnknownCustomerOrALineForAnUnknownOrderIsRefusedWithBusinessCentralsMessage() {
        // Posted through rest with a String body so the raw error text can be searched. It must
        // name the field Sell_to_Customer_No and the unknown number.
        ResponseEntity<String> header = rest.postForEntity("/order/header", Map.of("customerId", "C09999", "documentType", "Order"), String.class);
        assertThat(header.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(header.getBody()).contains("Sell_to_Customer_No", "C09999");

        // Line posts report each outcome separately, so the failing line appears inside the array
        // with statusCodeValue 400. Its error text in body names Document_No and SO-9999.
        JsonNode line = send(HttpMethod.POST, "/order/line", List.of(Map.of("documentType", "Order", "orderId", "SO-9999",
                "type", "Item", "codeArticle", "1000", "quantity", 1))).getBody().get(0);
        assertThat(line.get("statusCodeValue").asInt()).isEqualTo(400);
        assertThat(line.get("body").asText()).contains("Document_No", "SO-9999");
    }

    @Test
    void anUnknownOfferOrOrderNumberIsAnInternalError() {
        // Unknown numbers on these two actions come back as 500, whereas a PATCH on an unknown key
        // gives 404.
        assertThat(send(HttpMethod.POST, "/convertOffer?offerNo=SO-9999", null).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(send(HttpMethod.POST, "/releaseOrder?orderNo=SO-9999", null).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
