/*
 * Fetches item lists, variant lists, attribute lists, a single item, picture metadata, image bytes
 * and a count from a remote HTTP service, and patches an article's link. Every method opens its
 * own HTTP client with the credentials provider from the supplied AuthConfiguration, sends one
 * request and closes the client on return, so calls share no connection state. The JSON readers
 * follow one pattern: parse the body as an object, return null when its "value" array is empty,
 * then cut the array or its single element out of the raw text and hand that slice to the class's
 * Gson. updateLinkArticle depends on getEtagArticle, reading the entity tag first and sending it
 * back with the patch.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.EcomItemInvariant;
import com.service.ApplicationService.model.ItemAttribut;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.Picture;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.technical.TechnicalArticle;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class ArticleComponent {
    /**
     * One Gson built here serves every method and is handed out by getGson; unlike the other
     * components, this one does not receive Gson through its constructor.
     */
    private final Gson gson = new Gson();
    /**
     * Returns null when the body's "value" array is empty and throws RuntimeException when the
     * status is not 200; an IOException from the call is wrapped in a RuntimeException.
     */
    public List<EcomItem> fetchItems(final String url, final AuthConfiguration authConfiguration){
        // A fresh client per call; try-with-resources closes it, and its connections with it,
        // before the method returns or throws.
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            var responseBody = EntityUtils.toString(response.getEntity());
            // Parsing happens before the status check, so the body must be a JSON object whatever
            // the status; any other body makes getAsJsonObject throw.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if(jsonObject.has("value") && jsonObject.get("value").isJsonArray()){
                // An empty "value" array means no matches and is reported as null rather than as
                // an empty list, so callers must check for null.
                if(jsonObject.getAsJsonArray("value").isEmpty()){
                    return null;
                }
            }
            // The status filter empties the Optional on anything but 200, and orElseThrow turns
            // that into the exception below. The slice runs from the first "[{" through the last
            // "}]" inclusive: {"value":[{"x":1},{"x":2}]} becomes [{"x":1},{"x":2}], a JSON array
            // Gson can read as a list.
            var filteredResponse = Optional.of(responseBody)
                    .filter(r -> response.getStatusLine().getStatusCode() == 200)
                    .map(r -> r.substring(r.indexOf("[{")))
                    .map(r -> r.substring(0, r.lastIndexOf("}]") + 2));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            // The TypeToken subclass keeps the generic element type, which List.class alone would
            // lose to erasure, so Gson builds EcomItem objects rather than maps.
            Type listType = new TypeToken<List<EcomItem>>(){}.getType();
            return gson.fromJson(responseBodies, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as fetchItems, with the array read into EcomItemInvariant elements.
     */
    public List<EcomItemInvariant> fetchVariantItems(String url, AuthConfiguration authConfiguration) {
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
            Type listType = new TypeToken<List<EcomItemInvariant>>(){}.getType();
            return gson.fromJson(responseBodies, listType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Unlike the two fetchers above, this one checks the status before reading the body, so a
     * non-200 response returns null instead of throwing, and its body is never parsed.
     */
    public List<ItemAttribut> fetchVariantItemAttributes(String url, AuthConfiguration authConfiguration){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            var response = httpClient.execute(httpGet);
            var statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == 200){
                var responseBody = EntityUtils.toString(response.getEntity());
                JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
                if(jsonObject.has("value") && jsonObject.get("value").isJsonArray()){
                    if(jsonObject.getAsJsonArray("value").isEmpty()){
                        return null;
                    }
                }
                var filteredResponse = Optional.of(responseBody)
                        .map(r -> r.substring(r.indexOf("[{")))
                        .map(r -> r.substring(0, r.lastIndexOf("}]") + 2));
                String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
                Type listType = new TypeToken<List<ItemAttribut>>(){}.getType();
                return gson.fromJson(responseBodies, listType);
            }
            return null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects the array to hold a single item and returns it as one EcomItem, or null when the
     * array is empty.
     */
    public EcomItem fetchItemByNum(String url, AuthConfiguration authConfiguration) {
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
            // The offsets differ from the list fetchers: +1 after indexOf skips the "[", and +1
            // after lastIndexOf keeps the "}" but drops the "]". For {"value":[{"x":1}]} the slice
            // is {"x":1}, a lone object for EcomItem.class.
            var filteredResponse = Optional.of(responseBody)
                    .filter(r -> response.getStatusLine().getStatusCode() == 200)
                    .map(r -> r.substring(r.indexOf("[{") + 1))
                    .map(r -> r.substring(0, r.lastIndexOf("}]") + 1));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            return gson.fromJson(responseBodies, EcomItem.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads picture metadata the same single-element way as fetchItemByNum, then sets its link to
     * a URL built from the incoming request and the item.
     */
    public Picture getPicture(final String url, final EcomItem ecomItem ,final AuthConfiguration authConfiguration, HttpServletRequest request) {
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
                    .map(r -> r.substring(r.indexOf("[{") + 1))
                    .map(r -> r.substring(0, r.lastIndexOf("}]") + 1));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            Picture picture = gson.fromJson(responseBodies, Picture.class);
            // A picture whose content type is empty counts as absent and yields null, so no link
            // is set.
            if(picture.getContentType().isEmpty()){
                return null;
            }
            // The link is whatever HttpRequest.getLink returns for the caller's request, followed
            // by "/article/picture/" and the item's reference. For reference "A100" it ends in
            // "/article/picture/A100".
            picture.setLinkUrl(HttpRequest.getLink(request) + "/article/picture/" + ecomItem.getReferenceItem());
            return  picture;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns the raw response body as bytes, or null for any status but 200. Unlike the JSON
     * readers, it lets an IOException propagate unwrapped.
     */
    public byte[] fetchImage(final String url, AuthConfiguration authConfiguration) throws IOException {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()){
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }

            // Closing the content stream after copying releases the response body before the
            // client itself is closed.
            try (InputStream inputStream = response.getEntity().getContent()) {
                return readInputStreamToByteArray(inputStream);
            }
        }
        }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1 at end of stream. A
     * 2500-byte body takes at least three reads (1024, 1024, 452) and more if the stream returns
     * fewer bytes per read. Only nRead bytes are written on each pass, so a short final read adds
     * no stale bytes left in the array.
     */
    private static byte[] readInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int nRead;
        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }
        buffer.flush();
        return buffer.toByteArray();
    }

    /**
     * Expects a body holding only an integer, read as UTF-8. A non-200 status throws, and text
     * that is not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public int getCountArticle(String url, AuthConfiguration authConfiguration){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            // The response is a resource here too, so it is closed before the client.
            try (CloseableHttpResponse response = httpClient.execute(httpGet)) {
                var statusCode = response.getStatusLine().getStatusCode();

                if (statusCode != 200) {
                    throw new RuntimeException("Failed to get count: HTTP error code " + statusCode);
                }

                String responseString = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8).trim();

                // trim only drops characters up to the space, so a leading U+FEFF byte order mark
                // survives it and is removed here. A body of U+FEFF, "42" and a line break trims
                // to U+FEFF plus "42", loses the mark and parses as 42.
                if (responseString.startsWith("\uFEFF")) {
                    responseString = responseString.substring(1);
                }
                return Integer.parseInt(responseString);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a client for the patch while getEtagArticle opens another for the read, so each call
     * creates two clients in turn.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateLinkArticle(String url, AuthConfiguration authConfiguration, PatchArticle patchArticle) {
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            // The tag comes from a read of the same URL. A null result, from a 404 or an empty
            // "value" array, ends the call with NOT_FOUND, and no patch is sent.
            TechnicalArticle technicalArticle = getEtagArticle(url, authConfiguration);
            if(technicalArticle == null){
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Article not found");
            }
            HttpPatch httpPatch = new HttpPatch(url);
            // Under HTTP If-Match rules, the server applies the patch only if the article still
            // carries this tag, so a change made between the read and the patch is rejected rather
            // than overwritten.
            httpPatch.addHeader("If-Match", technicalArticle.getEtagData());
            // The whole PatchArticle is serialised by Gson and sent as a UTF-8 JSON body.
            String serializePatchArticle = gson.toJson(patchArticle);
            StringEntity entity = new StringEntity(serializePatchArticle, StandardCharsets.UTF_8);
            entity.setContentType("application/json");
            httpPatch.setEntity(entity);
            var response = httpClient.execute(httpPatch);
            var status = response.getStatusLine().getStatusCode();
            var responseBodies = EntityUtils.toString(response.getEntity());
            // Any status but 200 is passed back with a message that ErrorResponse.message builds
            // from the parsed error body and the status code.
            if(status != 200){
                var errorResponse = gson.fromJson(responseBodies, ErrorResponse.class);
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), ErrorResponse.message(errorResponse, status));
            }
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK, "Link for article " + technicalArticle.getNo() + " updated");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Fetches one article with its entity tag. It returns null on 404 or on an empty "value"
     * array; any other status goes on to parsing.
     */
    public TechnicalArticle getEtagArticle(String url, AuthConfiguration authConfiguration){
        try (CloseableHttpClient httpClient = HttpClients.custom()
                .setDefaultCredentialsProvider(authConfiguration.authProvider())
                .build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            if(response.getStatusLine().getStatusCode() == HttpStatus.NOT_FOUND.value()){
                return null;
            }
            var responseBody = EntityUtils.toString(response.getEntity());
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if(jsonObject.has("value") && jsonObject.get("value").isJsonArray()){
                if(jsonObject.getAsJsonArray("value").isEmpty()){
                    return null;
                }
            }
            // Slices from the first "{" to the last "}" inclusive, which keeps a whole object body
            // and drops anything outside its outer braces, such as trailing whitespace.
            var filteredResponse = Optional.of(responseBody)
                    .map(r -> r.substring(r.indexOf("{")))
                    .map(r -> r.substring(0, r.lastIndexOf("}") + 1));
            String responseBodies = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));
            return gson.fromJson(responseBodies, TechnicalArticle.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the same Gson instance that every method in this class uses.
     */
    public Gson getGson() {
        return gson;
    }
}
