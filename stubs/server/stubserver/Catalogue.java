// Part of the backend stand-in (see StubServer): the catalogue a person can edit, stubs/server/catalogue.json
// (or the file the system property stub.catalogue names), loaded at start. Each feature reads its own
// top-level section (surveys, quickpolls, events, exchange_items, faqs...) and offers it by its own rules.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Catalogue {
    private final JsonObject root;

    Catalogue(Path file) {
        try {
            root = Files.exists(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) { throw new IllegalStateException("catalogue " + file, e); }
    }

    static Catalogue load() { return new Catalogue(Path.of(System.getProperty("stub.catalogue", "stubs/server/catalogue.json"))); }

    /** One value of the file (such as policy_version); null when the file has none. */
    public com.google.gson.JsonElement value(String key) { return root.get(key); }

    /** The entries of one section; empty when the file has none. */
    public JsonArray section(String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }
}
