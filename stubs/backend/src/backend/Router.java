/*
 * Stand-in for the operator's back-office server: maps method + path template (with {vars}, under
 * /UmniahMobileServiceV20/rest, trailing slash optional) to the areas' handlers.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router {
    public static final String ROOT = "/UmniahMobileServiceV20/rest";

    /** Answers a request: the returned object is written as JSON, a String as it is. */
    public interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.segments = split(ROOT + template);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void post(String template, Handler handler) {
        routes.add(new Route("POST", template, handler));
    }

    public void get(String template, Handler handler) {
        routes.add(new Route("GET", template, handler));
    }

    public void put(String template, Handler handler) {
        routes.add(new Route("PUT", template, handler));
    }

    Object dispatch(String method, String path, Map<String, String> query, String body, String host) {
        String[] parts = split(path);
        for (Route route : routes) {
            Map<String, String> vars = match(route.segments, parts);
            if (vars != null && route.method.equals(method)) {
                return route.handler.handle(new Request(method, body, vars, query, host));
            }
        }
        throw new BackendError(404, "الخدمة غير موجودة", "No such service: " + method + " " + path);
    }

    private static Map<String, String> match(String[] template, String[] parts) {
        if (template.length != parts.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String t = template[i];
            if (t.startsWith("{") && t.endsWith("}")) {
                vars.put(t.substring(1, t.length() - 1), parts[i]);
            } else if (!t.equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
