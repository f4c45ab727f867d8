// Part of the backend stand-in (see StubServer): quick polls. The catalogue section "quickpolls" holds the polls,
// each live or closed by its start and end hours relative to the server's start, with its category, type
// (SINGLE_ANSWER, MULTIPLE_ANSWER, STAR_RATING, QUIZ), who may vote (age, gender) and choices. Members list them
// (live or closed, by category, gender and keyword), read today's poll, a poll's detail, choices and result, vote
// once on a live poll they qualify for (its points through Accounts.addPoints, none while the member's quickpoll
// reward is at zero point) and suggest a poll of their own with an uploaded image. All in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static stubserver.StubServer.OK;

public class Quickpolls {
    /** One poll; votes holds each member's choice ids. */
    public static final class Poll {
        public String id, title, description, image, type = "SINGLE_ANSWER", categoryId, categoryName, gender = "ALL", suggestedUser;
        public int point, ageMin = 14, ageMax = 99;
        public boolean today;
        public Instant start, end;
        public final List<String[]> choices = new ArrayList<>();       // {id, name, description}
        public final Map<Integer, List<String>> votes = new LinkedHashMap<>();
    }

    /** A poll a member suggested, as the app sent it. */
    public record Suggestion(int userId, JsonObject body) {}

    /** The server's clock; a person or a test may set another to move time on. */
    public volatile Clock clock = Clock.systemUTC();
    /** Whether a member's quickpoll reward is at zero point (the zero-point policy decides it). */
    public volatile Predicate<User> zeroPoint = u -> false;
    private final Accounts accounts;
    private final Uploads uploads;
    private final Instant started = clock.instant();
    private final Map<String, Poll> polls = new ConcurrentHashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final List<Suggestion> suggestions = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    Quickpolls(StubServer s, Accounts accounts, Uploads uploads) {
        this.accounts = accounts;
        this.uploads = uploads;
        for (JsonElement e : s.catalogue.section("quickpolls")) add(e.getAsJsonObject());
        s.route("GET", "/quickpolls", this::list);
        s.route("POST", "/quickpolls", this::suggest);
        s.route("GET", "/quickpolls/{id}", c -> new Reply(OK, view(poll(c), accounts.user(c))));
        s.route("GET", "/quickpolls/{id}/choices", c -> new Reply(OK, choices(poll(c), accounts.user(c), false)));
        s.route("POST", "/quickpolls/{id}/respondents", this::vote);
        s.route("GET", "/quickpolls/{id}/result", this::result);
        s.route("GET", "/quickpoll-categories", c -> {
            List<Map<String, String>> out = new ArrayList<>();
            synchronized (categories) { categories.forEach((id, name) -> out.add(Map.of("id", id, "name", name))); }
            return new Reply(OK, out);
        });
        s.route("GET", "/today-quickpoll", c -> {
            User u = accounts.user(c);
            for (Poll p : polls.values()) if (p.today && live(p)) return new Reply(OK, view(p, u));
            return new Reply(OK, null);
        });
    }

    // ---- what a person or a test does on the server side ----

    /** Adds a poll in the catalogue's shape: start_hours and end_hours count from the server's start. */
    public Poll add(JsonObject e) {
        Poll p = new Poll();
        p.id = e.has("id") ? e.get("id").getAsString() : String.valueOf(ids.incrementAndGet());
        p.title = e.get("title").getAsString();
        p.description = str(e, "description");
        p.image = str(e, "image");
        if (e.has("type")) p.type = e.get("type").getAsString();
        p.categoryId = e.get("category_id").getAsString();
        p.categoryName = e.get("category_name").getAsString();
        if (e.has("gender")) p.gender = e.get("gender").getAsString();
        p.suggestedUser = str(e, "suggested_user");
        p.point = e.has("point") ? e.get("point").getAsInt() : 0;
        if (e.has("age_min")) p.ageMin = e.get("age_min").getAsInt();
        if (e.has("age_max")) p.ageMax = e.get("age_max").getAsInt();
        p.today = e.has("is_today") && e.get("is_today").getAsBoolean();
        p.start = started.plus(Duration.ofHours(e.get("start_hours").getAsLong()));
        p.end = started.plus(Duration.ofHours(e.get("end_hours").getAsLong()));
        int n = 0;
        for (JsonElement ch : e.getAsJsonArray("choices")) {
            JsonObject o = ch.getAsJsonObject();
            p.choices.add(new String[]{p.id + "-" + ++n, o.get("name").getAsString(), str(o, "description")});
        }
        synchronized (categories) { categories.put(p.categoryId, p.categoryName); }
        polls.put(p.id, p);
        return p;
    }

    /** The polls members have suggested, oldest first. */
    public List<Suggestion> suggestions() { return new ArrayList<>(suggestions); }

    /** Whether a live poll waits for this member's vote. */
    public boolean hasVotable(User u) {
        for (Poll p : polls.values()) if (canVote(p, u) && !p.votes.containsKey(u.id)) return true;
        return false;
    }

    // ---- rules ----

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private boolean live(Poll p) {
        Instant now = clock.instant();
        return !now.isBefore(p.start) && now.isBefore(p.end);
    }

    /** Live, and the member is of the poll's gender and age (when the account says them). */
    private boolean canVote(Poll p, User u) {
        if (!live(p)) return false;
        if (!"ALL".equals(p.gender) && ("MALE".equals(u.gender) || "FEMALE".equals(u.gender)) && !p.gender.equals(u.gender)) return false;
        if (u.birthday == null || !u.birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return true;
        int age = Period.between(LocalDate.parse(u.birthday), LocalDate.ofInstant(clock.instant(), java.time.ZoneOffset.UTC)).getYears();
        return age >= p.ageMin && (p.ageMax >= 99 || age <= p.ageMax);
    }

    private Poll poll(Call c) {
        Poll p = polls.get(c.pathParams.get("id"));
        if (p == null) throw new Fail(404000, "no such quickpoll");
        return p;
    }

    /** A poll in the app's Quickpoll shape, as one member sees it. */
    private Map<String, Object> view(Poll p, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (p) {
            boolean live = live(p);
            m.put("id", p.id);
            m.put("title", p.title);
            m.put("description", p.description);
            m.put("image", p.image);
            m.put("type", p.type);
            m.put("point", p.point);
            m.put("start_time", p.start.toString());
            m.put("end_time", p.end.toString());
            m.put("vote_count", p.votes.size());
            m.put("suggested_user", p.suggestedUser);
            m.put("is_today", p.today && live);
            m.put("today_end_second", p.today && live ? Duration.between(clock.instant(), p.end).getSeconds() : null);
            m.put("can_vote", canVote(p, u));
            m.put("is_answered", p.votes.containsKey(u.id));
            m.put("is_finished", !live && clock.instant().isAfter(p.start));
            m.put("age_min", p.ageMin);
            m.put("age_max", p.ageMax);
            m.put("gender", p.gender);
        }
        return m;
    }

    /** The choices, with their counts and shares when asked for the result; quiz explanations only then. */
    private List<Map<String, Object>> choices(Poll p, User u, boolean result) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (p) {
            List<String> mine = p.votes.getOrDefault(u.id, List.of());
            int total = 0;
            for (List<String> v : p.votes.values()) total += v.size();
            for (String[] ch : p.choices) {
                int count = 0;
                for (List<String> v : p.votes.values()) if (v.contains(ch[0])) count++;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", ch[0]);
                m.put("name", ch[1]);
                m.put("description", result ? ch[2] : null);
                m.put("count", count);
                m.put("percentage", total == 0 ? 0.0 : Math.round(count * 1000.0 / total) / 10.0);
                m.put("is_my_choice", mine.contains(ch[0]));
                out.add(m);
            }
        }
        return out;
    }

    private Reply list(Call c) {
        User u = accounts.user(c);
        boolean closed = "CLOSED".equals(c.query.get("status"));
        String category = c.query.get("category_id"), gender = c.query.get("gender"), keyword = c.query.get("keyword");
        int page = Integer.parseInt(c.query.getOrDefault("page", "1")), size = Integer.parseInt(c.query.getOrDefault("page_size", "15"));
        List<Poll> found = new ArrayList<>();
        Instant now = clock.instant();
        for (Poll p : polls.values()) {
            if (closed ? now.isBefore(p.end) : !live(p)) continue;
            if (category != null && !category.equals(p.categoryId)) continue;
            if (gender != null && !gender.equals(p.gender)) continue;
            if (keyword != null && !p.title.contains(keyword)) continue;
            found.add(p);
        }
        // Live polls by the nearest end (today's first), closed ones newest first.
        found.sort((a, b) -> closed ? b.end.compareTo(a.end) : a.today != b.today ? (a.today ? -1 : 1) : a.end.compareTo(b.end));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) out.add(view(found.get(i), u));
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (found.size() + size - 1) / size));
        pager.addProperty("total", found.size());
        return new Reply(OK, out).pager(pager);
    }

    /** One vote per member on a live poll they may vote on: one choice, or several on a multiple-answer poll. */
    private Reply vote(Call c) {
        User u = accounts.user(c);
        Poll p = poll(c);
        List<String> picked = new ArrayList<>();
        if (c.body.has("choice_ids")) for (JsonElement e : c.body.getAsJsonArray("choice_ids")) picked.add(e.getAsString());
        synchronized (p) {
            if (!canVote(p, u)) throw new Fail(403000, "this quickpoll takes no vote from this member");
            if (p.votes.containsKey(u.id)) throw new Fail(409000, "already voted");
            if (picked.isEmpty() || picked.size() > 1 && !"MULTIPLE_ANSWER".equals(p.type)) throw new Fail(400000, "pick one choice");
            for (String id : picked) {
                boolean known = false;
                for (String[] ch : p.choices) known |= ch[0].equals(id);
                if (!known) throw new Fail(400000, "no such choice " + id);
            }
            p.votes.put(u.id, picked);
        }
        accounts.addPoints(u, zeroPoint.test(u) ? 0 : p.point, p.title, "QUICKPOLL");
        return new Reply(OK, "");
    }

    /** Live quiz results stay hidden until the member has voted. */
    private Reply result(Call c) {
        User u = accounts.user(c);
        Poll p = poll(c);
        if ("QUIZ".equals(p.type) && live(p) && !p.votes.containsKey(u.id)) throw new Fail(403000, "vote first");
        List<Map<String, Object>> choices = choices(p, u, true);
        Double average = null;
        if ("STAR_RATING".equals(p.type)) {
            // A star poll's choices are its ratings in order: 1 star, 2 stars...
            double sum = 0; int votes = 0;
            for (int i = 0; i < choices.size(); i++) {
                int n = (int) choices.get(i).get("count");
                sum += n * (i + 1); votes += n;
            }
            average = votes == 0 ? 0.0 : Math.round(sum * 10 / votes) / 10.0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("choices", choices);
        m.put("start_rating_average", average);
        return new Reply(OK, m);
    }

    /** A member's suggested poll: title, category and answer type, its answers unless a star poll, its image if uploaded. */
    private Reply suggest(Call c) {
        User u = accounts.user(c);
        String title = c.str("title"), category = c.str("category_id"), type = c.str("type"), image = c.str("image");
        if (title == null || title.trim().length() < 5) throw new Fail(400000, "title too short");
        synchronized (categories) { if (category == null || !categories.containsKey(category)) throw new Fail(400000, "no such category"); }
        if (type == null || !List.of("SINGLE_ANSWER", "MULTIPLE_ANSWER", "STAR_RATING", "QUIZ").contains(type)) throw new Fail(400000, "no such answer type");
        if (!"STAR_RATING".equals(type) && (!c.body.has("choices") || c.body.getAsJsonArray("choices").size() < 2)) throw new Fail(400000, "two answers at least");
        if (image != null && !image.isEmpty() && uploads.get(image) == null) throw new Fail(400000, "no such uploaded file");
        suggestions.add(new Suggestion(u.id, c.body));
        return new Reply(OK, "");
    }
}
