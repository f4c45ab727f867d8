// Part of the backend stand-in (see StubServer): the surveys offered to each user (regular, profile, user
// agreement, sync and retention lists; the catalogue's "surveys" go to every member), deleting a survey from the
// list, starting an answer (which records the respondent and gives the answer URL; 403025 for a survey no longer
// offered), the answer page that stands in for the survey provider (its result earns points through
// Accounts.addPoints, at once for a realtime-reward survey, else once the catalogue's survey_review_minutes have
// passed, and sends the browser to the app's end link; the user-agreement survey's page asks to agree and its end
// link carries agreement_status), the scan-note and offerwall banners, the last finished expense (cost) survey
// time and the zero-point policy of quickpoll rewards, which follows how long ago the user last finished a cost
// survey. The catalogue's "members" may set last_cost_survey_days_ago (such a member has answered its profile
// survey) and rollout_step.
package stubserver;

import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.OK;

public class Surveys {
    /** The lists a survey can sit in; SurveySet groups the first three. */
    public enum Kind { SURVEY, PROFILE, USER_AGREEMENT, SYNC, RETENTION }

    /** One survey offered to one user, in the app's Survey shape (shared/data/Survey.kt). */
    public static final class Survey {
        public boolean blocked_mobile, blocked_pc, blocked_tablet;
        public int complete_point, screenout_point, quotafull_point, loi;
        public String id, point_type = "", source = "fs", survey_number, title;
        public boolean is_realtime_reward, removable = true;
        public boolean is_initial = true, is_user_agreement, blocked_survey;
        public String answer_status = "INITIAL";
        public String entry_link = "";
        transient Kind kind = Kind.SURVEY;
        transient Instant offeredAt;

        /** A cost survey is what the zero-point policy counts ("fs" with point type "business"). */
        boolean isCost() { return "fs".equals(source) && "business".equals(point_type); }
    }

    /** How an answer ended: which survey, "complete", "screenout" or "quotafull", the points it earned, when. */
    public record Result(String surveyNumber, String title, String outcome, int points, Instant at) {}

    /** A started answer: who, which survey, when, and whether it started during the cost-survey countdown. */
    public record Answer(int userId, String surveyNumber, String respondentId, Instant startedAt, boolean duringCountdown) {}

    /** What one user has with surveys. */
    private static final class State {
        final User user;
        State(User user) { this.user = user; }
        final List<Survey> surveys = new ArrayList<>();
        final Map<String, Answer> answers = new LinkedHashMap<>();   // respondent id -> answer
        final List<Result> results = new ArrayList<>();
        final List<Participation> finished = new ArrayList<>();
        final List<Review> reviews = new ArrayList<>();
        Instant lastCostFinished, policyStart;
        String rolloutStep, lastCostId = "";
        boolean policyDisabled, noticeShown;
        Instant nudgeSnoozedUntil;
        String nudgeClosedType;
    }

    static final int ZERO_POINT_DAYS = 30;
    static final int SNOOZE_DAYS = 3;

    /** A finished answer under review: the points it will get, and when. */
    private record Review(Participation participation, int points, Instant due) {}

    /** The server's clock; a person or a test may set another to move time on. */
    public volatile Clock clock = Clock.systemUTC();
    /** How long the answers of a survey without realtime reward are reviewed before their points are given. */
    public volatile Duration reviewDelay;
    private final Accounts accounts;
    private final StubServer server;
    private final Map<Integer, State> states = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    Surveys(StubServer s, Accounts accounts) {
        this.server = s;
        this.accounts = accounts;
        s.route("GET", "/surveys", c -> new Reply(OK, surveySet(state(c))));
        s.route("GET", "/sync-surveys", c -> new Reply(OK, open(state(c), Kind.SYNC)));
        s.route("GET", "/retention-surveys", c -> new Reply(OK, open(state(c), Kind.RETENTION)));
        s.route("DELETE", "/surveys/{survey_id}/respondent", this::delete);
        s.route("PATCH", "/surveys/{survey_number}/start-answer", this::startAnswer);
        s.route("GET", "/scan-note/banner", c -> new Reply(OK, scanNoteBanner(state(c))));
        s.route("GET", "/prodege-offerwall/banner", c -> new Reply(OK, Map.of("can_show_banner", offerwall(state(c)))));
        s.route("GET", "/last-finished-expense-survey-time", c -> {
            State st = state(c);
            synchronized (st) {
                return new Reply(OK, Map.of("id", st.lastCostId,
                        "last_finished_time", st.lastCostFinished == null ? "" : st.lastCostFinished.toString()));
            }
        });
        s.route("GET", "/quickpoll-reward/status", c -> new Reply(OK, rewardStatus(state(c))));
        s.route("POST", "/quickpoll-reward/zero-point-notice/confirm", this::confirmNotice);
        s.route("POST", "/quickpoll-reward/nudge/snooze", this::snoozeNudge);
        s.route("POST", "/quickpoll-reward/nudge/close", this::closeNudge);
        s.page("/answer/", this::answerPage);
        s.check(c -> states.values().forEach(this::review));
        reviewDelay = Duration.ofMinutes(s.catalogue.value("survey_review_minutes") == null ? 0 : s.catalogue.value("survey_review_minutes").getAsLong());
        for (JsonElement e : s.catalogue.section("members")) {
            JsonObject m = e.getAsJsonObject();
            State st = state(accounts.find(m.get("mobile").getAsString(), true));
            // A member who finished a cost survey is in the survey panel: their profile survey is answered.
            if (m.has("last_cost_survey_days_ago")) {
                st.lastCostFinished = clock.instant().minus(Duration.ofDays(m.get("last_cost_survey_days_ago").getAsLong()));
                st.surveys.removeIf(survey -> survey.kind == Kind.PROFILE);
            }
            if (m.has("rollout_step")) st.rolloutStep = m.get("rollout_step").getAsString();
        }
    }

    private State state(Call c) { return state(accounts.user(c)); }

    private State state(User u) {
        return states.computeIfAbsent(u.id, id -> {
            State st = new State(u);
            st.policyStart = clock.instant();
            for (JsonElement e : server.catalogue.section("surveys")) {
                JsonObject entry = e.getAsJsonObject();
                offer(st, Kind.valueOf(entry.get("kind").getAsString()), StubServer.GSON.fromJson(entry, Survey.class));
            }
            return st;
        });
    }

    // ---- what a person or a test does on the server side (the survey provider, the operators) ----

    /** Offers a survey to a user in the given list; gives it an id, a number and an answer URL if it has none. */
    public Survey offer(User u, Kind kind, Survey survey) { return offer(state(u), kind, survey); }

    private Survey offer(State st, Kind kind, Survey survey) {
        synchronized (st) {
            survey.kind = kind;
            survey.offeredAt = clock.instant();
            if (survey.id == null) survey.id = String.valueOf(ids.incrementAndGet());
            if (survey.survey_number == null) survey.survey_number = (kind == Kind.PROFILE ? "p" : "r") + survey.id;
            if (survey.entry_link.isEmpty()) survey.entry_link = server.baseUrl() + "answer/" + survey.survey_number;
            survey.is_user_agreement = kind == Kind.USER_AGREEMENT;
            st.surveys.add(survey);
            return survey;
        }
    }

    /**
     * The survey provider reports how a respondent's answer ended: "complete", "screenout" or "quotafull".
     * The survey leaves the user's lists, the result is recorded, its points go to the account, and a
     * finished cost survey resets the zero-point count. Returns the finished survey.
     */
    public Survey finish(String respondentId, String outcome) {
        for (Map.Entry<Integer, State> e : states.entrySet()) {
            State st = e.getValue();
            synchronized (st) {
                Answer a = st.answers.get(respondentId);
                if (a == null) continue;
                Survey s = find(st, a.surveyNumber(), true);
                int points = switch (outcome) {
                    case "complete" -> s.complete_point;
                    case "screenout" -> s.screenout_point;
                    case "quotafull" -> s.quotafull_point;
                    default -> throw new Fail(400000, "unknown outcome " + outcome);
                };
                st.answers.remove(respondentId);
                st.surveys.remove(s);
                st.results.add(new Result(s.survey_number, s.title, outcome, points, clock.instant()));
                Participation p = new Participation(respondentId, s.survey_number, s.title, a.startedAt().toString(),
                        outcome.toUpperCase(), "REVIEWING", "0", s.is_realtime_reward, s.complete_point);
                st.finished.add(p);
                st.reviews.add(new Review(p, points, s.is_realtime_reward ? Instant.MIN : clock.instant().plus(reviewDelay)));
                review(st);
                if (s.isCost() && "complete".equals(outcome)) {
                    st.lastCostFinished = clock.instant();
                    st.lastCostId = s.id;
                    st.noticeShown = false;
                }
                return s;
            }
        }
        throw new Fail(404000, "no such respondent");
    }

    /** Approves the answers whose review has ended: their points go to the member. */
    private void review(State st) {
        synchronized (st) {
            for (java.util.Iterator<Review> it = st.reviews.iterator(); it.hasNext(); ) {
                Review r = it.next();
                if (clock.instant().isBefore(r.due())) continue;
                it.remove();
                Participation p = r.participation();
                st.finished.set(st.finished.indexOf(p), p.approved(r.points()));
                accounts.addPoints(st.user, r.points(), p.survey_title(), "SURVEY");
                server.notifications.notify(st.user, "SURVEY", "「" + p.survey_title() + "」获得 " + r.points() + " 积分", "POINT_HISTORY", null);
            }
        }
    }

    /** The user-agreement answer of a respondent: agreeing takes the survey off the member's list. */
    private Survey agree(String respondentId, boolean agreed) {
        for (State st : states.values()) {
            synchronized (st) {
                Answer a = st.answers.remove(respondentId);
                if (a == null) continue;
                Survey s = find(st, a.surveyNumber(), true);
                if (agreed) st.surveys.remove(s);
                return s;
            }
        }
        throw new Fail(404000, "no such respondent");
    }

    /** How the user's answers ended, oldest first. */
    public List<Result> results(User u) {
        State st = state(u);
        synchronized (st) { return new ArrayList<>(st.results); }
    }

    /** The answers started and not yet finished by a user. */
    public List<Answer> answers(User u) {
        State st = state(u);
        synchronized (st) { return new ArrayList<>(st.answers.values()); }
    }

    /** Puts the user in the scan-note rollout at a step (null takes the user out). */
    public void scanNoteRollout(User u, String step) {
        State st = state(u);
        synchronized (st) { st.rolloutStep = step; }
    }

    /** Whether the zero-point policy holds a user's quick-poll rewards at zero now. */
    public boolean atZeroPoint(User u) {
        State st = state(u);
        synchronized (st) { return !st.policyDisabled && inactiveDays(st) >= ZERO_POINT_DAYS; }
    }

    /** Switches the zero-point policy off or on for a user (off: reward_status "disable"). */
    public void zeroPointPolicy(User u, boolean enabled) {
        State st = state(u);
        synchronized (st) { st.policyDisabled = !enabled; }
    }

    // ---- endpoints ----

    private List<Survey> open(State st, Kind kind) {
        synchronized (st) {
            List<Survey> out = new ArrayList<>();
            for (Survey s : st.surveys) if (s.kind == kind) out.add(s);
            return out;
        }
    }

    private Map<String, Object> surveySet(State st) {
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("profiles", open(st, Kind.PROFILE));
        set.put("user_agreements", open(st, Kind.USER_AGREEMENT));
        set.put("surveys", open(st, Kind.SURVEY));
        return set;
    }

    private static Survey find(State st, String key, boolean byNumber) {
        for (Survey s : st.surveys) if (key.equals(byNumber ? s.survey_number : s.id)) return s;
        return null;
    }

    private Reply delete(Call c) {
        State st = state(c);
        synchronized (st) {
            Survey s = find(st, c.pathParams.get("survey_id"), false);
            if (s == null) throw new Fail(404000, "no such survey");
            if (!s.removable) throw new Fail(403000, "survey cannot be removed");
            st.surveys.remove(s);
            st.answers.values().removeIf(a -> a.surveyNumber().equals(s.survey_number));
            return new Reply(OK, "");
        }
    }

    private Reply startAnswer(Call c) {
        User u = accounts.user(c);
        State st = state(u);
        synchronized (st) {
            Survey s = find(st, c.pathParams.get("survey_number"), true);
            if (s == null) throw new Fail(403025, "the survey is no longer offered");
            boolean countdown = c.body.has("is_start_during_countdown") && c.body.get("is_start_during_countdown").getAsBoolean();
            String respondent = UUID.randomUUID().toString().replace("-", "");
            st.answers.put(respondent, new Answer(u.id, s.survey_number, respondent, clock.instant(), countdown));
            s.answer_status = "STARTED";
            s.is_initial = false;
            String link = s.entry_link + (s.entry_link.contains("?") ? "&" : "?") + "respondent=" + respondent;
            return new Reply(OK, Map.of("entry_link", link));
        }
    }

    private Map<String, Object> scanNoteBanner(State st) {
        synchronized (st) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("can_show_banner", st.rolloutStep != null);
            m.put("rollout_step", st.rolloutStep);
            // A call to action taken before: the member has uploaded a receipt (the scan-note page sends it as RECEIPT).
            m.put("has_cta_history", server.uploads.any(st.user.id, "RECEIPT"));
            return m;
        }
    }

    /** Whole days since the last finished cost survey (or since the user came under the policy). */
    private long inactiveDays(State st) {
        Instant from = st.lastCostFinished != null ? st.lastCostFinished : st.policyStart;
        return Math.max(0, Duration.between(from, clock.instant()).toDays());
    }

    /** none under 7 days, then low, middle, strong by week, over_30days from 30 days. */
    static String nudgeType(long days) {
        if (days >= ZERO_POINT_DAYS) return "over_30days";
        if (days >= 21) return "strong";
        if (days >= 14) return "middle";
        if (days >= 7) return "low";
        return "none";
    }

    private Map<String, Object> rewardStatus(State st) {
        synchronized (st) {
            long days = inactiveDays(st);
            boolean zero = days >= ZERO_POINT_DAYS;
            String nudge = nudgeType(days);
            Survey oldest = null;
            for (Survey s : st.surveys) {
                if (!s.isCost()) continue;
                if (oldest == null || s.offeredAt.isBefore(oldest.offeredAt)) oldest = s;
            }
            boolean snoozed = st.nudgeSnoozedUntil != null && clock.instant().isBefore(st.nudgeSnoozedUntil)
                    || nudge.equals(st.nudgeClosedType);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reward_status", st.policyDisabled ? "disable" : zero ? "zero_point" : "eligible");
            // The gauge empties over the 30 days: 100 right after a cost survey, 0 once rewards are at zero.
            m.put("gauge_percent", (int) Math.max(0, 100 - days * 100 / ZERO_POINT_DAYS));
            m.put("cost_survey_inactive_days", (int) days);
            // The survey panel is inactive until the member has answered its profile survey.
            m.put("is_sop_inactive", !open(st, Kind.PROFILE).isEmpty());
            m.put("zero_point_notice_shown", st.noticeShown);
            m.put("has_available_cost_survey", oldest != null);
            m.put("oldest_available_cost_survey", oldest);
            m.put("nudge_type", nudge);
            m.put("nudge_snoozed", snoozed);
            m.put("has_votable_quickpoll", server.quickpolls.hasVotable(st.user));
            return m;
        }
    }

    /** The offerwall banner shows when the member's survey list has nothing left to answer. */
    private boolean offerwall(State st) { return open(st, Kind.SURVEY).isEmpty(); }

    /**
     * The survey provider's side, opened by the app's web page (unsigned, outside the gateway):
     * GET answer/{survey_number}?respondent=… shows the survey with a button per ending; POST …/finish
     * records the ending and sends the browser on to the app's end link, survey/{id}/endlink/survey-{outcome}.
     */
    private void answerPage(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");   // "", "answer", number[, "finish"]
        String respondent = StubServer.parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("respondent", "");
        int status = 200;
        String html;
        try {
            if (path.length == 4 && "finish".equals(path[3]) && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = StubServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String agreement = form.get("agreement"), outcome = form.getOrDefault("outcome", "");
                boolean agreed = "1".equals(agreement);
                Survey s = agreement != null ? agree(respondent, agreed) : finish(respondent, outcome);
                ex.getResponseHeaders().set("Location", server.baseUrl() + "survey/" + s.id + "/endlink"
                        + (agreement != null ? "?agreement_status=" + (agreed ? 1 : 0) : "/survey-" + outcome));
                status = 303;
                html = "";
            } else {
                Survey s = answering(path.length == 3 ? path[2] : "", respondent);
                html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s.title + "</title></head><body>"
                        + "<h1>" + s.title + "</h1><p>约 " + s.loi + " 分钟</p>"
                        + "<form method=\"post\" action=\"/answer/" + s.survey_number + "/finish?respondent=" + respondent + "\">"
                        + (s.kind == Kind.USER_AGREEMENT
                            ? "<p>我同意赞粒按用户协议和隐私政策使用我在调查中的回答。</p>"
                                + "<button name=\"agreement\" value=\"1\">同意</button><button name=\"agreement\" value=\"0\">不同意</button>"
                            : "<button name=\"outcome\" value=\"complete\">完成问卷</button>"
                                + "<button name=\"outcome\" value=\"screenout\">不符合条件</button>"
                                + "<button name=\"outcome\" value=\"quotafull\">名额已满</button>")
                        + "</form></body></html>";
            }
        } catch (Fail f) {
            status = 404;
            html = "<!DOCTYPE html><html><body><p>" + f.getMessage() + "</p></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The survey a respondent started with that number. */
    private Survey answering(String number, String respondent) {
        for (State st : states.values()) {
            synchronized (st) {
                Answer a = st.answers.get(respondent);
                if (a != null && a.surveyNumber().equals(number)) return find(st, number, true);
            }
        }
        throw new Fail(404000, "no such answer");
    }

    private Reply confirmNotice(Call c) {
        State st = state(c);
        synchronized (st) {
            if (st.policyDisabled || inactiveDays(st) < ZERO_POINT_DAYS) throw new Fail(409000, "not at zero point");
            st.noticeShown = true;
            return new Reply(OK, "");
        }
    }

    /** "Later" with hide-3-days: no nudge for three days. */
    private Reply snoozeNudge(Call c) {
        State st = state(c);
        synchronized (st) {
            if ("none".equals(nudgeType(inactiveDays(st)))) throw new Fail(409000, "no nudge to snooze");
            st.nudgeSnoozedUntil = clock.instant().plus(Duration.ofDays(SNOOZE_DAYS));
            return new Reply(OK, "");
        }
    }

    /** "Later" without hide-3-days: this level of nudge is not shown again; the next level is. */
    private Reply closeNudge(Call c) {
        State st = state(c);
        synchronized (st) {
            String nudge = nudgeType(inactiveDays(st));
            if ("none".equals(nudge)) throw new Fail(409000, "no nudge to close");
            st.nudgeClosedType = nudge;
            return new Reply(OK, "");
        }
    }

    /** A finished answer, in the app's SurveyParticipationHistory shape (shared/data/SurveyParticipationHistory.kt). */
    public record Participation(String id, String survey_no, String survey_title, String participation_date, String answer_status,
                                String approval_status, String received_point, boolean is_realtime_reward, int points) {
        Participation approved(int earned) {
            return new Participation(id, survey_no, survey_title, participation_date, answer_status, "APPROVED",
                    String.valueOf(earned), is_realtime_reward, points);
        }
    }

    /** The surveys a user answered to the end, newest first (the participation history lists them). */
    public List<Participation> participations(User u) {
        State st = state(u);
        synchronized (st) {
            List<Participation> list = new ArrayList<>(st.finished);
            java.util.Collections.reverse(list);
            return list;
        }
    }
}
