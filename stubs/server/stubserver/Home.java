// Part of the backend stand-in (see StubServer): what the home screen shows over itself. Home alerts: the
// catalogue's "home_alerts" (contents and the my-message they link to) are offered to every member, and
// alert(...) gives one member an alert of their own; each member sees the ones they have not read yet, newest
// first, and reading one (closing it or taking its button) keeps it from showing again. Policy updates: the
// version a member agreed to goes out in their account info (Accounts) and is set by agreeing (Accounts); the
// policy's pages are served as the catalogue's "policy_pages" hold them.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.OK;

public class Home {
    /** One alert in the app's Alert shape (shared/data/Alert.kt); owner 0 means every member. */
    public static final class Alert {
        public String id, my_message_id, contents, close_time, created_at, updated_at;
        transient int owner;
    }

    private final Accounts accounts;
    private final List<Alert> alerts = new ArrayList<>();
    private final Map<Integer, Set<String>> read = new ConcurrentHashMap<>();

    Home(StubServer s, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement e : s.catalogue.section("home_alerts")) {
            JsonObject o = e.getAsJsonObject();
            add(0, o.get("contents").getAsString(), o.has("my_message_id") ? o.get("my_message_id").getAsString() : "");
        }
        s.route("GET", "/home-alerts", this::list);
        s.route("PATCH", "/home-alerts/{id}", this::read);
        // The terms of use and the privacy policy (the catalogue's "policy_pages"): plain pages at their paths.
        for (JsonElement e : s.catalogue.section("policy_pages")) {
            JsonObject o = e.getAsJsonObject();
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>")
                    .append(o.get("title").getAsString()).append("</h1>");
            for (JsonElement p : o.getAsJsonArray("paragraphs")) html.append("<p>").append(p.getAsString()).append("</p>");
            byte[] page = html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            s.page(o.get("path").getAsString(), ex -> {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            });
        }
    }

    /** Gives one member an alert of their own, linked to one of their messages. */
    public Alert alert(User u, String contents, String myMessageId) { return add(u.id, contents, myMessageId); }

    private synchronized Alert add(int owner, String contents, String myMessageId) {
        Alert a = new Alert();
        a.id = String.valueOf(alerts.size() + 1);
        a.owner = owner;
        a.contents = contents;
        a.my_message_id = myMessageId;
        a.created_at = a.updated_at = Instant.now().toString();
        a.close_time = "";
        alerts.add(a);
        return a;
    }

    private synchronized Reply list(Call c) {
        User u = accounts.user(c);
        Set<String> done = read.getOrDefault(u.id, Set.of());
        List<Alert> open = new ArrayList<>();
        for (int i = alerts.size() - 1; i >= 0; i--) {
            Alert a = alerts.get(i);
            if ((a.owner == 0 || a.owner == u.id) && !done.contains(a.id)) open.add(a);
        }
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("page_size", "10")));
        int from = Math.min(open.size(), (page - 1) * size);
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (open.size() + size - 1) / size));
        pager.addProperty("total", open.size());
        return new Reply(OK, open.subList(from, Math.min(open.size(), from + size))).pager(pager);
    }

    private synchronized Reply read(Call c) {
        User u = accounts.user(c);
        String id = c.pathParams.get("id");
        boolean mine = alerts.stream().anyMatch(a -> a.id.equals(id) && (a.owner == 0 || a.owner == u.id));
        if (!mine) throw new Fail(404000, "no such alert");
        read.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(id);
        return new Reply(OK, "");
    }
}
