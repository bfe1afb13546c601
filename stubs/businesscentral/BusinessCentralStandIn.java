/*
 * A stand-in for Microsoft Dynamics 365 Business Central 14's OData V4 web service pages and its SOAP codeunit
 * Ecom_FunctionList, for running and testing ApplicationService locally. It is not Business Central: it keeps the
 * records of data.json in memory, filters, creates and updates them, carries out the codeunit's two functions,
 * and serves only the calls the service makes. It asks for no credentials.
 */
package businesscentral;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class BusinessCentralStandIn implements HttpHandler {
    private static final String CODEUNIT_NAMESPACE = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList";
    private static final String HEADERS = "Ecom_Sales_Headers";
    private static final String LINES = "Ecom_Sales_Lines";

    // set name -> {"keys": [...], "series": last number used, "lineNo": field, "refs": {field: "Set.Field"}, "records": [...]}
    private final JsonObject sets;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private long etag;

    private BusinessCentralStandIn(JsonObject sets) {
        this.sets = sets;
        sets.entrySet().forEach(set -> records(set.getKey()).forEach(record -> newEtag(record.getAsJsonObject())));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7048);
        System.out.println("Business Central stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts it on the port (0: any free one) with a fresh copy of data.json; stop it with server.stop(0). */
    public static HttpServer start(int port) throws IOException {
        return start(port, BusinessCentralStandIn.class.getResourceAsStream("data.json"));
    }

    public static HttpServer start(int port, InputStream data) throws IOException {
        JsonObject sets = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new BusinessCentralStandIn(sets));
        server.start();
        return server;
    }

    /** A refusal, answered as Business Central's error body (or a SOAP fault). */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One "<Field> <op> <literal>" of a $filter or a key; a literal is 'text' or bare. */
    private record Condition(String field, String op, String literal) {
        boolean test(JsonObject record) {
            JsonElement value = record.get(field);
            boolean quoted = literal.startsWith("'");
            String text = quoted ? literal.substring(1, literal.length() - 1).replace("''", "'") : literal;
            int comparison = !quoted && value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                    && text.matches("-?\\d+(\\.\\d+)?")
                    ? Double.compare(value.getAsDouble(), Double.parseDouble(text))
                    : (value == null || value.isJsonNull() ? "" : value.getAsString()).compareTo(text);
            return switch (op) {
                case "eq" -> comparison == 0;
                case "ge" -> comparison >= 0;
                case "le" -> comparison <= 0;
                // Only eq, ge and le are evaluated; OData V4 also defines ne, gt and lt, which
                // this stub refuses with a 400.
                default -> throw new Refusal(400, "BadRequest", "The operator '" + op + "' is not supported");
            };
        }

        @Override
        public String toString() {
            return field + "=" + literal;
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.contains("/Codeunit/")) {
                codeunit(exchange);
                return;
            }
            boolean content = path.endsWith("/Content");
            String segment = content ? path.substring(0, path.length() - "/Content".length()) : path;
            segment = segment.substring(segment.lastIndexOf('/') + 1);
            if (segment.isEmpty()) {
                JsonArray names = new JsonArray();
                sets.keySet().forEach(name -> names.add(gson.toJsonTree(Map.of("name", name, "kind", "EntitySet", "url", name))));
                json(exchange, 200, list("$metadata", names));
                return;
            }
            int parenthesis = segment.indexOf('(');
            String setName = decode(parenthesis < 0 ? segment : segment.substring(0, parenthesis), false);
            if (!sets.has(setName)) {
                throw new Refusal(404, "BadRequest_NotFound", "The entity set '" + setName + "' does not exist");
            }
            List<Condition> key = parenthesis < 0 ? null
                    : conditions(split(decode(segment.substring(parenthesis + 1, segment.lastIndexOf(')')), false), ','), "=");
            String method = exchange.getRequestMethod();
            if (key == null && method.equals("GET")) {
                json(exchange, 200, list("$metadata#" + setName, query(setName, exchange.getRequestURI().getRawQuery())));
            } else if (key == null && method.equals("POST")) {
                json(exchange, 201, entity(setName, create(setName, JsonParser.parseString(body(exchange)).getAsJsonObject())));
            } else if (key != null && content && method.equals("GET")) {
                JsonObject record = find(setName, key);
                if (!record.has("Content")) {
                    throw new Refusal(404, "BadRequest_NotFound", "The record " + setName + " " + key + " has no content");
                }
                send(exchange, 200, record.get("Content_Type").getAsString(), Base64.getDecoder().decode(record.get("Content").getAsString()));
            } else if (key != null && method.equals("GET")) {
                json(exchange, 200, entity(setName, find(setName, key)));
            } else if (key != null && method.equals("PATCH")) {
                JsonObject record = find(setName, key);
                // The etag must match exactly, so If-Match: * gets a 412 here, although HTTP
                // treats * as matching any existing record.
                if (!record.get("@odata.etag").getAsString().equals(exchange.getRequestHeaders().getFirst("If-Match"))) {
                    throw new Refusal(412, "Request_EntityChanged", "Another user has already changed the record " + setName + " " + key);
                }
                JsonParser.parseString(body(exchange)).getAsJsonObject().entrySet().forEach(field -> record.add(field.getKey(), field.getValue()));
                newEtag(record);
                json(exchange, 200, entity(setName, record));
            } else {
                throw new Refusal(405, "BadRequest_MethodNotAllowed", method + " is not allowed here");
            }
        } catch (RuntimeException e) {
            Refusal refusal = e instanceof Refusal known ? known : new Refusal(400, "BadRequest", String.valueOf(e.getMessage()));
            JsonObject error = new JsonObject();
            error.add("error", gson.toJsonTree(Map.of("code", refusal.code, "message", refusal.getMessage())));
            json(exchange, refusal.status, error);
        } finally {
            exchange.close();
        }
    }

    private JsonArray query(String setName, String rawQuery) {
        Map<String, String> options = new HashMap<>();
        for (String option : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = option.indexOf('=');
            options.put(decode(option.substring(0, equals), true), decode(option.substring(equals + 1), true));
        }
        List<String> words = options.containsKey("$filter") ? split(options.get("$filter"), ' ') : List.of();
        List<String> triples = new ArrayList<>();
        for (int i = 0; i < words.size(); i += 4) {
            // Conditions may be joined only by and; an or, which OData V4 filters also allow, gets
            // a 400 here.
            if (i + 2 >= words.size() || (i + 3 < words.size() && !words.get(i + 3).equals("and"))) {
                throw new Refusal(400, "BadRequest", "Invalid $filter: " + options.get("$filter"));
            }
            triples.add(String.join(" ", words.subList(i, i + 3)));
        }
        List<Condition> filter = conditions(triples, " ");
        JsonArray value = new JsonArray();
        // Of the query options, only $filter, $skip and $top are applied; $select, $orderby and
        // $count, which OData defines, are silently ignored.
        records(setName).asList().stream()
                .map(JsonElement::getAsJsonObject)
                .filter(record -> filter.stream().allMatch(condition -> condition.test(record)))
                .skip(Long.parseLong(options.getOrDefault("$skip", "0")))
                .limit(Long.parseLong(options.getOrDefault("$top", String.valueOf(Integer.MAX_VALUE))))
                .forEach(record -> value.add(withoutContent(record)));
        return value;
    }

    private JsonObject create(String setName, JsonObject record) {
        JsonObject set = sets.getAsJsonObject(setName);
        if (set.has("refs")) {
            set.getAsJsonObject("refs").entrySet().forEach(ref -> {
                String[] target = ref.getValue().getAsString().split("\\.");
                JsonElement value = record.get(ref.getKey());
                if (value == null || records(target[0]).asList().stream().noneMatch(other -> value.equals(other.getAsJsonObject().get(target[1])))) {
                    throw new Refusal(400, "Internal_RecordNotFound", "The field " + ref.getKey() + " of table " + setName + " contains a value ("
                            + (value == null ? "" : value.getAsString()) + ") that cannot be found in the related table (" + target[0] + ").");
                }
            });
        }
        if (set.has("series") && !record.has("No")) {
            record.addProperty("No", nextNumber(set));
        }
        if (set.has("lineNo") && !record.has(set.get("lineNo").getAsString())) {
            String lineNo = set.get("lineNo").getAsString();
            record.addProperty(lineNo, records(setName).asList().stream()
                    .mapToLong(line -> line.getAsJsonObject().get(lineNo).getAsLong()).max().orElse(0) + 10000);
        }
        List<String> keys = StreamSupport.stream(set.getAsJsonArray("keys").spliterator(), false).map(JsonElement::getAsString).toList();
        if (records(setName).asList().stream().anyMatch(other -> keys.stream().allMatch(k -> record.get(k) != null && record.get(k).equals(other.getAsJsonObject().get(k))))) {
            throw new Refusal(400, "Internal_EntityWithSameKeyExists", "The record in table " + setName + " already exists. Identification fields and values: "
                    + keys.stream().map(k -> k + "=" + record.get(k)).toList());
        }
        newEtag(record);
        records(setName).add(record);
        return record;
    }

    private void codeunit(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Node call = envelope.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
            while (call != null && call.getNodeType() != Node.ELEMENT_NODE) {
                call = call.getNextSibling();
            }
            String function = call == null ? "" : call.getLocalName();
            String result = switch (function) {
                case "ConvertOfferToOrder" -> convertOfferToOrder(argument((Element) call, "offerNo"));
                case "ReleaseOrder" -> releaseOrder(argument((Element) call, "orderNo"));
                default -> throw new Refusal(500, "Client", "The codeunit Ecom_FunctionList has no function '" + function + "'");
            };
            answer = "<" + function + "_Result xmlns=\"" + CODEUNIT_NAMESPACE + "\"><return_value>" + xml(result) + "</return_value></" + function + "_Result>";
        } catch (Exception e) {
            status = 500;
            answer = "<s:Fault><faultcode>s:Client</faultcode><faultstring xml:lang=\"en-US\">" + xml(String.valueOf(e.getMessage())) + "</faultstring></s:Fault>";
        }
        send(exchange, status, "text/xml; charset=utf-8", ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + answer + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    // The quote becomes an order with the next number of the sales headers' series, its lines move to it.
    private String convertOfferToOrder(String offerNo) {
        JsonObject quote = find(HEADERS, List.of(new Condition("Document_Type", "eq", "'Quote'"), new Condition("No", "eq", literal(offerNo))));
        JsonObject order = quote.deepCopy();
        order.addProperty("Document_Type", "Order");
        order.addProperty("No", nextNumber(sets.getAsJsonObject(HEADERS)));
        newEtag(order);
        records(HEADERS).remove(quote);
        records(HEADERS).add(order);
        records(LINES).forEach(element -> {
            JsonObject line = element.getAsJsonObject();
            if (line.get("Document_Type").getAsString().equals("Quote") && line.get("Document_No").getAsString().equals(offerNo)) {
                line.add("Document_Type", order.get("Document_Type"));
                line.add("Document_No", order.get("No"));
                newEtag(line);
            }
        });
        return order.get("No").getAsString();
    }

    private String releaseOrder(String orderNo) {
        JsonObject order = find(HEADERS, List.of(new Condition("Document_Type", "eq", "'Order'"), new Condition("No", "eq", literal(orderNo))));
        order.addProperty("Status", "Released");
        newEtag(order);
        return "true";
    }

    private JsonObject find(String setName, List<Condition> key) {
        return records(setName).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(record -> key.stream().allMatch(condition -> condition.test(record)))
                .findFirst()
                .orElseThrow(() -> new Refusal(404, "Internal_RecordNotFound", "The record " + setName + " " + key + " does not exist."));
    }

    private JsonArray records(String setName) {
        return sets.getAsJsonObject(setName).getAsJsonArray("records");
    }

    private String nextNumber(JsonObject set) {
        String last = set.get("series").getAsString();
        String digits = last.replaceAll("^.*?(\\d+)$", "$1");
        String next = last.substring(0, last.length() - digits.length())
                + String.format("%0" + digits.length() + "d", Long.parseLong(digits) + 1);
        set.addProperty("series", next);
        return next;
    }

    private void newEtag(JsonObject record) {
        record.addProperty("@odata.etag", "W/\"JzE7" + (++etag) + "Oyc=\"");
    }

    private static List<Condition> conditions(List<String> parts, String separator) {
        return parts.stream().map(part -> {
            int limit = separator.equals("=") ? 2 : 3;
            String[] words = part.trim().split(separator, limit);
            if (words.length < limit) {
                throw new Refusal(400, "BadRequest", "Invalid condition: " + part);
            }
            return limit == 3 ? new Condition(words[0], words[1], words[2]) : new Condition(words[0].trim(), "eq", words[1].trim());
        }).toList();
    }

    // Splits on the separator outside 'quoted' literals; drops empty parts.
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            quoted ^= c == '\'';
            if (c == separator && !quoted) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        parts.removeIf(String::isBlank);
        return parts;
    }

    private static String literal(String text) {
        return "'" + text.replace("'", "''") + "'";
    }

    private static String argument(Element call, String name) {
        Node argument = call.getElementsByTagNameNS(CODEUNIT_NAMESPACE, name).item(0);
        if (argument == null) {
            throw new Refusal(500, "Client", "Parameter " + name + " is missing");
        }
        return argument.getTextContent();
    }

    private static String decode(String text, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject withoutContent(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("Content");
        return copy;
    }

    private static JsonObject list(String context, JsonArray value) {
        JsonObject list = new JsonObject();
        list.addProperty("@odata.context", context);
        list.add("value", value);
        return list;
    }

    private static JsonObject entity(String setName, JsonObject record) {
        JsonObject entity = new JsonObject();
        entity.addProperty("@odata.context", "$metadata#" + setName + "/$entity");
        withoutContent(record).entrySet().forEach(field -> entity.add(field.getKey(), field.getValue()));
        return entity;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; odata.metadata=minimal; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
