/*
 * Reads and writes customers and their delivery addresses on Business Central's OData pages
 * through Apache HttpClient, using the configured credentials and the injected Gson for JSON. All
 * calls go through send, which returns the status and the fully read body as an Answer. Reads go
 * through getValue, which unwraps the OData "value" array and throws on any status but 200.
 * Creation expects 201, and updates go through update, a GET for the etag followed by a PATCH.
 * Write failures come back as responses that carry Business Central's error message rather than as
 * exceptions.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpCustomerResponse;
import com.service.ApplicationService.model.http.HttpResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class CustomerComponent {
    private final Gson gson;

    public CustomerComponent(Gson gson) {
        this.gson = gson;
    }

    /**
     * Status and body are captured together so that the connection can be closed before either is
     * inspected.
     */
    private record Answer(int status, String body) {
    }

    /**
     * An empty list is turned into null, so callers test for null only; a non-200 answer is thrown
     * from getValue, not returned as null.
     */
    public List<Customer> getCustomers(String url, AuthConfiguration authConfiguration) {
        List<Customer> customers = getValue(url, authConfiguration, new TypeToken<List<Customer>>() {
        }.getType());
        return customers == null || customers.isEmpty() ? null : customers;
    }

    public Customer getCustomer(String url, AuthConfiguration authConfiguration) {
        List<Customer> customers = getCustomers(url, authConfiguration);
        // The first match is taken, so a URL whose filter matches several customers quietly
        // returns the first one.
        return customers == null ? null : customers.get(0);
    }

    /**
     * Unlike getCustomers, this returns the list exactly as Gson builds it, so an empty list stays
     * empty.
     */
    public List<DeliveryAddress> getDeliveryAddress(String url, AuthConfiguration authConfiguration) {
        return getValue(url, authConfiguration, new TypeToken<List<DeliveryAddress>>() {
        }.getType());
    }

    public HttpResponse createDeliveryAddress(String url, AuthConfiguration authConfiguration, DeliveryAddress deliveryAddress) {
        Answer answer = send(withBody(new HttpPost(url), deliveryAddress), authConfiguration);
        // Any status other than 201, including other 2xx codes, is reported with that same status
        // and Business Central's message.
        if (answer.status() != 201) {
            return new HttpResponse(HttpStatus.valueOf(answer.status()), errorMessage(answer));
        }
        DeliveryAddress created = gson.fromJson(answer.body(), DeliveryAddress.class);
        // The code and customer number in the message come from the record Business Central
        // returns, not from the request body, so values the server assigns show up here.
        return new HttpResponse(HttpStatus.CREATED, "New delivery address " + created.getCode() + " created for customer " + created.getCustomerNo());
    }

    public HttpResponse updateDeliveryAddress(String url, AuthConfiguration authConfiguration, DeliveryAddress deliveryAddress) {
        return update(url, authConfiguration, deliveryAddress, "Delivery address", "Code");
    }

    public ResponseEntity<?> createCustomer(String url, AuthConfiguration authConfiguration, Customer customer) {
        Answer answer = send(withBody(new HttpPost(url), customer), authConfiguration);
        if (answer.status() != 201) {
            // Unlike createDeliveryAddress, this wraps the result in a ResponseEntity, so the
            // caller gets Business Central's status as the HTTP status of the response.
            return ResponseEntity.status(HttpStatus.valueOf(answer.status())).body(errorMessage(answer));
        }
        Customer created = gson.fromJson(answer.body(), Customer.class);
        // The id is taken from the created record, for example "New customer C00002 created", and
        // is also returned as a separate field for clients.
        return ResponseEntity.status(HttpStatus.CREATED).body(new HttpCustomerResponse(HttpStatus.CREATED, created.getIdCustomer(), "New customer " + created.getIdCustomer() + " created"));
    }

    public HttpResponse updateCustomer(String url, AuthConfiguration authConfiguration, Customer customer) {
        return update(url, authConfiguration, customer, "Customer", "No");
    }

    // Reads the record's etag, then PATCHes it with If-Match as Business Central requires
    private HttpResponse update(String url, AuthConfiguration authConfiguration, Object changes, String entity, String key) {
        // The GET must come first: it supplies both the etag that the PATCH needs and the key that
        // is shown in the success message.
        Answer current = send(new HttpGet(url), authConfiguration);
        if (current.status() != 200) {
            // A 404 becomes a short "<entity> not found" text, for example "Customer not found";
            // other failures carry Business Central's own message.
            return new HttpResponse(HttpStatus.valueOf(current.status()), current.status() == 404 ? entity + " not found" : errorMessage(current));
        }
        JsonObject record = JsonParser.parseString(current.body()).getAsJsonObject();
        HttpPatch httpPatch = withBody(new HttpPatch(url), changes);
        // The etag goes into If-Match unchanged, so the PATCH applies only to the version that was
        // just read.
        httpPatch.addHeader("If-Match", record.get("@odata.etag").getAsString());
        Answer answer = send(httpPatch, authConfiguration);
        if (answer.status() != 200) {
            return new HttpResponse(HttpStatus.valueOf(answer.status()), errorMessage(answer));
        }
        // The key is read from the record fetched before the PATCH, for example "Delivery address
        // HOME updated" when key is "Code".
        return new HttpResponse(HttpStatus.OK, entity + " " + record.get(key).getAsString() + " updated");
    }

    /**
     * Reads the OData collection shape {"value":[...]} and maps its array to listType; if there is
     * no "value" field, Gson returns null.
     */
    private <T> List<T> getValue(String url, AuthConfiguration authConfiguration, Type listType) {
        Answer answer = send(new HttpGet(url), authConfiguration);
        if (answer.status() != 200) {
            throw new RuntimeException(errorMessage(answer));
        }
        return gson.fromJson(JsonParser.parseString(answer.body()).getAsJsonObject().get("value"), listType);
    }

    private <R extends HttpEntityEnclosingRequestBase> R withBody(R request, Object body) {
        // The body is sent as JSON in the shape Gson produces, so @SerializedName names such as
        // WebShop_Link decide the field names Business Central receives.
        request.setEntity(new StringEntity(gson.toJson(body), ContentType.APPLICATION_JSON));
        return request;
    }

    private Answer send(HttpRequestBase request, AuthConfiguration authConfiguration) {
        // A new client is built for each call around the shared credentials provider, and
        // try-with-resources closes both the client and the response.
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build();
             CloseableHttpResponse response = httpClient.execute(request)) {
            // The entity is read completely as UTF-8 while the response is still open; an empty
            // body gives an empty string.
            return new Answer(response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // I/O failures such as a refused connection are rethrown unchecked, so they leave
            // every public method as exceptions.
            throw new RuntimeException(e);
        }
    }

    private String errorMessage(Answer answer) {
        // Parses the body as Business Central's error shape; when it holds no error object, the
        // text falls back to "HTTP error code <status>".
        return ErrorResponse.message(gson.fromJson(answer.body(), ErrorResponse.class), answer.status());
    }
}
