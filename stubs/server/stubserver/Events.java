// Part of the backend stand-in (see StubServer): the events tab. The daily check-in (once a day, a streak
// that a missed day resets, points for each check-in and a lucky-draw ticket for every tenth), the lucky draw
// (tickets, prizes drawn by weight on the server, their points through Accounts.addPoints), ongoing events
// (listed while their period runs, detail, joining, which gives the event's page: its url, or without one the page
// this server serves at event-page/{id}, a form whose entry it keeps) and winner announcements (events whose
// period has ended; winners drawn among those who joined once the announcement date comes). Events and prizes
// come from the catalogue section "events" (entries with "type": "event" or "prize"); the catalogue's "members"
// may set check_in_streak (the last check-in yesterday) and tickets.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.OK;

public class Events {
    /** Points for one check-in; every TICKET_EVERY-th check-in of a streak also gives a lucky-draw ticket. */
    public static final int CHECK_IN_POINTS = 10, TICKET_EVERY = 10;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** One event as the catalogue and the app's Event / OngoingEvent / WinnerAnnouncement shapes have it. */
    public static final class Event {
        public String id, number, title, description, banner_image, landing_image, how_to_participate_in, reward_info;
        public String event_period_from, event_period_to, winner_announcement_date, url;
        public Integer age_min, age_max;
        public String gender;
        public List<String> important_notes = new ArrayList<>();
        /** How many winners are drawn among those who joined; winners picked by hand (user ids) may be set instead. */
        public int winner_count;
        transient Set<Integer> participants = new LinkedHashSet<>();
        /** What each member entered on the event's page. */
        public final transient Map<Integer, String> entries = new ConcurrentHashMap<>();
        transient List<Integer> winners;
    }

    /** One prize of the lucky draw: its points and its weight among the prizes. */
    public static final class Prize {
        public String id, name, image;
        public int points, weight = 1;
    }

    public record Draw(String name, int points, String drawn_at) {}

    /** What one member has with the check-in and the lucky draw. */
    private static final class State {
        LocalDate lastCheckIn;
        int streak, tickets;
        boolean ticketToday;
        final List<Draw> draws = new ArrayList<>();
    }

    /** The server's clock; a person or a test may set another to move time on. */
    public volatile Clock clock = Clock.systemUTC();
    private final Accounts accounts;
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Event> events = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Prize> prizes = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, State> states = new ConcurrentHashMap<>();

    Events(StubServer s, Accounts accounts) {
        this.accounts = accounts;
        this.server = s;
        for (JsonElement e : s.catalogue.section("events")) {
            JsonObject o = e.getAsJsonObject();
            if ("prize".equals(o.get("type").getAsString())) prizes.add(StubServer.GSON.fromJson(o, Prize.class));
            else add(StubServer.GSON.fromJson(o, Event.class));
        }
        for (JsonElement e : s.catalogue.section("members")) {
            JsonObject m = e.getAsJsonObject();
            State st = state(accounts.find(m.get("mobile").getAsString(), true));
            if (m.has("check_in_streak")) {
                st.streak = m.get("check_in_streak").getAsInt();
                st.lastCheckIn = today().minusDays(1);
            }
            if (m.has("tickets")) st.tickets = m.get("tickets").getAsInt();
        }
        s.page("/event-page/", this::eventPage);
        s.route("GET", "/check-in", c -> new Reply(OK, checkIn(accounts.user(c), false)));
        s.route("POST", "/check-in", c -> new Reply(OK, checkIn(accounts.user(c), true)));
        s.route("GET", "/lucky-draw", c -> new Reply(OK, luckyDraw(accounts.user(c), null)));
        s.route("POST", "/lucky-draw", this::draw);
        s.route("GET", "/ongoing-events", c -> page(c, ongoing(accounts.user(c)), Events::listItem));
        s.route("GET", "/ongoing-events/{id}", c -> new Reply(OK, detail(event(c), accounts.user(c))));
        s.route("POST", "/ongoing-events/{id}", this::join);
        s.route("GET", "/winning-announcements", c -> page(c, announcements(accounts.user(c)), Events::listItem));
        s.route("GET", "/winning-announcements/{id}", c -> new Reply(OK, announcement(event(c), accounts.user(c))));
    }

    /** Adds (or replaces) an event; participants and winners start empty. */
    public Event add(Event e) {
        if (e.participants == null) e.participants = new LinkedHashSet<>();
        if (e.important_notes == null) e.important_notes = new ArrayList<>();
        events.put(e.id, e);
        return e;
    }

    public void addPrize(Prize p) { prizes.add(p); }

    private State state(User u) { return states.computeIfAbsent(u.id, k -> new State()); }

    private LocalDate today() { return LocalDate.now(clock.withZone(ZONE)); }

    private Map<String, Object> checkIn(User u, boolean check) {
        State st = state(u);
        synchronized (st) {
            LocalDate today = today();
            if (st.lastCheckIn != null && st.lastCheckIn.isBefore(today.minusDays(1))) st.streak = 0;
            if (check) {
                if (today.equals(st.lastCheckIn)) throw new Fail(409000, "already checked in today");
                st.streak++;
                st.lastCheckIn = today;
                st.ticketToday = st.streak % TICKET_EVERY == 0;
                if (st.ticketToday) st.tickets++;
                accounts.addPoints(u, CHECK_IN_POINTS, "每日签到", "OTHERS");
            }
            boolean checkedToday = today.equals(st.lastCheckIn);
            return Map.of("check_in_times", st.streak, "check_in_today", checkedToday, "get_ticket", checkedToday && st.ticketToday);
        }
    }

    private Map<String, Object> luckyDraw(User u, Prize won) {
        State st = state(u);
        synchronized (st) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("number_of_ticket", st.tickets);
            synchronized (prizes) { out.put("prizes", new ArrayList<>(prizes)); }
            out.put("prize", won);
            out.put("draws", new ArrayList<>(st.draws));
            return out;
        }
    }

    /** Spends a ticket and draws a prize by weight; its points go to the member. 403000 without a ticket. */
    private Reply draw(Call c) {
        User u = accounts.user(c);
        State st = state(u);
        Prize won = null;
        synchronized (st) {
            if (st.tickets == 0) throw new Fail(403000, "no lucky-draw ticket");
            synchronized (prizes) {
                int total = prizes.stream().mapToInt(p -> p.weight).sum();
                if (total == 0) throw new Fail(404000, "no prizes");
                int pick = random.nextInt(total);
                for (Prize p : prizes) if ((pick -= p.weight) < 0) { won = p; break; }
            }
            st.tickets--;
            st.draws.add(0, new Draw(won.name, won.points, clock.instant().toString()));
            if (won.points > 0) accounts.addPoints(u, won.points, "幸运抽奖：" + won.name, "OTHERS");
        }
        return new Reply(OK, luckyDraw(u, won));
    }

    private Event event(Call c) {
        Event e = events.get(c.pathParams.get("id"));
        if (e == null) throw new Fail(404000, "no such event");
        return e;
    }

    private boolean running(Event e) {
        Instant now = clock.instant();
        return !now.isBefore(Instant.parse(e.event_period_from)) && now.isBefore(Instant.parse(e.event_period_to));
    }

    private List<Event> ongoing(User u) {
        synchronized (events) { return events.values().stream().filter(this::running).toList(); }
    }

    /** Events whose period has ended, the latest announcement first. */
    private List<Event> announcements(User u) {
        Instant now = clock.instant();
        synchronized (events) {
            return events.values().stream().filter(e -> !now.isBefore(Instant.parse(e.event_period_to)))
                    .sorted(Comparator.comparing((Event e) -> e.winner_announcement_date).reversed()).toList();
        }
    }

    private static Map<String, Object> listItem(Event e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id); m.put("number", e.number); m.put("title", e.title); m.put("banner_image", e.banner_image);
        m.put("event_period_from", e.event_period_from); m.put("event_period_to", e.event_period_to);
        m.put("winner_announcement_date", e.winner_announcement_date);
        m.put("age_min", e.age_min); m.put("age_max", e.age_max); m.put("gender", e.gender);
        return m;
    }

    private Map<String, Object> detail(Event e, User u) {
        Map<String, Object> m = listItem(e);
        m.put("description", e.description); m.put("landing_image", e.landing_image);
        m.put("how_to_participate_in", e.how_to_participate_in); m.put("reward_info", e.reward_info);
        m.put("important_notes", e.important_notes);
        synchronized (e) { m.put("is_participated", e.participants.contains(u.id)); }
        return m;
    }

    /** Joins a running event the member qualifies for (age and gender); answers the event's page. */
    private Reply join(Call c) {
        Event e = event(c);
        User u = accounts.user(c);
        if (!running(e)) throw new Fail(403000, "the event is not running");
        if (e.gender != null && !e.gender.equals(u.gender)) throw new Fail(403000, "not qualified");
        if (e.age_min != null && e.age_max != null) {
            int age = u.birthday == null ? -1 : today().getYear() - Integer.parseInt(u.birthday.substring(0, 4));
            if (age < e.age_min || age > e.age_max) throw new Fail(403000, "not qualified");
        }
        synchronized (e) { e.participants.add(u.id); }
        String url = e.url == null || e.url.isEmpty() ? server.baseUrl() + "event-page/" + e.id : e.url;
        return new Reply(OK, Map.of("url", url + (url.contains("?") ? "&" : "?") + "member=" + u.id));
    }

    /**
     * The event's page, opened by the app's web page (unsigned, outside the gateway): GET event-page/{id}?member=…
     * shows the event with a form; its POST keeps the member's entry and thanks them.
     */
    private void eventPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        Event e = events.get(ex.getRequestURI().getPath().substring("/event-page/".length()));
        String member = StubServer.parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("member", "");
        String body;
        if (e == null || !member.matches("\\d+") || !e.participants.contains(Integer.parseInt(member))) {
            body = "<p>活动不存在或你尚未参加</p>";
        } else if ("POST".equals(ex.getRequestMethod())) {
            String entry = StubServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getOrDefault("entry", "").strip();
            if (!entry.isEmpty()) e.entries.put(Integer.parseInt(member), entry);
            body = entry.isEmpty() ? "<p>请先填写内容</p><a href=\"/event-page/" + e.id + "?member=" + member + "\">返回</a>"
                    : "<h1>" + e.title + "</h1><p>已提交：" + entry + "</p><p>感谢参与！" + e.reward_info + "</p>";
        } else {
            body = "<h1>" + e.title + "</h1><p>" + e.description + "</p><p>" + e.how_to_participate_in + "</p>"
                    + "<form method=\"post\" action=\"/event-page/" + e.id + "?member=" + member + "\">"
                    + "<input name=\"entry\" placeholder=\"你的回答\"><button>提交</button></form>";
        }
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(e == null ? 404 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The announcement; once its date has come the winners are drawn among those who joined (once). */
    private Map<String, Object> announcement(Event e, User u) {
        if (clock.instant().isBefore(Instant.parse(e.event_period_to))) throw new Fail(404000, "not announced");
        Map<String, Object> m = detail(e, u);
        synchronized (e) {
            if (e.winners == null && !clock.instant().isBefore(Instant.parse(e.winner_announcement_date))) {
                List<Integer> pool = new ArrayList<>(e.participants);
                Collections.shuffle(pool, random);
                e.winners = new ArrayList<>(pool.subList(0, Math.min(e.winner_count, pool.size())));
            }
            m.put("winnerlist_uploaded", e.winners != null);
            m.put("result", e.winners == null ? "" : e.winners.contains(u.id) ? "WINNER" : "NOT_WINNER");
        }
        return m;
    }

    /** One page of a list (query page, page_size) with the pager the app reads. */
    static <T> Reply page(Call c, List<T> all, java.util.function.Function<T, Object> shape) {
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("page_size", "20")));
        int from = Math.min(all.size(), (page - 1) * size);
        List<Object> out = all.subList(from, Math.min(all.size(), from + size)).stream().map(shape).toList();
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (all.size() + size - 1) / size));
        pager.addProperty("total", all.size());
        return new Reply(OK, out).pager(pager);
    }
}
