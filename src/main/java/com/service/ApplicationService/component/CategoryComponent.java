/*
 * Fetches category and attribute lists from a remote HTTP service and deserialises them with a
 * Gson instance supplied through the constructor. Both methods follow the same steps: an
 * authenticated GET on a fresh client, a parse of the body as a JSON object, null for an empty
 * "value" array, then the array cut out of the raw text and turned into typed objects. Neither
 * method shares state with the other beyond the Gson.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Component;

@Component
public class CategoryComponent {
    private final Gson gson;

    /**
     * Spring passes in the Gson bean here, and the component holds no other state between calls.
     */
    public CategoryComponent(Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns null when "value" is empty. It throws RuntimeException for a non-200 status or when
     * the body is not a JSON object, and wraps an IOException in a RuntimeException.
     */
    public List<Category> getCategories(final String url, final AuthConfiguration authConfiguration ){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            var responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if(jsonObject.has("value") && jsonObject.get("value").isJsonArray()){
                if(jsonObject.getAsJsonArray("value").isEmpty()){
                    return null;
                }
            }
            // The bounds are the first "[{" and the last "}]", plus two characters so that "}]"
            // itself is kept. From {"value":[{"id":"A"}]} the slice is [{"id":"A"}].
            var filteredResponse = Optional.of(responseBody)
                    .filter(r -> response.getStatusLine().getStatusCode() == 200)
                    .map(r -> r.substring(r.indexOf("[{")))
                    .map(r -> r.substring(0, r.lastIndexOf("}]") + 2));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            // The anonymous TypeToken subclass carries List<Category> past erasure, so the
            // elements become Category objects rather than maps.
            Type listType = new TypeToken<List<Category>>() {}.getType();
            return gson.fromJson(responseBodies, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Follows the same steps as getCategories, typed for Attribut elements, with the same null and
     * exception behaviour.
     */
    public List<Attribut> getAttributes(final String url, final AuthConfiguration authConfiguration){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            var responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if(jsonObject.has("value") && jsonObject.get("value").isJsonArray()){
                if(jsonObject.getAsJsonArray("value").isEmpty()){
                    return null;
                }
            }
            var filteredResponse = Optional.of(responseBody)
                    .filter(r -> response.getStatusLine().getStatusCode() == 200)
                    .map(r -> r.substring(r.indexOf("[{")))
                    .map(r -> r.substring(0, r.lastIndexOf("}]") + 2));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            Type listType = new TypeToken<List<Attribut>>() {}.getType();
            return gson.fromJson(responseBodies, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
