/*
 * Runs the customer and delivery address endpoints of the application end to end against the back
 * end set up by startBusinessCentral, which is given a null seed stream. Each test reads or writes
 * over HTTP through the base class helpers get and send and then checks the JSON that comes back.
 * texts(array, field) is used to compare one field across every element of a JSON array, so whole
 * lists can be checked in order.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class CustomerTest extends BusinessCentralTest {

    /**
     * Runs before the Spring context starts, so the properties that startBusinessCentral registers
     * are in place when the application is created. Here it gets null, where NoRunningCampaignTest
     * passes its own seed data.
     */
    @DynamicPropertySource
    static void businessCentral(DynamicPropertyRegistry registry) throws IOException {
        startBusinessCentral(registry, null);
    }

    @Test
    void findsCustomersWithTheirDeliveryAddresses() {
        JsonNode customers = get("/customers").get("customers");
        // startsWith is used rather than containsExactly, so the list still passes if another test
        // in this class has already created a customer such as C00003.
        assertThat(texts(customers, "idCustomer")).startsWith("C00001", "C00002");
        // The first customer, C00001, has exactly two delivery addresses, and they come back in
        // the order HOME then OFFICE.
        assertThat(texts(customers.get(0).get("deliveryAddress"), "code")).containsExactly("HOME", "OFFICE");
        assertThat(get("/customer/C00002").get("name").asText()).isEqualTo("Wine Bar Example");
        // Each filter path names a field and then a value, and in the seed data each filter
        // matches exactly one of the two customers.
        assertThat(texts(get("/customers/customerDiscGroup/HORECA").get("customers"), "idCustomer")).containsExactly("C00002");
        assertThat(texts(get("/customers/customerPriceGroup/RETAIL").get("customers"), "idCustomer")).containsExactly("C00001");
        assertThat(texts(get("/customers/customerClass/PRO").get("customers"), "idCustomer")).containsExactly("C00002");
        assertThat(texts(get("/customers/webOrder/B2C").get("customers"), "idCustomer")).containsExactly("C00001");
    }

    @Test
    void createsAndUpdatesACustomer() {
        // The body mixes strings with a boolean. The response carries the number that the back end
        // assigned.
        ResponseEntity<JsonNode> created = send(HttpMethod.POST, "/customer", Map.of("name", "New Shop", "email", "shop@new.example",
                "customerClass", "PRO", "webShopAllowed", true, "city", "Town", "countryCode", "FR"));
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        String id = created.getBody().get("idCustomer").asText();
        // The new number follows the seeded C00001 and C00002, so it is C00003 only while no other
        // customer has been created before this test.
        assertThat(id).isEqualTo("C00003");

        // The PATCH sends only city, and the read-back below checks that the name set at creation
        // survives the partial update.
        assertThat(send(HttpMethod.PATCH, "/customer/" + id, Map.of("city", "New Town")).getStatusCode()).isEqualTo(HttpStatus.OK);
        // Lookup by email answers a list under customers, even when only one record matches.
        JsonNode customer = get("/customer/email/shop@new.example").get("customers").get(0);
        assertThat(customer.get("idCustomer").asText()).isEqualTo(id);
        assertThat(customer.get("name").asText()).isEqualTo("New Shop");
        assertThat(customer.get("city").asText()).isEqualTo("New Town");
    }

    @Test
    void createsAndUpdatesADeliveryAddress() {
        ResponseEntity<JsonNode> created = send(HttpMethod.POST, "/deliveryAddress", Map.of("customerNo", "C00002", "code", "CELLAR",
                "name", "Wine Bar Cellar", "city", "Sample Town"));
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);

        // A delivery address is addressed by two query parameters, the customer number and the
        // address code, because it needs both to be identified.
        assertThat(send(HttpMethod.PATCH, "/deliveryAddress?idCustomer=C00002&id=CELLAR", Map.of("city", "Cellar Town")).getStatusCode())
                .isEqualTo(HttpStatus.OK);
        JsonNode addresses = get("/customer/C00002").get("deliveryAddress");
        // C00002 starts with BAR only, so after the insert the codes come back as BAR then CELLAR,
        // and index 1 below is the new address.
        assertThat(texts(addresses, "code")).containsExactly("BAR", "CELLAR");
        assertThat(addresses.get(1).get("city").asText()).isEqualTo("Cellar Town");
    }

    @Test
    void updatesOnAnUnknownKeyAreNotFound() {
        // Each update path answers 404 when its key does not exist: the customer number, the
        // customer plus address code, and the order number plus document type.
        assertThat(send(HttpMethod.PATCH, "/customer/C09999", Map.of("city", "x")).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(send(HttpMethod.PATCH, "/deliveryAddress?idCustomer=C00001&id=NOWHERE", Map.of("city", "x")).getStatusCode())
                .isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(send(HttpMethod.PATCH, "/order/header/SO-9999/Order", Map.of("reference", "x")).getStatusCode())
                .isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void aDeliveryAddressForAnUnknownCustomerIsRefusedWithBusinessCentralsMessage() {
        // The refusal surfaces as a 400 whose message field contains the unknown customer number.
        ResponseEntity<JsonNode> refused = send(HttpMethod.POST, "/deliveryAddress", Map.of("customerNo", "C09999", "code", "HOME"));
        assertThat(refused.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(refused.getBody().get("message").asText()).contains("C09999");
    }

    @Test
    void valuesWithAQuoteOrASpaceReachTheRightRecord() {
        // The apostrophe in the email and the space in WEB 42 have to reach the back end intact,
        // and each lookup must return exactly the one matching record.
        assertThat(texts(get("/customer/email/anne.o'neil@example.com").get("customers"), "name")).containsExactly("Anne O'Neil");
        assertThat(texts(get("/order/header/WEB 42/document").get("orderHeaderList"), "no")).containsExactly("SO-1002");
    }
}
