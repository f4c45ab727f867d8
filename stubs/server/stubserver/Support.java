// Part of the backend stand-in (see StubServer): the FAQs of the support page. They come from the section "faqs"
// of catalogue.json (category, title, description as HTML), are searched by category or by a keyword in the
// question or answer, and are answered one page at a time in the catalogue's order.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Call;
import stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.OK;

public class Support {
    /** One FAQ in the app's FAQ shape (shared/data/FAQ.kt). */
    public record Faq(String category, String title, String description) {}

    /** The FAQs offered; a test may add its own. */
    public final List<Faq> faqs = new ArrayList<>();

    Support(StubServer s) {
        for (JsonElement e : s.catalogue.section("faqs")) {
            JsonObject o = e.getAsJsonObject();
            faqs.add(new Faq(o.get("category").getAsString(), o.get("title").getAsString(), o.get("description").getAsString()));
        }
        s.route("GET", "/faqs", this::search);
    }

    private Reply search(Call c) {
        String category = c.query.getOrDefault("category", "");
        String keyword = c.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<Faq> found = new ArrayList<>();
        for (Faq f : faqs) {
            if (!category.isEmpty() && !category.equals(f.category())) continue;
            if (!keyword.isEmpty() && !f.title().toLowerCase(Locale.ROOT).contains(keyword)
                    && !f.description().toLowerCase(Locale.ROOT).contains(keyword)) continue;
            found.add(f);
        }
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("page_size", "20")));
        int from = Math.min(found.size(), (page - 1) * size);
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (found.size() + size - 1) / size));
        pager.addProperty("total", found.size());
        return new Reply(OK, found.subList(from, Math.min(found.size(), from + size))).pager(pager);
    }
}
