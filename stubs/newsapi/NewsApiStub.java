// Stand-in for newsapi.org's v1 sources and articles endpoints, serving data.json on 127.0.0.1.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApiStub {
    public final AtomicInteger sourceRequests = new AtomicInteger();
    public final HttpServer server;
    private final JSONObject data;

    public NewsApiStub() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/newsapi/data.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                answer(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        String path = ex.getRequestURI().getPath();
        JSONObject reply = new JSONObject().put("status", "ok");
        if (path.equals("/v1/sources")) {
            sourceRequests.incrementAndGet();
            JSONArray all = data.getJSONArray("sources"), sources = new JSONArray();
            // Only language filters the sources here; newsapi.org v1 also accepted category and
            // country, which this stub ignores.
            String language = query.get("language");
            for (int i = 0; i < all.length(); i++) {
                if (language == null || language.equals(all.getJSONObject(i).getString("language"))) {
                    sources.put(all.getJSONObject(i));
                }
            }
            reply.put("sources", sources);
        } else if (path.equals("/v1/articles")) {
            // No apiKey parameter is checked here, while newsapi.org rejects a request that lacks
            // one.
            JSONArray articles = data.getJSONObject("articles").optJSONArray(String.valueOf(query.get("source")));
            reply = articles != null ? reply.put("articles", articles) : new JSONObject().put("status", "error")
                    .put("code", "sourceDoesntExist").put("message", "The news source doesn't exist.");
        } else {
            send(ex, 404, "{}");
            return;
        }
        send(ex, 200, reply.toString());
    }

    public static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
