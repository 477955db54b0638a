/*
 * Stand-in for the operator's back-office server (the real one can't be had): a small working
 * replacement on the JDK HttpServer, serving the app's endpoints under /UmniahMobileServiceV20/rest
 * from the in-memory State seeded by stubs/backend/data/seed.json.
 * Start alone: mvn -B test-compile exec:java  (port: -Dbackend.port=N or BACKEND_PORT, default 8089;
 * seed file: -Dbackend.seed=PATH).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    /** The served areas, one line each. */
    static final Area[] AREAS = {
            new UpdateCheckerArea(),
            new LoginArea(),
            new LookupArea(),
            new RechargeArea(),
            new CvmArea(),
            new ProductArea(),
            new SimSwapArea(),
            new SwapDisabledArea(),
            new OwnerArea(),
            new ProfileArea(),
            new RegistrationArea(),
            new ActivationArea(),
            new ArchivingArea(),
            new PosArea(),
            new AllocationArea(),
            new KpiArea(),
            new ReportArea(),
            new SurveyArea(),
            new OrderArea(),
    };

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Router router = new Router();
    public final State state;
    private final AtomicInteger served = new AtomicInteger();

    private BackendServer(int port, State state) throws IOException {
        this.state = state;
        for (Area area : AREAS) {
            area.register(router, state);
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0: a free one) with the seed file from -Dbackend.seed or the default. */
    public static BackendServer start(int port) throws IOException {
        String seed = System.getProperty("backend.seed", "stubs/backend/data/seed.json");
        return new BackendServer(port, new State(Paths.get(seed)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many requests it has answered. */
    public int served() {
        return served.get();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        served.incrementAndGet();
        int status = 200;
        Object answer;
        try {
            String body = read(exchange.getRequestBody());
            synchronized (state) {
                answer = router.dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), body,
                        exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (BackendError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("errorMsg1", e.arabic);
            error.addProperty("errorMsg2", e.getMessage());
            JsonObject wrapper = new JsonObject();
            wrapper.add("response", error);
            answer = wrapper;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = e.toString();
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (answer instanceof String ? "text/plain" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        BackendServer server = start(port == null || port.isEmpty() ? 8089 : Integer.parseInt(port));
        System.out.println("Back-office stand-in listening on http://localhost:" + server.port() + Router.ROOT);
    }
}
