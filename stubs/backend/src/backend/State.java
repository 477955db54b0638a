/*
 * Stand-in for the operator's back-office server: its data, kept in memory as a JSON tree seeded
 * from stubs/backend/data/seed.json. Areas read and change the tree while holding this object's lock
 * (the server takes it around each request); reset() brings the seed back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class State {
    private final Path seed;
    private JsonObject data;

    public State(Path seed) throws IOException {
        this.seed = seed;
        reset();
    }

    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** A data file that ships beside the seed file (a path relative to its folder). */
    public Path file(String name) {
        return seed.resolveSibling(name);
    }

    /** A top-level object section such as "app" (made empty when missing). */
    public synchronized JsonObject section(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** A top-level list such as "users" (made empty when missing). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of a list whose field has the given text value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonElement v = element.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
