// Stand-in for the app's server (not available here): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the IdeaApiService paths the app's jobs call. It keeps
// users, codes, coins, relations, messages and live rooms in memory and answers BaseResponse JSON:
// code "10000" with message and data on success, another code with a message on failure.
// Start: mvn -B -q compile exec:java -Dexec.args=8080 (see README); the app reaches it when the system property
// "server" is set to http://127.0.0.1:8080/ (see RetrofitHelper).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public static final String OK = "10000";
    public static final String ERROR = "12001";

    /** Answers one path: the request's JSON body or query parameters in, the data out. */
    public interface Handler {
        Object handle(JSONObject request);
    }

    /** Thrown by a handler: the reply carries this message and the error code. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** Data returned as it is, not wrapped in a BaseResponse. */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    public final Accounts accounts = new Accounts(this);
    public final Lives lives = new Lives(this);
    public final Mine mine = new Mine(this);
    public final Configs configs = new Configs(this);
    public final Chats chats = new Chats(this);
    public final Calls calls = new Calls(this);

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the handler of a path, matched against the end of the request's path. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = null;
        int matched = 0;
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            if (path.endsWith("/" + e.getKey()) && e.getKey().length() > matched) {
                handler = e.getValue();
                matched = e.getKey().length();
            }
        }
        JSONObject request = readRequest(exchange);
        JSONObject reply = new JSONObject();
        Object body = reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply.put("code", ERROR);
            reply.put("message", "no such path: " + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = handler.handle(request);
                }
                if (data instanceof Raw) {
                    body = ((Raw) data).body;
                } else {
                    reply.put("code", OK);
                    reply.put("message", "success");
                    reply.put("data", data);
                }
            } catch (Fail f) {
                reply.put("code", ERROR);
                reply.put("message", f.getMessage());
            }
        }
        byte[] out = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject readRequest(HttpExchange exchange) throws IOException {
        JSONObject request = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                request.putAll(JSON.parseObject(body));
            }
        }
        request.put("remoteIp", exchange.getRemoteAddress().getAddress().getHostAddress());
        return request;
    }
}
