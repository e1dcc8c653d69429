// Stand-in for the app's servers, which can't be had here: one HTTP server on loopback that answers each endpoint the app calls, computed from the request.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start(int)} (0 picks a free port) and point the app at {@link #getUrl()}
 * through the system property {@code app.server}. Each area registers its endpoints in its own
 * route file, listed in {@link #ROUTE_FILES}.
 */
public final class StandInServer {

    /** One line per area's route file. */
    private static final List<Routes> ROUTE_FILES = Arrays.asList(
            new CoreRoutes(),
            new PayRoutes(),
            new NamingRoutes(),
            new BaziRoutes(),
            new LoginRoutes(),
            new NameAnalysisRoutes(),
            new MeLegacyRoutes()
    );

    /** An area's endpoints. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Answers one endpoint. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on loopback at the given port, or at a free one for 0, with every area's routes. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http);
        for (Routes routes : ROUTE_FILES) {
            routes.register(server);
        }
        http.createContext("/", server::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    /** Registers a handler for a path; a path ending in "/*" takes every path below it. */
    public void route(String path, Handler handler) {
        Map<String, Handler> into = path.endsWith("/*") ? prefixRoutes : routes;
        String key = path.endsWith("/*") ? path.substring(0, path.length() - 1) : path;
        if (into.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("two route files answer " + path);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL, e.g. http://127.0.0.1:8080, that {@code app.server} takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = Request.of(exchange);
            Handler handler = routes.get(request.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(e.getKey())) {
                        handler = e.getValue();
                        break;
                    }
                }
            }
            response = handler == null
                    ? Response.error(404, "no endpoint " + request.path)
                    : handler.handle(request);
        } catch (Exception e) {
            response = Response.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** One request: method, path, query and form parameters, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        /** Host and port the app called, so answers can name URLs on this server. */
        public final String baseUrl;
        private final Map<String, String> params;
        private final HttpExchange exchange;

        private Request(HttpExchange exchange, String body, Map<String, String> params) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.params = params;
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }

        static Request of(HttpExchange exchange) throws IOException {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8);
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            return new Request(exchange, body, params);
        }

        private static void parseForm(String form, Map<String, String> into) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.putIfAbsent(key, value);
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** 200 with the object written as JSON. */
        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response json(int status, Object value) {
            return new Response(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with a web page. */
        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Response error(int status, String message) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", status);
            error.put("msg", message);
            return json(status, error);
        }
    }

    /** The start command's server alone: {@code StandInServer [port]}, 8080 by default. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.getUrl());
        Thread.currentThread().join();
    }
}
