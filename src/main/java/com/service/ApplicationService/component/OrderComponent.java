/*
 * Reads and writes order headers and order lines over HTTP with JSON bodies. Each public method
 * builds its own Apache HttpClient with the credentials provider from the given AuthConfiguration,
 * and closes it when the call ends. Reads cut the array or object out of the body text before Gson
 * maps it to models. Writes send a Gson-serialized body and turn unexpected statuses into
 * ErrorResponse messages. An update first fetches the current header to get the ETag it sends as
 * If-Match. Any IOException is rethrown as an unchecked RuntimeException.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpOrderHeaderResponse;
import com.service.ApplicationService.model.http.OrderLineRes;
import com.service.ApplicationService.model.technical.TechnicalOrderHeader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class OrderComponent {
    /**
     * Shared across calls and used both to serialize outgoing bodies and to parse responses, so
     * its field naming must match the remote JSON.
     */
    private final Gson gson;

    public OrderComponent(Gson gson) {
        this.gson = gson;
    }
    private static final Logger logger = LoggerFactory.getLogger(OrderComponent.class);

    /**
     * Returns null, not an empty list, when the response holds an empty "value" array. The body is
     * parsed as a JSON object before the status is checked, so a body that is not a JSON object
     * fails with a Gson exception first.
     */
    public List<OrderHeader> getListOrdersHeader(String url,AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            String responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            // Check if the JSON contains an empty "value" array
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() &&
                    jsonObject.getAsJsonArray("value").isEmpty()) {
                return null;
            }
            // A non-200 status empties the Optional, which makes orElseThrow below raise "Invalid
            // response format". Otherwise the text from the first "[{" through the last "}]" is
            // kept, where +2 keeps both closing characters. For example, {"value":[{"No":"1"}]}
            // becomes [{"No":"1"}].
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> response.getStatusLine().getStatusCode() == 200)
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]") + 2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            // The anonymous TypeToken subclass keeps the generic List<OrderHeader> type at
            // runtime, so Gson builds OrderHeader elements rather than generic maps.
            Type listType = new TypeToken<List<OrderHeader>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects the URL to select a single header. An empty "value" array yields null, and a non-200
     * status throws.
     */
    public OrderHeader findOrderHeaderByNo(String url,AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            String responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() &&
                    jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // No order header found
            }
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> response.getStatusLine().getStatusCode() == 200)
                    .map((res) -> res.substring(res.indexOf("[{") + 1))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]") + 1));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            return gson.fromJson(filteredJson, OrderHeader.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only 201 counts as success. Any other status is returned with that same status code and a
     * message built from the body parsed as ErrorResponse.
     */
    public ResponseEntity<?> createOrderHeader(String url,AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
            String serializeOrderHeader = gson.toJson(orderHeader);
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPost.setEntity(entity);
            CloseableHttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());
            if (status != 201) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(ErrorResponse.message(errorResponse, status));
            }
            // The parameter is replaced by the object parsed from the response, so the number in
            // the message comes from the response body, not from what the caller sent.
            orderHeader = gson.fromJson(responseBody, OrderHeader.class);
            return ResponseEntity.status(HttpStatus.CREATED).body(new HttpOrderHeaderResponse(HttpStatus.CREATED, orderHeader.getNo(), "New order header " + orderHeader.getNo() + " created"));

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the project's own HttpResponse model rather than a ResponseEntity. It is written
     * fully qualified because the Apache HttpResponse is imported. The same URL is used both for
     * the ETag read and for the PATCH.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateOrderHeader(String url, AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            // This read opens its own client; the client opened above is used only for the PATCH.
            // A null result means a 404 or an empty "value" array, and is reported as NOT_FOUND
            // without sending any PATCH.
            TechnicalOrderHeader technicalOrderHeader = getEtagOrderHeader(url,authConfiguration);
            if (technicalOrderHeader == null) {
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Order header not exist");
            }
            HttpPatch httpPatch = new HttpPatch(url);
            httpPatch.setHeader("Content-Type", "application/json; charset=UTF-8");
            // Under HTTP If-Match semantics, a server that honors the header rejects the write
            // when the stored version no longer matches this ETag.
            httpPatch.addHeader("If-Match", technicalOrderHeader.getEtagData());
            String serializeOrderHeader = gson.toJson(orderHeader);
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPatch.setEntity(entity);
            CloseableHttpResponse response = httpClient.execute(httpPatch);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());
            // Unlike the create methods, success here is 200. Any other status is passed back with
            // the ErrorResponse message.
            if (status != 200) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), ErrorResponse.message(errorResponse, status));
            }

            // The number in the message comes from the fetched technical header, not from the
            // orderHeader argument.
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK, "Order header " + technicalOrderHeader.getNo() + " updated");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the current state of the header so the update can get its ETag. A 404 returns null
     * before the body is read, and so does an empty "value" array.
     */
    private TechnicalOrderHeader getEtagOrderHeader(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == HttpStatus.NOT_FOUND.value()) {
                return null; // No order header found
            }
            String responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() &&
                    jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // No order header found
            }
            // This path has no status filter, so any non-404 body is used. The text runs from the
            // first "{" to the last "}", which leaves a body that is a single JSON object
            // unchanged. Because map never yields null here, orElseThrow cannot fire.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map(res -> res.substring(res.indexOf("{")))
                    .map(res -> res.substring(0, res.lastIndexOf("}") + 1));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            return gson.fromJson(filteredJson, TechnicalOrderHeader.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Mirrors createOrderHeader: 201 means success and any other status is mapped to an
     * ErrorResponse. The created line is parsed from the response and returned whole, together
     * with its order id.
     */
    public ResponseEntity<?> createOrderLines(String url, AuthConfiguration authConfiguration, OrderLineDto orderLineDto) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
            String serializeOrderLine = gson.toJson(orderLineDto);
            StringEntity entity = new StringEntity(serializeOrderLine, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPost.setEntity(entity);
            CloseableHttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());
            if (status != 201) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(ErrorResponse.message(errorResponse, status));
            }
            OrderLine orderLine = gson.fromJson(responseBody, OrderLine.class);
            return ResponseEntity.status(HttpStatus.CREATED).body(new OrderLineRes(HttpStatus.CREATED,"Order line " + orderLine.getOrderId() + " created",orderLine.getOrderId(),orderLine));

        } catch (IOException e) {
            // Logged here before rethrowing, unlike the other methods, which rethrow without
            // logging.
            logger.info("Error to create line order: {}", e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as getListOrdersHeader, typed for order lines. It returns null for an empty
     * "value" array and throws "Invalid response format" for a non-200 status.
     */
    public List<OrderLine> fetchOrderLine(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            String responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() &&
                    jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // No order lines found
            }
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter(res -> response.getStatusLine().getStatusCode() == 200)
                    .map(res -> res.substring(res.indexOf("[{")))
                    .map(res -> res.substring(0, res.lastIndexOf("}]") + 2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            Type listType = new TypeToken<List<OrderLine>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
