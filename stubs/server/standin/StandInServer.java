/*
 * Answers videos.list with only each video's title, one high thumbnail and its duration. The
 * YouTube Data API, by contrast, adds kind, etag and pageInfo to its reply, and kind and etag to
 * each item. Its snippet also holds more fields, with thumbnails in several sizes that each give a
 * width and height.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in server, on loopback, for the two outside servers the app calls: the track API
 * ({@code GET v1/track}) and the YouTube Data API's {@code videos.list} ({@code GET youtube/v3/videos}),
 * answered from the tracks in tracks.tsv beside this file. Thumbnails point back here, at plain
 * placeholder images. The API key is not checked.
 */
public final class StandInServer {
    private final HttpServer server;
    private final List<Map<String, String>> tracks = new ArrayList<>();
    private final Gson gson = new Gson();

    public StandInServer(File data, int port) throws IOException {
        List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
        String[] columns = {"id", "lang", "type", "views", "title", "duration"};
        for (String line : lines) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] cells = line.split("\t");
            Map<String, String> track = new HashMap<>();
            for (int i = 0; i < columns.length; i++) track.put(columns[i], cells[i]);
            tracks.add(track);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/track", exchange -> json(exchange, topTracks(query(exchange))));
        server.createContext("/youtube/v3/videos", exchange -> json(exchange, videos(query(exchange))));
        server.createContext("/thumb/", this::thumbnail);
        server.start();
    }

    /** Where the server answers, such as http://127.0.0.1:8089/ */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> topTracks(Map<String, String> query) {
        int order = Integer.parseInt(query.getOrDefault("sort[view]", "-1"));
        int limit = Integer.parseInt(query.getOrDefault("pagination[limit]", "50"));
        List<Map<String, Object>> data = tracks.stream()
                .filter(t -> matches(t, "type", query.get("cond[type]")) && matches(t, "lang", query.get("cond[lang]")))
                .sorted(Comparator.comparingLong((Map<String, String> t) -> order * Long.parseLong(t.get("views"))))
                .limit(limit)
                .map(t -> single("id", t.get("id")))
                .collect(Collectors.toList());
        return single("data", data);
    }

    private static boolean matches(Map<String, String> track, String column, String wanted) {
        return wanted == null || wanted.equalsIgnoreCase(track.get(column));
    }

    private Map<String, Object> videos(Map<String, String> query) {
        // A request without part gets items that hold only their id here, whereas the YouTube Data
        // API rejects it, since part is required there.
        List<String> parts = Arrays.asList(query.getOrDefault("part", "").split(","));
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : query.getOrDefault("id", "").split(",")) {
            tracks.stream().filter(t -> t.get("id").equals(id.trim())).findFirst().ifPresent(t -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", t.get("id"));
                if (parts.contains("snippet")) {
                    Map<String, Object> snippet = new LinkedHashMap<>();
                    snippet.put("title", t.get("title"));
                    snippet.put("thumbnails", single("high", single("url", url() + "thumb/" + t.get("id") + ".png")));
                    item.put("snippet", snippet);
                }
                if (parts.contains("contentDetails")) item.put("contentDetails", single("duration", t.get("duration")));
                if (items.size() < max) items.add(item);
            });
        }
        return single("items", items);
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(120, 68, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return query;
    }

    private void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
