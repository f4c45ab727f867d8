// Part of the backend stand-in (see StubServer): each member's home notifications and "my messages", read
// and delete state, the push tokens of the member's devices, and the pushes the app reports tapped. Other
// parts of the server (survey rewards, exchange orders, answered inquiries) and a person or a test create
// them with post(...) and notify(...); every member also has the messages of the catalogue's "messages" (id,
// title, contents), which home alerts may link to. All in memory.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.OK;

public class Notifications {
    /** A home notification in the app's shape (shared/data/HomeNotification.kt); link names the screen a tap opens. */
    public static final class Notice {
        public String id, title, category, created_at, link, content_identifier;
        public boolean is_read;
    }

    /** A message in the app's shape (shared/data/Message.kt). */
    public static final class Message {
        public String id, title, contents, created_at;
    }

    /** What one member has: newest first. */
    private static final class State {
        final List<Notice> notices = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();   // device id -> what the app sent
    }

    private final Accounts accounts;
    private final List<Message> everyone = new ArrayList<>();
    private final Map<Integer, State> states = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    /** The pushes the app reported tapped (unique_id, link), oldest first. */
    public final List<Map<String, String>> clicks = new ArrayList<>();

    Notifications(StubServer s, Accounts accounts) {
        this.accounts = accounts;
        s.catalogue.section("messages").forEach(e -> everyone.add(StubServer.GSON.fromJson(e, Message.class)));
        s.route("GET", "/home-notifications", c -> {
            State st = state(c);
            synchronized (st) { return page(c, st.notices); }
        });
        s.route("PATCH", "/home-notifications/", c -> read(c, ""));
        s.route("PATCH", "/home-notifications/{id}", c -> read(c, c.pathParams.get("id")));
        s.route("DELETE", "/home-notifications/{id}", this::delete);
        s.route("GET", "/my-messages", c -> {
            State st = state(c);
            synchronized (st) { return page(c, st.messages); }
        });
        s.route("GET", "/my-messages/{id}", c -> {
            State st = state(c);
            synchronized (st) {
                return new Reply(OK, st.messages.stream().filter(m -> m.id.equals(c.pathParams.get("id"))).findFirst()
                        .orElseThrow(() -> new Fail(404000, "no such message")));
            }
        });
        s.route("POST", "/user-app-push-tokens", c -> {
            String device = c.str("device_id") != null ? c.str("device_id") : c.str("token");
            if (device == null || device.isEmpty()) throw new Fail(400000, "no push token");
            State st = state(c);
            synchronized (st) { st.pushTokens.put(device, c.body.toString()); }
            return new Reply(OK, "");
        });
        s.route("POST", "/notification-clicked-tracking", c -> {
            synchronized (clicks) { clicks.add(Map.of("unique_id", String.valueOf(c.str("unique_id")), "link", String.valueOf(c.str("link")))); }
            return new Reply(OK, "");
        });
    }

    private State state(Call c) { return state(accounts.user(c)); }

    private State state(User u) {
        return states.computeIfAbsent(u.id, id -> {
            State st = new State();
            for (Message m : everyone) {
                Message mine = StubServer.GSON.fromJson(StubServer.GSON.toJson(m), Message.class);
                mine.created_at = Instant.now().toString();
                st.messages.add(mine);
            }
            return st;
        });
    }

    // ---- what the rest of the server, a person or a test does ----

    /**
     * Sends a member a message, with the home notification that opens it. Returns the message id
     * (what an order delivered to "My Message" keeps as its delivery address).
     */
    public String post(User u, String title, String contents) {
        Message m = new Message();
        m.id = String.valueOf(ids.incrementAndGet());
        m.title = title;
        m.contents = contents;
        m.created_at = Instant.now().toString();
        State st = state(u);
        synchronized (st) { st.messages.add(0, m); }
        notify(u, "OTHERS", title, "MY_MESSAGE_DETAIL", m.id);
        return m.id;
    }

    /**
     * Puts a home notification on a member's list: category (NOTICE, SURVEY, QUICKPOLL, PROMOTION, OTHERS),
     * the link the app opens (e.g. POINT_HISTORY, QUICKPOLL_VOTE, MY_MESSAGE_DETAIL) and the item there.
     */
    public Notice notify(User u, String category, String title, String link, String contentIdentifier) {
        Notice n = new Notice();
        n.id = String.valueOf(ids.incrementAndGet());
        n.category = category;
        n.title = title;
        n.link = link;
        n.content_identifier = contentIdentifier;
        n.created_at = Instant.now().toString();
        State st = state(u);
        synchronized (st) { st.notices.add(0, n); }
        return n;
    }

    /** The member's home notifications, newest first. */
    public List<Notice> notices(User u) {
        State st = state(u);
        synchronized (st) { return new ArrayList<>(st.notices); }
    }

    /** The push tokens the member's devices registered (device id -> what the app sent). */
    public Map<String, String> pushTokens(User u) {
        State st = state(u);
        synchronized (st) { return new LinkedHashMap<>(st.pushTokens); }
    }

    // ---- endpoints ----

    /** One page (query page from 1, page_size) of a list, with the pager the app reads. */
    private static Reply page(Call c, List<?> all) {
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("page_size", "10")));
        int from = Math.min(all.size(), (page - 1) * size);
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (all.size() + size - 1) / size));
        pager.addProperty("total", all.size());
        return new Reply(OK, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))).pager(pager);
    }

    /** Marks one notification read; an empty id marks them all read. */
    private Reply read(Call c, String id) {
        State st = state(c);
        synchronized (st) {
            for (Notice n : st.notices) if (id.isEmpty() || n.id.equals(id)) n.is_read = true;
            if (!id.isEmpty() && st.notices.stream().noneMatch(n -> n.id.equals(id))) throw new Fail(404000, "no such notification");
        }
        return new Reply(OK, "");
    }

    /** Deletes one notification; the id "all" deletes them all. */
    private Reply delete(Call c) {
        String id = c.pathParams.get("id");
        State st = state(c);
        synchronized (st) {
            if (id.equals("all")) st.notices.clear();
            else if (!st.notices.removeIf(n -> n.id.equals(id))) throw new Fail(404000, "no such notification");
        }
        return new Reply(OK, "");
    }
}
