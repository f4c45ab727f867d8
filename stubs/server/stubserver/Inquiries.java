// Part of the backend stand-in (see StubServer): inquiries a member sends from the inquiry form. Each is kept with
// its category, title, description, reply e-mail, the survey number or exchange order it is about (where given)
// and its attachments, which must be files the same member uploaded before (/upload-file, source INQUIRY). Each is
// answered at once by a message to the member with the FAQs of its category (Support), as the help desk's first reply.
package stubserver;

import com.google.gson.JsonElement;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.OK;

public class Inquiries {
    /** One inquiry as the server keeps it. */
    public record Inquiry(String id, int userId, String category, String title, String description, String email,
                          String number, String locale, List<String> attachments, Instant at) {}

    static final Set<String> CATEGORIES = Set.of("SURVEY", "POINTS", "QUICKPOLL", "ACCOUNT", "ENTERTAINMENT", "OTHERS");

    private final List<Inquiry> inquiries = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Accounts accounts;
    private final Uploads uploads;
    private final StubServer server;

    Inquiries(StubServer s, Accounts accounts, Uploads uploads) {
        this.accounts = accounts;
        this.uploads = uploads;
        this.server = s;
        s.route("POST", "/inquiries", this::post);
    }

    private Reply post(Call c) {
        User u = accounts.user(c);
        String category = c.str("category");
        if (category == null || !CATEGORIES.contains(category)) throw new Fail(400000, "unknown category");
        String title = text(c, "title"), description = text(c, "description");
        String email = c.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400000, "bad email address");
        List<String> files = new ArrayList<>();
        if (c.body.has("attachments")) for (JsonElement e : c.body.getAsJsonArray("attachments")) {
            Uploads.Stored f = uploads.get(e.getAsString());
            if (f == null || f.userId() != u.id) throw new Fail(400000, "unknown attachment " + e.getAsString());
            files.add(e.getAsString());
        }
        String number = c.str("receive_number") != null && !c.str("receive_number").isEmpty() ? c.str("receive_number") : c.str("number");
        Inquiry i = new Inquiry(String.valueOf(ids.getAndIncrement()), u.id, category, title, description, email,
                number == null ? "" : number, c.str("locale"), List.copyOf(files), Instant.now());
        inquiries.add(i);
        answer(u, i);
        return new Reply(OK, Map.of("id", i.id()));
    }

    /** The reply: the FAQs of the inquiry's category (their HTML as text), and where a further reply will go. */
    private void answer(User u, Inquiry i) {
        StringBuilder reply = new StringBuilder("您好，我们已收到您关于「" + i.title() + "」的问题。");
        for (Support.Faq f : server.support.faqs)
            if (f.category().equals(i.category())) reply.append("\n\n").append(f.title()).append("\n").append(f.description().replaceAll("<[^>]+>", ""));
        reply.append("\n\n如仍有疑问，我们会回复到 ").append(i.email()).append("。");
        server.notifications.post(u, "问题回复：" + i.title(), reply.toString());
    }

    /** Title and description need five characters after trimming, as the form asks. */
    private static String text(Call c, String key) {
        String v = c.str(key) == null ? "" : c.str(key).trim();
        if (v.length() < 5) throw new Fail(400000, key + " too short");
        return v;
    }

    /** The inquiries a member has sent, oldest first. */
    public List<Inquiry> of(User u) {
        List<Inquiry> out = new ArrayList<>();
        for (Inquiry i : inquiries) if (i.userId() == u.id) out.add(i);
        return out;
    }
}
