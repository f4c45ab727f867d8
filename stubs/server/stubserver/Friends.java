// Part of the backend stand-in (see StubServer): inviting friends. A member gets an invitation code once they
// have earned points; a member without an inviter may enter another member's code once (403021 for a code
// that is unknown or their own), which links the two; the inviter's friends list shows who entered their code.
// As the friends page states it, an invited friend qualifies once they have linked WeChat and answered a survey,
// and the inviter then earns 100 points (type REFERRAL), once per friend; checked before every call.
package stubserver;

import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.OK;

public class Friends {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    public static final int INVITATION_POINTS = 100;
    private final Accounts accounts;
    private final Surveys surveys;
    private final java.util.Set<Integer> rewarded = ConcurrentHashMap.newKeySet();   // invitees whose inviter was paid
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, String> codes = new ConcurrentHashMap<>();        // member -> invitation code
    private final Map<String, User> byCode = new ConcurrentHashMap<>();
    private final Map<Integer, User> inviters = new ConcurrentHashMap<>();       // invitee -> inviter
    private final Map<Integer, List<Map.Entry<User, Instant>>> friends = new ConcurrentHashMap<>();

    Friends(StubServer s, Accounts accounts) {
        this.accounts = accounts;
        this.surveys = s.surveys;
        s.check(c -> award());
        s.route("GET", "/my-invitation-info", c -> new Reply(OK, info(accounts.user(c))));
        s.route("POST", "/my-inviter", this::bind);
        s.route("GET", "/my-friends", c -> {
            User u = accounts.user(c);
            List<Map.Entry<User, Instant>> list = new ArrayList<>(friends.getOrDefault(u.id, List.of()));
            return Events.page(c, list, e -> friend(e.getKey()));
        });
    }

    /** The member's code, made on first need once they have earned points; null before. */
    public synchronized String code(User u) {
        if (u.pointHistory.isEmpty()) return null;
        return codes.computeIfAbsent(u.id, k -> {
            String code;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 8; i++) sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
                code = sb.toString();
            } while (byCode.containsKey(code));
            byCode.put(code, u);
            return code;
        });
    }

    private Map<String, Object> info(User u) {
        User inviter = inviters.get(u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("invitation_code", code(u));
        m.put("inviter_username", inviter == null ? null : inviter.user_name);
        m.put("can_bind_inviter", inviter == null);
        return m;
    }

    private synchronized Reply bind(Call c) {
        User u = accounts.user(c);
        if (inviters.containsKey(u.id)) throw new Fail(409000, "the inviter is already set");
        String code = c.str("invitation_code");
        User inviter = code == null ? null : byCode.get(code.trim().toUpperCase());
        if (inviter == null || inviter.id == u.id) throw new Fail(403021, "invalid invitation code");
        inviters.put(u.id, inviter);
        friends.computeIfAbsent(inviter.id, k -> new ArrayList<>()).add(Map.entry(u, Instant.now()));
        return new Reply(OK, info(u));
    }

    private boolean answered(User f) { return !surveys.participations(f).isEmpty(); }

    private boolean qualified(User f) { return accounts.linked(f, "WE") && answered(f); }

    /** Pays each inviter whose friend has qualified since. */
    private synchronized void award() {
        for (List<Map.Entry<User, Instant>> list : friends.values()) for (Map.Entry<User, Instant> e : list) {
            User f = e.getKey();
            if (!rewarded.contains(f.id) && qualified(f)) {
                rewarded.add(f.id);
                accounts.addPoints(inviters.get(f.id), INVITATION_POINTS, "邀请好友：" + f.user_name, "REFERRAL");
            }
        }
    }

    /** One friend in the app's Friend shape: their sign-up date, WeChat linked, a survey answered, and qualified for both. */
    private Map<String, Object> friend(User f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", f.user_name);
        m.put("avatar", "");
        m.put("signup_date", f.signedUpAt.toString());
        m.put("is_qualified_invitation", qualified(f));
        m.put("q131_is_answered", answered(f));
        m.put("wechat_is_bind", accounts.linked(f, "WE"));
        return m;
    }
}
