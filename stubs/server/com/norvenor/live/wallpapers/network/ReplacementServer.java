package com.norvenor.live.wallpapers.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's backend, which cannot be reached: answers every LaunRequest path and
 * the house ads from the files in stubs/server/data (lists paged and filtered, flags as written),
 * and serves data/files/ under /files/. "{base}" in a data file becomes this server's base URL.
 * start() runs it on 127.0.0.1 once per JVM and points the system property wallpaper.server at it.
 * Standalone: java -cp <test classpath> com.norvenor.live.wallpapers.network.ReplacementServer [port]
 */
public class ReplacementServer {
    private static String base;

    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ReplacementServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("wallpaper.server", base);
        }
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("wallpaper.server=" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0) + " data=" + data());
    }

    static File data() {
        String dir = System.getProperty("wallpaper.server.data");
        if (dir != null) return new File(dir);
        File here = new File("stubs/server/data");
        return here.isDirectory() ? here : new File("../stubs/server/data");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/") && !path.contains("..")) {
                File f = new File(data(), path.substring(1));
                send(ex, f.isFile() ? 200 : 404, type(f.getName()), f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            String body;
            switch (path) {
                case "/house_ads": body = text("house_ads.json"); break;
                case "/switch/config": body = text("flags.json"); break;
                case "/switch/time": body = text("time.json"); break;
                case "/wallpaper/4k": case "/wallpaper/beauty": case "/wallpaper/4d":
                case "/wallpaper/lighting": case "/wallpaper/clock":
                    JsonObject page = new JsonObject();
                    page.addProperty("ret", 0);
                    page.add("data", page(filter(list(path.substring(11) + ".json"), q), q));
                    body = page.toString();
                    break;
                case "/game/category": body = page(filter(list("games.json"), q), q).toString(); break;
                case "/game/push": body = page(list("games.json"), q).toString(); break;
                case "/game/wallpaper":
                    JsonArray cates = page(filter(list("game_categories.json"), q), q);
                    int limit = Integer.parseInt(q.getOrDefault("limit", "6"));
                    for (JsonElement c : cates) {
                        Map<String, String> ofCate = new HashMap<>();
                        ofCate.put("cate_id", c.getAsJsonObject().get("cate_id").getAsString());
                        JsonArray items = new JsonArray();
                        for (JsonElement g : filter(list("games.json"), ofCate)) if (items.size() < limit) items.add(g);
                        c.getAsJsonObject().add("items", items);
                    }
                    body = cates.toString();
                    break;
                default: body = null;
            }
            if (body == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String text(String name) throws IOException {
        File f = new File(data(), name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base) : null;
    }

    private static JsonArray list(String name) throws IOException {
        return JsonParser.parseString(text(name)).getAsJsonArray();
    }

    /** Keeps the items whose cate_id, thematics_id and w_type equal the query's, where both have one. */
    private static JsonArray filter(JsonArray items, Map<String, String> q) {
        JsonArray out = new JsonArray();
        next:
        for (JsonElement e : items) {
            for (String key : new String[]{"cate_id", "thematics_id", "w_type"}) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (q.containsKey(key) && v != null && !v.getAsString().equals(q.get(key))) continue next;
            }
            out.add(e);
        }
        return out;
    }

    /** Page "page" (from 1) of "pageSize" items; empty past the end. */
    private static JsonArray page(JsonArray items, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) out.add(items.get(i));
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
