// A stand-in for the restaurant web service that the app's strings webservice_dotnet_rms and
// webservice_dotnet point at, which can't be had here. It answers GetSliderImagesByClientId,
// AllRestaurantsWD and AddRestaurant from stubs/data.tsv and the request, and serves every image
// that its answers name as a plain solid-colour PNG. By hand, from the project's folder:
// java stubs/webservice/WebService.java <the port of those strings>
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class WebService {
    private static final List<String> NUMBERS = Arrays.asList("delivery_time", "DeliveryCharge", "min_order", "OrderCount", "TotalStarReview");
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    public final HttpServer server;

    public static void main(String[] args) throws IOException {
        new WebService(Integer.parseInt(args[0]));
        System.out.println("Web service stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    public WebService(int port) throws IOException {
        List<Map<String, String>> table = null;
        String[] columns = null;
        for (String line : Files.readAllLines(Paths.get("stubs", "data.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                table = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), table);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cells[i]);
                }
                table.add(row);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String type = "application/json";
        byte[] body;
        if (path.startsWith("/img/")) {
            type = "image/png";
            body = image(path);
        } else if (path.endsWith("/GetSliderImagesByClientId")) {
            body = slides(query.getOrDefault("clientId", ""), base);
        } else if (path.endsWith("/AllRestaurantsWD")) {
            body = restaurants(query, base);
        } else if (path.endsWith("/AddRestaurant") && exchange.getRequestMethod().equals("POST")) {
            body = add(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private byte[] slides(String clientId, String base) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> slide : tables.get("slides")) {
            if (slide.get("client_id").equals(clientId)) {
                items.add("{\"image_name\":" + quote(base + "/img/slide/" + slide.get("id") + ".png") + ",\"caption\":" + quote(slide.get("caption")) + "}");
            }
        }
        return answer(items.isEmpty() ? null : "[" + String.join(",", items) + "]");
    }

    private byte[] restaurants(Map<String, String> query, String base) {
        String method = query.getOrDefault("deliveryMethod", ""), cuisineId = query.getOrDefault("cuisineId", "");
        String latitude = query.getOrDefault("latitude", ""), longitude = query.getOrDefault("longitude", "");
        List<Map<String, String>> matches = new ArrayList<>();
        for (Map<String, String> restaurant : tables.get("restaurants")) {
            if ((method.isEmpty() || Arrays.asList(restaurant.get("delivery_method").split(",")).contains(method))
                    && (cuisineId.isEmpty() || cuisineId.equals(restaurant.get("cuisine_id")))) {
                matches.add(restaurant);
            }
        }
        int start = Math.min(Integer.parseInt(query.getOrDefault("startlimit", "0")), matches.size());
        int end = Math.min(start + Integer.parseInt(query.getOrDefault("endlimit", "100")), matches.size());
        if (start == end) {
            return answer(null);
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> restaurant : matches.subList(start, end)) {
            StringBuilder row = new StringBuilder("{");
            for (Map.Entry<String, String> field : restaurant.entrySet()) {
                row.append(quote(field.getKey())).append(':').append(quote(field.getValue())).append(',');
            }
            String logo = base + "/img/logo/" + restaurant.get("shop_id") + ".png";
            row.append("\"cuisine\":").append(quote(cuisineName(restaurant.get("cuisine_id"))))
                    .append(",\"shoplogo\":").append(quote(logo))
                    .append(",\"gallery_image\":").append(quote(base + "/img/gallery/" + restaurant.get("shop_id") + ".png"))
                    .append(",\"cuisine_image\":").append(quote(base + "/img/cuisine/" + restaurant.get("cuisine_id") + ".png"))
                    .append(",\"distance_in_km\":").append(distance(latitude, longitude, restaurant)).append('}');
            rows.add(row.toString());
        }
        List<String> cuisines = new ArrayList<>();
        for (Map<String, String> cuisine : tables.get("cuisines")) {
            int count = 0;
            for (Map<String, String> restaurant : matches) {
                count += cuisine.get("id").equals(restaurant.get("cuisine_id")) ? 1 : 0;
            }
            cuisines.add("{\"id\":" + quote(cuisine.get("id")) + ",\"name\":" + quote(cuisine.get("name")) + ",\"totalcount\":" + quote(String.valueOf(count)) + "}");
        }
        return answer("[[" + String.join(",", rows) + "],[" + String.join(",", cuisines) + "]]");
    }

    private byte[] add(Map<String, String> form) {
        if (form.getOrDefault("shop_name", "").trim().isEmpty()) {
            return "{\"response_code\":0,\"message\":\"The restaurant name is required\"}".getBytes(StandardCharsets.UTF_8);
        }
        List<Map<String, String>> restaurants = tables.get("restaurants");
        int lastId = 0;
        for (Map<String, String> restaurant : restaurants) {
            lastId = Math.max(lastId, Integer.parseInt(restaurant.get("shop_id")));
        }
        Map<String, String> added = new LinkedHashMap<>();
        for (String column : restaurants.get(0).keySet()) {
            added.put(column, NUMBERS.contains(column) ? "0" : form.getOrDefault(column, ""));
        }
        added.put("shop_id", String.valueOf(lastId + 1));
        restaurants.add(added);
        return "{\"response_code\":1,\"message\":\"Restaurant added\"}".getBytes(StandardCharsets.UTF_8);
    }

    private String cuisineName(String id) {
        for (Map<String, String> cuisine : tables.get("cuisines")) {
            if (cuisine.get("id").equals(id)) {
                return cuisine.get("name");
            }
        }
        return "";
    }

    /**
     * Great-circle distance in km, or JSON null unless both places are known.
     */
    private static String distance(String latitude, String longitude, Map<String, String> restaurant) {
        if (latitude.isEmpty() || longitude.isEmpty() || restaurant.get("latitude").isEmpty() || restaurant.get("longitude").isEmpty()) {
            return "null";
        }
        double lat1 = Math.toRadians(Double.parseDouble(latitude)), lat2 = Math.toRadians(Double.parseDouble(restaurant.get("latitude")));
        double dLng = Math.toRadians(Double.parseDouble(restaurant.get("longitude")) - Double.parseDouble(longitude));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return String.valueOf(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * The service's envelope: "data" holds its JSON as a string; response_code 0 when there is none.
     */
    private static byte[] answer(String data) {
        String body = data == null ? "{\"response_code\":0,\"data\":\"\"}" : "{\"response_code\":1,\"data\":" + quote(data) + "}";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.6f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
