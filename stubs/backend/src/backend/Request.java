/*
 * Stand-in for the operator's back-office server: one request as a handler sees it (path variables,
 * query parameters, JSON body).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class Request {
    public final String method;
    public final String body;
    final Map<String, String> vars;
    final Map<String, String> query;
    /** The Host header: where the client reached this server (host:port). */
    public final String host;

    Request(String method, String body, Map<String, String> vars, Map<String, String> query, String host) {
        this.method = method;
        this.host = host;
        this.body = body;
        this.vars = vars;
        this.query = query;
    }

    /** A {name} of the path template. */
    public String var(String name) {
        return vars.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The body as a JSON object (empty when there is none). */
    public JsonObject json() {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            // answered below
        }
        throw new BackendError(400, "طلب غير صالح", "Malformed request");
    }

    /** A text field of the JSON body, or "" when it is missing or null. */
    public String field(String name) {
        JsonElement value = json().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
