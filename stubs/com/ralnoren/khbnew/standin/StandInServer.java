/* Stands in for the service's HTTP backend (not available here): a JDK HttpServer in front of the in-memory Backend. */
package com.ralnoren.khbnew.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Serves the calls of com.ralnoren.khbnew.api.ApiManager on this machine, from the data in seed.json (beside this
 * class). Run it with {@code main [port]} (default 8080, the app's default server setting); tests start it in-process
 * with {@link #start(int)}.
 */
public class StandInServer {
    private static Backend current;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://localhost:" + port);
    }

    /** Starts a server with fresh seed data on the port (0: a free one) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        Backend backend;
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            backend = new Backend(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        Map<String, BiFunction<Map<String, String>, String, JsonObject>> routes = new HashMap<>();
        routes.put("/api/user/login", (p, base) -> backend.login(p));
        routes.put("/api/user/login_third", (p, base) -> backend.loginThird(p));
        routes.put("/api/user/companies", (p, base) -> backend.companies(p));
        routes.put("/api/user/choose_company", (p, base) -> backend.chooseCompany(p));
        routes.put("/api/user/send_code", (p, base) -> backend.sendCode(p));
        routes.put("/api/user/code_login", (p, base) -> backend.codeLogin(p));
        routes.put("/api/user/bind_phone", (p, base) -> backend.bindPhone(p));
        routes.put("/api/file/list", (p, base) -> backend.files(p));
        routes.put("/api/file/add", (p, base) -> backend.addFile(p));
        routes.put("/api/system/cloudversion", (p, base) -> backend.cloudversion(base));
        routes.put("/api/system/update", backend::update);
        routes.put("/api/conference/config", backend::config);
        routes.put("/api/conference/verify", (p, base) -> backend.verify(p));
        routes.put("/api/im/add_group_member", (p, base) -> backend.addGroupMember(p));
        routes.put("/api/conference/all", (p, base) -> backend.all(p));
        routes.put("/api/conference/info", (p, base) -> backend.info(p));
        routes.put("/api/conference/create", (p, base) -> backend.create(p));
        routes.put("/api/conference/edit", (p, base) -> backend.edit(p));
        routes.put("/api/conference/del", (p, base) -> backend.del(p));
        routes.put("/api/customer/find", (p, base) -> backend.findCustomers(p));
        routes.put("/api/customer/call_log", (p, base) -> backend.callLog(p));
        routes.put("/api/customer/error_call_log", (p, base) -> backend.errorCallLog(p));
        routes.put("/api/order/list", (p, base) -> backend.orders(p));
        routes.put("/api/pad/heartbeat", (p, base) -> backend.padHeartbeat(p));
        routes.put("/api/pad/commands", (p, base) -> backend.padCommands(p));
        routes.put("/api/pad/state", (p, base) -> backend.padState(p));
        routes.put("/api/pad/command", (p, base) -> backend.padCommand(p));
        routes.put("/api/pad/states", (p, base) -> backend.padStates(p));
        server.createContext("/", exchange -> {
            BiFunction<Map<String, String>, String, JsonObject> route = routes.get(exchange.getRequestURI().getPath());
            byte[] body = route == null ? new byte[0]
                    : route.apply(fields(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host")).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route == null ? 404 : 200, route == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/download/", exchange -> {
            byte[] apk = backend.apk(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (apk != null) out.write(apk);
            }
        });
        server.createContext(backend.privacyPath(), exchange -> {
            byte[] page = Backend.privacyPage();
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        current = backend;
        // The real IM service reports sent messages to the app's server by an HTTP callback; here
        // the in-JVM hub calls this backend directly, and because the field is static, only the
        // server started last receives them.
        TIMManager.afterSend = backend::imSent;
        return server.getAddress().getPort();
    }

    /** Test code only: gives an account an order with the pay status ("1" paid, "0" unpaid, "2" cancelled). */
    public static void addOrder(String uid, String title, String amount, String payStatus) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("title", title);
        order.addProperty("amount", amount);
        order.addProperty("pay_status", payStatus);
        current.addOrder(order);
    }

    /** The query's and the form body's fields. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
