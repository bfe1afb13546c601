package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class CatalogueTest extends BusinessCentralTest {

    static final String PICTURE_ID = "0f5d2a10-0000-4000-8000-000000001000";
    @DynamicPropertySource
    static void businessCentral(DynamicPropertyRegistry registry) throws IOException {
        startBusinessCentral(registry, null);
    }

    @Test
    void businessCentralIsReachable() {
        ResponseEntity<JsonNode> response = rest.getForEntity("/availability", JsonNode.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody().get("status").asText()).isEqualTo("OK");
    }

    @Test
    void browsesTheCatalogue() {
        assertThat(texts(get("/articles").get("articles"), "no")).containsExactly("1000", "1001", "1002");
        JsonNode red = get("/articles/category/RED/list").get("articles");
        assertThat(texts(red, "no")).containsExactly("1000", "1002");
        // The first RED article has a picture whose linkUrl points back to this service's picture
        // endpoint.
        assertThat(red.get(0).at("/picture/linkUrl").asText()).endsWith("/article/picture/" + PICTURE_ID);
        // The second RED article has no picture record, so its picture must be a JSON null, not a
        // missing field or an error.
        assertThat(red.get(1).get("picture").isNull()).isTrue();
        assertThat(texts(get("/articles/manufacture/DOM/list").get("articles"), "no")).containsExactly("1001", "1002");
        // The range starts on 2024-05-01, which leaves out 1000 and keeps the two articles
        // modified later in the year.
        assertThat(texts(get("/articles/dateModified?startDate=2024-05-01&endDate=2024-12-31").get("articles"), "no")).containsExactly("1001", "1002");
    }

    @Test
    void readsOneArticle() {
        JsonNode article = get("/articles/1001");
        assertThat(article.get("nameEN").asText()).isEqualTo("Domaine Sample Blanc 2021");
        assertThat(article.get("manufacturerCode").asText()).isEqualTo("DOM");
        assertThat(article.get("unitPriceTTC").asDouble()).isEqualTo(11.88);
    }

    @Test
    void servesAnArticlesPicture() throws IOException {
        ResponseEntity<byte[]> response = rest.getForEntity("/article/picture/" + PICTURE_ID, byte[].class);
        assertThat(response.getHeaders().getContentType()).isEqualTo(MediaType.IMAGE_JPEG);
        try (InputStreamReader data = new InputStreamReader(getClass().getResourceAsStream("/businesscentral/data.json"), StandardCharsets.UTF_8)) {
            String content = JsonParser.parseReader(data).getAsJsonObject().getAsJsonObject("Ecom_Item_Pictures")
                    .getAsJsonArray("records").get(0).getAsJsonObject().get("Content").getAsString();
            assertThat(response.getBody()).isEqualTo(Base64.getDecoder().decode(content));
        }
    }

    @Test
    void listsPricesAndStockOfVariants() {
        JsonNode all = get("/articles/UpdatePriceInventory").get("invariants");
        assertThat(texts(all, "variantCode")).containsExactly("75CL", "150CL", "75CL");
        assertThat(all.get(0).get("unitPriceHT").asDouble()).isEqualTo(12.5);
        assertThat(all.get(0).get("stock").asDouble()).isEqualTo(100);
        assertThat(texts(all.get(0).get("attributes"), "attributeCode")).containsExactly("VOLUME", "DRY");
        assertThat(texts(get("/articles/1000/UpdatePriceInventory").get("invariants"), "variantCode")).containsExactly("75CL", "150CL");
        // Combines the date range with the WHITE category, which leaves only article 1001.
        JsonNode changed = get("/articles/UpdatePriceInventory/date?startDate=2024-05-01&endDate=2024-12-31&category=WHITE").get("invariants");
        assertThat(texts(changed, "itemNo")).containsExactly("1001");
    }

    @Test
    void setsAnArticlesWebShopLink() {
        // Jackson sends the map as {"webShopLink":...}, which the service reads into PatchArticle
        // and forwards under the name WebShop_Link.
        ResponseEntity<JsonNode> response = send(HttpMethod.PATCH, "/updateLink/1000", Map.of("webShopLink", "https://shop.example/wine/1000"));
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        String item = rest.getForObject("http://localhost:" + businessCentral.getAddress().getPort() + "/BC140/ODataV4/Ecom_Items(itemNo='1000')", String.class);
        assertThat(item).contains("\"WebShop_Link\":\"https://shop.example/wine/1000\"");
    }

    @Test
    void listsCategoriesAndAttributes() {
        assertThat(texts(get("/category").get("categories"), "code")).containsExactly("WINE", "RED", "WHITE");
        assertThat(texts(get("/attribut").get("attributes"), "code")).containsExactly("TASTE", "DRY", "SWEET", "VOLUME");
        assertThat(texts(get("/category/WINE/nodes").get("categories"), "code")).containsExactly("RED", "WHITE");
        assertThat(texts(get("/attribut/TASTE/nodes").get("attributes"), "code")).containsExactly("DRY", "SWEET");
    }

    @Test
    void listsRunningCampaignsWithTheirArticles() {
        // The list is read under the field name "compaigns", spelled that way.
        JsonNode campaigns = get("/campaign").get("compaigns");
        assertThat(texts(campaigns, "idCompaign")).containsExactly("CAMP-SUMMER");
        assertThat(texts(campaigns.get(0).get("articles"), "itemNo")).containsExactly("1000", "1001");
    }

    @Test
    void listsCountriesAndCultivationAreas() {
        // /country/FR narrows the three areas to the two French ones.
        assertThat(texts(get("/country").get("countries"), "code")).containsExactly("BORDEAUX", "BOURGOGNE", "MOSEL");
        assertThat(texts(get("/country/FR").get("countries"), "code")).containsExactly("BORDEAUX", "BOURGOGNE");
    }

    @Test
    void documentsTheApi() {
        assertThat(get("/v3/api-docs").at("/info/title").asText()).isEqualTo("Sample Management API");
        assertThat(rest.getForEntity("/swagger-ui/index.html", String.class).getStatusCode()).isEqualTo(HttpStatus.OK);
    }

    @Test
    void nextLinkOnlyWhenThePageIsFullKeepingDatesAndCategory() {
        // With three articles, a page of size 3 is full, so the next link starts at offset 3.
        assertThat(get("/articles?size=3").get("nextLink").asText()).endsWith("/articles?offset=3&size=3");
        // A page of size 4 holds only three articles, so no next link is given.
        assertThat(get("/articles?size=4").get("nextLink").isNull()).isTrue();
        // Skipping 2 of 3 articles leaves a count of 1.
        assertThat(get("/articles?offset=2&size=2").get("count").asInt()).isEqualTo(1);
        // The next link must keep startDate, endDate and category so that the following page uses
        // the same filter.
        assertThat(get("/articles/dateModified?startDate=2024-01-01&endDate=2024-12-31&category=RED&size=2").get("nextLink").asText())
                .endsWith("/articles/dateModified?offset=2&size=2&startDate=2024-01-01&endDate=2024-12-31&category=RED");
    }

    @Test
    void malformedOrImpossibleDatesAreRefused() {
        // 2024-02-30 is well-formed but impossible, and must be refused just like a malformed
        // date.
        ResponseEntity<String> start = rest.getForEntity("/articles/dateModified?startDate=2024-02-30&endDate=2024-12-31", String.class);
        assertThat(start.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(start.getBody()).isEqualTo("Invalid format Start Date");
        // 31.12.2024 has the wrong format, and the error must name the end date.
        ResponseEntity<String> end = rest.getForEntity("/articles/UpdatePriceInventory/date?startDate=2024-01-01&endDate=31.12.2024", String.class);
        assertThat(end.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(end.getBody()).isEqualTo("Invalid format End Date");
    }

    @Test
    void unknownArticleCustomerOrderHeaderOrPictureIsNotFound() {
        assertThat(rest.getForEntity("/articles/9999", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(rest.getForEntity("/customer/C09999", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(rest.getForEntity("/order/header/SO-9999", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(rest.getForEntity("/article/picture/unknown", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        // This id is shaped like the real picture id but is not in the data, so it must give 404
        // rather than an error.
        assertThat(rest.getForEntity("/article/picture/0f5d2a10-0000-4000-8000-000000001001", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }
}
