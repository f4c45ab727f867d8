// Part of the backend stand-in (see StubServer): the surveys offered to each user (regular, profile, user
// agreement, sync and retention lists), deleting a survey from the list, starting an answer (which records the
// respondent and gives the answer URL), the survey provider's result (points through Accounts.addPoints), the
// scan-note and offerwall banners, the last finished expense (cost) survey time and the zero-point policy of
// quickpoll rewards, which follows how long ago the user last finished a cost survey. All in memory.
package stubserver;

import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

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

    /** A started answer: who, which survey, when, and whether it started during the cost-survey countdown. */
    public record Answer(int userId, String surveyNumber, String respondentId, Instant startedAt, boolean duringCountdown) {}

    /** What one user has with surveys. */
    private static final class State {
        final User user;
        State(User user) { this.user = user; }
        final List<Survey> surveys = new ArrayList<>();
        final Map<String, Answer> answers = new LinkedHashMap<>();   // respondent id -> answer
        final List<Participation> finished = new ArrayList<>();
        Instant lastCostFinished, policyStart;
        String rolloutStep;
        boolean ctaHistory, offerwall, sopInactive, votableQuickpoll, policyDisabled, noticeShown;
        Instant nudgeSnoozedUntil;
        String nudgeClosedType;
    }

    static final int ZERO_POINT_DAYS = 30;
    static final int SNOOZE_DAYS = 3;

    /** The server's clock; a person or a test may set another to move time on. */
    public volatile Clock clock = Clock.systemUTC();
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
        s.route("GET", "/prodege-offerwall/banner", c -> new Reply(OK, Map.of("can_show_banner", state(c).offerwall)));
        s.route("GET", "/last-finished-expense-survey-time", c -> {
            State st = state(c);
            synchronized (st) {
                return new Reply(OK, Map.of("last_finished_time", st.lastCostFinished == null ? "" : st.lastCostFinished.toString()));
            }
        });
        s.route("GET", "/quickpoll-reward/status", c -> new Reply(OK, rewardStatus(state(c))));
        s.route("POST", "/quickpoll-reward/zero-point-notice/confirm", this::confirmNotice);
        s.route("POST", "/quickpoll-reward/nudge/snooze", this::snoozeNudge);
        s.route("POST", "/quickpoll-reward/nudge/close", this::closeNudge);
    }

    private State state(Call c) { return state(accounts.user(c)); }

    private State state(User u) {
        return states.computeIfAbsent(u.id, id -> {
            State st = new State(u);
            st.policyStart = clock.instant();
            return st;
        });
    }

    // ---- what a person or a test does on the server side (the survey provider, the operators) ----

    /** Offers a survey to a user in the given list; gives it an id, a number and an answer URL if it has none. */
    public Survey offer(User u, Kind kind, Survey survey) {
        State st = state(u);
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
     * The survey leaves the user's lists, its points go to the account, and a finished cost survey resets
     * the zero-point count. Returns the points given.
     */
    public int finish(String respondentId, String outcome) {
        for (Map.Entry<Integer, State> e : states.entrySet()) {
            State st = e.getValue();
            synchronized (st) {
                Answer a = st.answers.remove(respondentId);
                if (a == null) continue;
                Survey s = find(st, a.surveyNumber(), true);
                int points = switch (outcome) {
                    case "complete" -> s.complete_point;
                    case "screenout" -> s.screenout_point;
                    case "quotafull" -> s.quotafull_point;
                    default -> throw new Fail(400000, "unknown outcome " + outcome);
                };
                st.surveys.remove(s);
                accounts.addPoints(st.user, points);
                st.finished.add(new Participation(respondentId, s.survey_number, s.title, a.startedAt().toString(),
                        outcome.toUpperCase(), "APPROVED", String.valueOf(points), s.is_realtime_reward, s.complete_point));
                if (s.isCost() && "complete".equals(outcome)) {
                    st.lastCostFinished = clock.instant();
                    st.noticeShown = false;
                }
                return points;
            }
        }
        throw new Fail(404000, "no such respondent");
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
            if (s == null) throw new Fail(404000, "no such survey");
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
            m.put("has_cta_history", st.ctaHistory);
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
            m.put("is_sop_inactive", st.sopInactive);
            m.put("zero_point_notice_shown", st.noticeShown);
            m.put("has_available_cost_survey", oldest != null);
            m.put("oldest_available_cost_survey", oldest);
            m.put("nudge_type", nudge);
            m.put("nudge_snoozed", snoozed);
            m.put("has_votable_quickpoll", st.votableQuickpoll);
            return m;
        }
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
                                String approval_status, String received_point, boolean is_realtime_reward, int points) {}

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
