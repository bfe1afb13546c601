/*
 * Checks that the campaign endpoint gives an empty but successful result when the only campaign in
 * the seed data has already ended. The seed JSON is handed to startBusinessCentral as a UTF-8
 * stream before the Spring context starts, so this class runs against that data.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class NoRunningCampaignTest extends BusinessCentralTest {

    /**
     * Seed data is keyed by entity set, each with its key fields under keys and its rows under
     * records. There is one campaign, described as Ended, and one price line for item 1000, so a
     * campaign line exists but no campaign is running.
     */
    static final String ENDED_CAMPAIGN_ONLY = """
            {"Ecom_Campaigns": {"keys": ["No"], "records": [
              {"No": "CAMP-2020", "Description": "Ended", "Starting_Date": "2020-01-01", "Ending_Date": "2020-12-31"}]},
             "Ecom_Campaign_Lines": {"keys": ["Sales_Code", "Item_No"], "records": [
              {"Sales_Code": "CAMP-2020", "Item_No": "1000", "Unit_Price": 10.0, "Minimum_Quantity": 1}]}}
            """;
    @DynamicPropertySource
    static void businessCentral(DynamicPropertyRegistry registry) throws IOException {
        startBusinessCentral(registry, new ByteArrayInputStream(ENDED_CAMPAIGN_ONLY.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void campaignAnswersAnEmptyListWhenNoneIsRunning() {
        // rest is called directly so the status can be asserted alongside the body.
        ResponseEntity<JsonNode> response = rest.getForEntity("/campaign", JsonNode.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody().get("count").asInt()).isZero();
        // The response names its list field compaigns, and that field must be present and empty,
        // matching a count of 0.
        assertThat(response.getBody().get("compaigns")).isEmpty();
    }
}
