package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server, which can't be had: the three calls of
 * app.main.api.UserRequest, on 127.0.0.1. It remembers the language that each device reports and
 * answers it back for that device; it serves the service types with their phone numbers from
 * services.json beside it.
 * Run: java server.StandInServer [port] (8089 when none is given).
 */
public class StandInServer {
    public static final Path SERVICES = Paths.get("stubs", "server", "services.json");

    public final Map<String, String> languages = new ConcurrentHashMap<>();
    public final HttpServer http;
    public final Path services;

    public StandInServer(int port, Path services) throws IOException {
        this.services = services;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/language", this::language);
        http.createContext("/services", this::services);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // GET ?device_id= answers the language that device reported; POST device_id, language reports it
    private void language(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (form.get("device_id") == null || form.get("language") == null) {
                send(exchange, 400, failure("device_id and language are needed"));
                return;
            }
            languages.put(form.get("device_id"), form.get("language"));
            answer.addProperty("result", 1);
            answer.addProperty("message", "saved");
            send(exchange, 200, answer);
            return;
        }
        String deviceId = form(exchange.getRequestURI().getRawQuery()).get("device_id");
        String language = deviceId == null ? null : languages.get(deviceId);
        if (language == null) {
            send(exchange, 404, failure("no language reported for this device"));
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("device_id", deviceId);
        device.addProperty("language", language);
        answer.addProperty("result", 1);
        answer.addProperty("message", "success");
        answer.add("language", device);
        send(exchange, 200, answer);
    }

    private void services(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("message", "success");
        answer.add("data", JsonParser.parseString(new String(Files.readAllBytes(services), StandardCharsets.UTF_8)));
        send(exchange, 200, answer);
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = new StandInServer(port, SERVICES);
        System.out.println("stand-in server on " + server.url());
    }
}
