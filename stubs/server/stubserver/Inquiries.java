// Part of the backend stand-in (see StubServer): inquiries a member sends from the inquiry form. Each is kept with
// its category, title, description, reply e-mail, the survey number or exchange order it is about (where given)
// and its attachments, which must be files the same member uploaded before (/upload-file, source INQUIRY).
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

import static stubserver.StubServer.OK;

public class Inquiries {
    /** One inquiry as the server keeps it. */
    public record Inquiry(String id, int userId, String category, String title, String description, String email,
                          String number, String locale, List<String> attachments, Instant at) {}

    static final Set<String> CATEGORIES = Set.of("SURVEY", "POINTS", "QUICKPOLL", "ACCOUNT", "ENTERTAINMENT", "OTHERS");

    private final List<Inquiry> inquiries = new CopyOnWriteArrayList<>();
    private final Accounts accounts;
    private final Uploads uploads;

    Inquiries(StubServer s, Accounts accounts, Uploads uploads) {
        this.accounts = accounts;
        this.uploads = uploads;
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
        Inquiry i = new Inquiry(String.valueOf(inquiries.size() + 1), u.id, category, title, description, email,
                number == null ? "" : number, c.str("locale"), List.copyOf(files), Instant.now());
        inquiries.add(i);
        return new Reply(OK, Map.of("id", i.id()));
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
