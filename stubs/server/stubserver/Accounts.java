// Part of the backend stand-in (see StubServer): accounts, verification codes, sign-in, sign-up, tokens,
// account info, sensitive info, password reset, re-auth, user-name check, reactivation of a dormant account,
// policy agreement and the captcha check, all in memory. A second code for the same address within a minute
// needs a passed captcha (403018, then the request again with its captcha_token; the v4 e-mail code call of the
// e-mail change answers 200000 for "captcha first" and 200001 for "sent", as its callers read them). The
// catalogue's "members" are accounts made at start, as if they had signed up earlier, and its "policy_version"
// is the user policy in force.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.OK;

public class Accounts {
    /** One account. */
    public static final class User {
        public int id;
        public String mobile, email, user_name, password, gender, birthday, real_name, identification_number, alipay_account, policy_version;
        /**
         * The avatar's URL (null: the app's default picture) and when the name and the mobile last changed (ISO;
         * never set is the epoch, which the app's TimeUtils.compareDate reads as long ago: "" reads as today, null throws).
         */
        public String avatar, updated_name_at = NEVER, updated_mobile_at = NEVER;
        public Integer city_id;
        /** When the account was made (for a preset member, the server's start): a friend's sign-up date. */
        public final Instant signedUpAt = Instant.now();
        public boolean active = true;
        public int points;
        /** Every earning and spending, oldest first: what the point history lists. */
        public final java.util.List<PointEntry> pointHistory = new java.util.ArrayList<>();
    }

    /** A date never set, as it goes out. */
    public static final String NEVER = Instant.EPOCH.toString();
    /** The success the v4 e-mail code call answers once the code is sent (200000 there means "captcha first"). */
    static final int CODE_SENT = 200001;

    /**
     * One change of a member's points: when, how many (spent ones negative), for what, the balance after, and the
     * point history's type (SURVEY, QUICKPOLL, REFERRAL, POINT EXCHANGE, OTHERS).
     */
    public record PointEntry(java.time.Instant at, int points, String title, int balance, String type) {}

    /** What a bind token stands for: a verified mobile, a verified email, a third-party identity, or several. */
    private record Bind(String mobile, String email, String sns) {}

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();          // address -> last code sent
    private final Map<String, Instant> codeSentAt = new ConcurrentHashMap<>();    // address -> when its unused code went out
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();        // x-authorization -> user
    private final Map<String, Integer> dormantTokens = new ConcurrentHashMap<>(); // 201001 token -> user, for reactivation only
    private final Map<String, Integer> reauthTokens = new ConcurrentHashMap<>();  // re-auth token -> user
    private final Map<String, Instant> reauthAt = new ConcurrentHashMap<>();      // re-auth token -> when it was given
    private final Map<String, Integer> resetTokens = new ConcurrentHashMap<>();   // password-reset token -> user
    private final Map<String, Bind> bindTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> captchaTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> snsLinks = new ConcurrentHashMap<>();      // "QQ:<id>" -> user
    /** The versions app-required-version answers: [desc, min, new, url]. */
    public volatile String[] androidVersions = {"", "1.0.0", "1.0.0", ""};
    /** The user policy version in force (the catalogue's policy_version), which preset members agreed to unless they say otherwise. */
    public final String policyVersion;

    Accounts(StubServer s) {
        s.route("POST", "/verification-code/mobile", c -> sendCode(c, mobile(c.str("mobile")), true));
        s.route("POST", "/sign-in/verification-code/email", c -> sendCode(c, email(c.str("email")), false));
        s.route("POST", "/verification-code/email", c -> sendCode(c, email(c.str("email")), false));
        s.route("POST", "/tencent-captcha-validate", this::captcha);
        s.route("POST", "/sign-in/mobile-verification-code", c -> signInByCode(c, mobile(c.str("mobile")), true));
        s.route("POST", "/sign-in/email-verification-code", c -> signInByCode(c, email(c.str("email")), false));
        s.route("POST", "/sign-in/mobile-password", c -> signInByPassword(c, find(mobile(c.str("mobile")), true)));
        s.route("POST", "/sign-in/email-password", c -> signInByPassword(c, find(email(c.str("email")), false)));
        s.route("POST", "/sign-in/qq", c -> signInBySns(c, "QQ", c.str("token")));
        s.route("POST", "/sign-in/wechat", c -> signInBySns(c, "WE", c.str("code")));
        s.route("POST", "/sign-in/weibo", c -> signInBySns(c, "WB", c.str("token")));
        s.route("POST", "/sign-up", this::signUp);
        s.route("GET", "/user/account/info", c -> new Reply(OK, info(user(c))));
        s.route("PATCH", "/user/account/sensitive-info", this::sensitiveInfo);
        s.route("POST", "/password-reset/mobile-verification-code-authorization", c -> resetAuthorization(c, mobile(c.str("mobile")), true));
        s.route("POST", "/password-reset/verify-email", c -> resetAuthorization(c, email(c.str("email")), false));
        s.route("POST", "/user/password", this::resetPassword);
        s.route("POST", "/user-re-auth", this::reauth);
        s.route("POST", "/validation/user-name", c -> { checkName(c.str("user_name")); return new Reply(OK, ""); });
        s.route("POST", "/user-activation", this::reactivate);
        s.route("POST", "/user/policy-agreements", this::agreePolicy);
        s.route("GET", "/app-required-version", c -> new Reply(OK, Map.of("Android_versions", Map.of(
                "desc", androidVersions[0], "min", androidVersions[1], "new", androidVersions[2], "url", androidVersions[3]))));
        policyVersion = s.catalogue.value("policy_version") == null ? null : s.catalogue.value("policy_version").getAsString();
        for (JsonElement e : s.catalogue.section("members")) preset(e.getAsJsonObject());
    }

    /** A member of the catalogue: mobile, user_name, password, e-mail, birthday, active, policy_version and points. */
    private void preset(JsonObject m) {
        User u = create(text(m, "mobile"), text(m, "email"), text(m, "user_name"), text(m, "password"));
        if (m.has("birthday")) u.birthday = text(m, "birthday");
        if (m.has("active")) u.active = m.get("active").getAsBoolean();
        u.policy_version = m.has("policy_version") ? text(m, "policy_version") : policyVersion;
        if (m.has("points")) addPoints(u, m.get("points").getAsInt(), "初始积分", "OTHERS");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The last code sent to a mobile number or email address, as a person reads it from the server's output. */
    public String lastCode(String address) { return codes.get(address); }

    /** The signed-in user of a call; 401000 (sign in again) without a valid x-authorization. */
    public User user(Call c) {
        String token = c.header("x-authorization");
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) throw new Fail(401000, "not signed in");
        return users.get(id);
    }

    /** Earns (or, negative, spends) points with the title and type the point history shows; refuses to go below zero. */
    public synchronized void addPoints(User u, int points, String title, String type) {
        if (u.points + points < 0) throw new Fail(403015, "not enough points");
        u.points += points;
        u.pointHistory.add(new PointEntry(java.time.Instant.now(), points, title, u.points, type));
    }

    /** Whether the member has linked a third-party account of a brand (QQ, WE, WB). */
    public boolean linked(User u, String brand) {
        return snsLinks.entrySet().stream().anyMatch(e -> e.getKey().startsWith(brand + ":") && e.getValue() == u.id);
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(400000, "bad mobile number");
        return mobile;
    }

    private static String email(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400000, "bad email address");
        return email;
    }

    /** Not-found codes the app reads: 403009 for a mobile number, 403014 for an email address. */
    private static Fail notFound(boolean isMobile) {
        return new Fail(isMobile ? 403009 : 403014, "no such account");
    }

    private Reply sendCode(Call c, String address, boolean isMobile) {
        String captcha = c.str("captcha_token");
        boolean v4 = "4".equals(c.version);
        if (captcha != null && !captcha.isEmpty()) {
            if (captchaTokens.remove(captcha) == null) throw new Fail(403011, "captcha failed");
        } else if (codeSentAt.getOrDefault(address, Instant.MIN).isAfter(Instant.now().minus(Duration.ofMinutes(1)))) {
            if (v4) return new Reply(OK, "");
            throw new Fail(403018, "captcha required");
        }
        // A code to reset a password goes only to an address that has an account.
        if ("FORGOT_PASSWORD".equals(c.str("action")) && find(address, isMobile) == null) throw notFound(isMobile);
        // A member's new mobile number is one no account has (400041, as the account and exchange pages read it).
        if ("UPDATE_MOBILE".equals(c.str("action")) && find(address, true) != null) throw new Fail(400041, "mobile number in use");
        // A new e-mail address likewise, one no other account has (409002, as the inquiry and account pages read it).
        User holder = "UPDATE_EMAIL".equals(c.str("action")) ? find(address, false) : null;
        if (holder != null && holder != user(c)) throw new Fail(409002, "email in use");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(address, code);
        codeSentAt.put(address, Instant.now());
        System.out.println("[stub server] verification code for " + address + ": " + code);
        return new Reply(v4 ? CODE_SENT : OK, "");
    }

    private Reply captcha(Call c) {
        String ticket = c.str("ticket"), randstr = c.str("rad_str");
        if (ticket == null || ticket.isEmpty() || randstr == null || randstr.isEmpty()) throw new Fail(403011, "captcha failed");
        String token = UUID.randomUUID().toString();
        captchaTokens.put(token, true);
        return new Reply(OK, Map.of("captcha_token", token));
    }

    private void checkCode(String address, String code) { checkCode(address, code, 403013); }

    /** Takes the last code sent to the address; a wrong one answers the given code (the one its caller reads). */
    private void checkCode(String address, String code, int wrong) {
        if (code == null || !code.equals(codes.get(address))) throw new Fail(wrong, "wrong verification code");
        codes.remove(address);
        codeSentAt.remove(address);
    }

    /** The account of a mobile number or e-mail address, or null. */
    public User find(String address, boolean isMobile) {
        for (User u : users.values()) if (address.equals(isMobile ? u.mobile : u.email)) return u;
        return null;
    }

    private String issue(Map<String, Integer> store, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put(token, u.id);
        return token;
    }

    /** A signed-in answer: 201000 with a token, or 201001 with one that only reactivation takes. */
    private Reply signedIn(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authorization_token", issue(u.active ? tokens : dormantTokens, u));
        return new Reply(u.active ? 201000 : 201001, data);
    }

    private Reply signInByCode(Call c, String address, boolean isMobile) {
        checkCode(address, c.str("verification_code"));
        User u = find(address, isMobile);
        Bind email = isMobile ? bindTokens.remove(String.valueOf(c.str("email_bind_token"))) : null;
        Bind sns = isMobile ? bindTokens.remove(String.valueOf(c.str("sns_bind_token"))) : null;
        if (u != null) {
            if (email != null && find(email.email(), false) == null) u.email = email.email();
            if (sns != null) snsLinks.putIfAbsent(sns.sns(), u.id);
            return signedIn(u);
        }
        // An unknown address signs up next: the bind token carries what has been verified so far.
        String token = UUID.randomUUID().toString();
        bindTokens.put(token, isMobile ? new Bind(address, email == null ? null : email.email(), sns == null ? null : sns.sns())
                : new Bind(null, address, null));
        return new Reply(isMobile ? 200001 : 200002, Map.of(isMobile ? "mobile_bind_token" : "email_bind_token", token));
    }

    /** Third-party sign-in; the provider's credential stands for its user (no provider can be asked here). */
    private Reply signInBySns(Call c, String brand, String credential) {
        if (credential == null || credential.isEmpty()) throw new Fail(400000, "no credential");
        Integer id = snsLinks.get(brand + ":" + credential);
        if (id != null) return signedIn(users.get(id));
        String token = brand + UUID.randomUUID().toString().replace("-", "");
        bindTokens.put(token, new Bind(null, null, brand + ":" + credential));
        // Unknown here: LoginActivity takes 200003 to the mobile check, where sign-up links the identity.
        return new Reply(200003, Map.of("bind_token", token, "sns_bind_token", token));
    }

    private Reply signInByPassword(Call c, User u) {
        if (u == null) throw new Fail(401002, "no such account");
        if (u.password == null || !u.password.equals(c.str("password"))) throw new Fail(403009, "wrong password");
        return signedIn(u);
    }

    private synchronized Reply signUp(Call c) {
        Bind bind = bindTokens.get(String.valueOf(c.str("mobile_bind_token")));
        if (bind == null || bind.mobile() == null) throw new Fail(401000, "mobile not verified");
        String name = c.str("user_name");
        for (String key : new String[]{"user_name", "gender", "birthday", "city_id"})
            if (c.str(key) == null || c.str(key).isEmpty()) throw new Fail(400000, key + " missing");
        checkName(name);
        if (!Regions.isCity(c.body.get("city_id").getAsInt())) throw new Fail(400000, "unknown city");
        if (find(bind.mobile(), true) != null) throw new Fail(409001, "already signed up");
        bindTokens.remove(c.str("mobile_bind_token"));
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = bind.mobile();
        u.email = bind.email();
        u.user_name = name;
        u.gender = c.str("gender");
        u.birthday = c.str("birthday");
        u.city_id = c.body.get("city_id").getAsInt();
        u.policy_version = c.str("user_policy_agreed_version");
        users.put(u.id, u);
        Bind sns = bindTokens.remove(String.valueOf(c.str("sns_bind_token")));
        if (sns != null) snsLinks.put(sns.sns(), u.id);
        else if (bind.sns() != null) snsLinks.put(bind.sns(), u.id);
        return new Reply(OK, Map.of("authorization_token", issue(tokens, u)));
    }

    /** The account a user name belongs to, or null. */
    public User named(String userName) {
        for (User u : users.values()) if (u.user_name != null && u.user_name.equals(userName)) return u;
        return null;
    }

    /** The user of a Reauth-Control call: its x-authorization is a re-auth token (or a sign-in token). */
    public User reauthorized(Call c) {
        String token = c.header("x-authorization");
        Integer id = token == null ? null : reauthTokens.getOrDefault(token, tokens.get(token));
        if (id == null) throw new Fail(401000, "not signed in");
        return users.get(id);
    }

    /** Links a third-party identity ("QQ:<id>", "WE:<code>", "WB:<token>") to u; 409001 if another account has it. */
    public synchronized void linkSns(User u, String key) {
        Integer other = snsLinks.get(key);
        if (other != null && other != u.id) throw new Fail(409001, "linked to another account");
        snsLinks.put(key, u.id);
    }

    /** The brands (QQ, WE, WB) of the identities linked to u. */
    public java.util.Set<String> linkedSns(User u) {
        java.util.Set<String> brands = new java.util.TreeSet<>();
        snsLinks.forEach((key, id) -> { if (id == u.id) brands.add(key.substring(0, key.indexOf(':'))); });
        return brands;
    }

    /** Withdraws an account: its mobile, email and name are freed and its tokens and links dropped, so it can no
     *  longer sign in (the record stays, so account ids are never reused). */
    public synchronized void withdraw(User u) {
        u.mobile = null; u.email = null; u.user_name = null; u.password = null;
        for (Map<String, Integer> m : java.util.List.of(tokens, reauthTokens, resetTokens, snsLinks)) m.values().removeIf(id -> id == u.id);
    }

    /** Creates an account directly, as if it had signed up earlier (for a person or a test to start from). */
    public synchronized User create(String mobile, String email, String userName, String password) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile; u.email = email; u.user_name = userName; u.password = password;
        u.gender = "1"; u.birthday = "1990-01-01"; u.city_id = 110100;
        users.put(u.id, u);
        return u;
    }

    private static Map<String, Object> info(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_name", u.user_name); m.put("mobile", u.mobile); m.put("email", u.email);
        m.put("gender", u.gender); m.put("birthday", u.birthday); m.put("city", u.city_id);
        m.put("real_name", u.real_name); m.put("alipay_account", u.alipay_account); m.put("points", u.points);
        m.put("avatar", u.avatar); m.put("updated_name_at", u.updated_name_at); m.put("updated_mobile_at", u.updated_mobile_at);
        m.put("user_policy_agreed_version", u.policy_version);
        return m;
    }

    /**
     * The member of a call the app re-authenticates before (Reauth-Control): x-authorization must be a re-auth
     * token given within the last three minutes, the app's own window; 401011 (re-auth again) otherwise.
     */
    public User reauthed(Call c) {
        String token = String.valueOf(c.header("x-authorization"));
        Integer id = reauthTokens.get(token);
        if (id == null || reauthAt.get(token).isBefore(Instant.now().minus(Duration.ofMinutes(3)))) throw new Fail(401011, "re-auth required");
        return users.get(id);
    }

    /**
     * Sensitive info (real name, ID number, Alipay account, mobile, e-mail) needs a fresh re-auth; a new mobile or
     * e-mail comes with the code sent to it (401010 if wrong), and a mobile number in use answers 400041, an e-mail
     * address another account holds 409002.
     */
    private Reply sensitiveInfo(Call c) {
        User u = reauthed(c);
        if (c.str("real_name") != null) u.real_name = c.str("real_name");
        if (c.str("identification_number") != null) {
            if (!c.str("identification_number").matches("\\d{17}[\\dXx]")) throw new Fail(400000, "bad ID number");
            u.identification_number = c.str("identification_number");
        }
        if (c.str("alipay_account") != null) u.alipay_account = c.str("alipay_account");
        if (c.str("mobile") != null) {
            if (find(mobile(c.str("mobile")), true) != null) throw new Fail(400041, "mobile number in use");
            checkCode(c.str("mobile"), c.str("verification_code"), 401010);
            u.mobile = c.str("mobile");
            u.updated_mobile_at = java.time.Instant.now().toString();
        }
        if (c.str("email") != null) {
            User holder = find(email(c.str("email")), false);
            if (holder != null && holder != u) throw new Fail(409002, "email in use");
            checkCode(email(c.str("email")), c.str("verification_code"), 401010);
            u.email = c.str("email");
        }
        return new Reply(OK, info(u));
    }

    private Reply resetAuthorization(Call c, String address, boolean isMobile) {
        checkCode(address, c.str("verification_code"));
        User u = find(address, isMobile);
        if (u == null) throw notFound(isMobile);
        return new Reply(OK, Map.of("authorization_token", issue(resetTokens, u)));
    }

    private Reply resetPassword(Call c) {
        String token = c.header("x-authorization");
        if (token == null || !resetTokens.containsKey(token) && !tokens.containsKey(token)) throw new Fail(401000, "not authorized");
        // A refused password leaves the reset token for the next try (the screen stays open on 400000).
        String password = c.str("password");
        if (password == null || password.length() < 8) throw new Fail(400000, "password too short");
        Integer id = resetTokens.remove(token);
        if (id == null) id = tokens.get(token);
        if (id == null) throw new Fail(401000, "not authorized");
        users.get(id).password = password;
        return new Reply(OK, "");
    }

    /** Re-auth by the member's own mobile number (400014 otherwise): the token goes out as x-authorization on Reauth-Control requests. */
    private Reply reauth(Call c) {
        User u = user(c);
        if (u.mobile == null || !u.mobile.equals(c.str("mobile"))) throw new Fail(400014, "not the account's mobile");
        String token = issue(reauthTokens, u);
        reauthAt.put(token, Instant.now());
        return new Reply(OK, Map.of("authorization_token", token));
    }

    /** A user name is 2 to 16 characters (an emoji counts as one) and not in use: 400000 / 403003 otherwise. */
    private void checkName(String name) {
        int length = name == null ? 0 : name.strip().codePointCount(0, name.strip().length());
        if (length < 2 || length > 16) throw new Fail(400000, "user name must be 2 to 16 characters");
        for (User other : users.values()) if (name.equals(other.user_name)) throw new Fail(403003, "user name taken");
    }

    /** A dormant account (signed in with 201001) is woken by confirming its birthday; 403015 if it does not match. */
    private Reply reactivate(Call c) {
        Integer id = dormantTokens.get(String.valueOf(c.header("x-authorization")));
        if (id == null) throw new Fail(401000, "not signed in");
        User u = users.get(id);
        if (u.birthday == null || !u.birthday.equals(c.str("birthday"))) throw new Fail(403015, "birthday does not match");
        u.active = true;
        dormantTokens.remove(c.header("x-authorization"));
        return signedIn(u);
    }

    /** The signed-in user agrees to a new version of the user policy. */
    private Reply agreePolicy(Call c) {
        User u = user(c);
        String version = c.str("user_policy_agreed_version");
        if (version == null || version.isBlank()) throw new Fail(400000, "user_policy_agreed_version missing");
        u.policy_version = version;
        return new Reply(OK, "");
    }
}
