// Part of the backend stand-in (see StubServer): the member's own settings. Notification channels turned off per
// message type, linked WeChat/QQ/Weibo accounts, user name and avatar (general info), the e-mail change confirmed by
// a code, the withdraw reasons and the account deletion, and the app version the server requires with the APK to
// download (a call from an older app is refused with 403022). Withdraw reasons and versions come from the
// catalogue sections settings_withdraw_reasons and settings_android_version.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import static stubserver.StubServer.OK;

public class Settings {
    /** One channel turned off: the app reads id, groupName and type. */
    public record NotifyOff(String id, String groupName, String type) {}

    /** What the member may turn off: message types and the channels that carry them. */
    static final Set<String> GROUPS = Set.of("SURVEY", "QUICKPOLL", "PROMOTION", "NOTICE");
    static final Set<String> CHANNELS = Set.of("APP_PUSH", "PROMOTION_EMAIL", "WECHAT", "SMS");
    private static final Map<String, String> BRANDS = Map.of("QQ", "QQ", "WE", "WECHAT", "WB", "WEIBO");
    private static final Pattern APP_VERSION = Pattern.compile("^\\S+/(\\d+(?:\\.\\d+)*)");

    private final Accounts accounts;
    private final Map<Integer, List<NotifyOff>> notifyOff = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final List<JsonObject> reasons = new ArrayList<>();
    private final String apkUrl;
    private volatile String minVersion = "0";

    Settings(StubServer s, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement e : s.catalogue.section("settings_withdraw_reasons")) reasons.add(e.getAsJsonObject());
        apkUrl = s.baseUrl() + "download/zanli.apk";
        for (JsonElement e : s.catalogue.section("settings_android_version")) {
            JsonObject v = e.getAsJsonObject();
            requireVersion(v.get("min").getAsString(), v.get("new").getAsString(), v.get("desc").getAsString());
        }
        s.file("/download/", path -> apk());
        s.check(this::checkVersion);
        s.route("GET", "/user/notify-off-setting", c -> new Reply(OK, offs(accounts.user(c))));
        s.route("POST", "/user/notify-off-setting", this::turnOff);
        s.route("DELETE", "/user/notify-off-setting/{id}", this::turnOn);
        s.route("GET", "/user/linked-3rd-accounts", this::linked);
        s.route("POST", "/user/link-wechat", c -> link(c, "WE", c.str("code")));
        s.route("POST", "/user/link-qq", c -> link(c, "QQ", c.str("token")));
        s.route("POST", "/user/link-weibo", c -> link(c, "WB", c.str("token")));
        s.route("PATCH", "/user/general/info", this::generalInfo);
        s.route("PATCH", "/user/update-email", this::updateEmail);
        s.route("GET", "/withdraw-reasons", c -> new Reply(OK, reasons));
        s.route("PATCH", "/withdraw-account", this::withdraw);
    }

    /** The app version calls must come from (older ones get 403022), the newest one and what it brings. */
    public void requireVersion(String min, String newest, String desc) {
        minVersion = min;
        accounts.androidVersions = new String[]{desc, min, newest, apkUrl};
    }

    /** Every call but the version lookup itself is refused to an app older than the required version. */
    private void checkVersion(Call c) {
        if (c.path.equals("/app-required-version")) return;
        String agent = c.header("User-Agent");
        Matcher m = APP_VERSION.matcher(agent == null ? "" : agent);
        if (m.find() && compare(m.group(1), minVersion) < 0) throw new Fail(403022, "update the app");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The APK of the newest version: a zip whose manifest names it. */
    private byte[] apk() {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("zanli " + accounts.androidVersions[2]).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.finish();
            return bytes.toByteArray();
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private List<NotifyOff> offs(Accounts.User u) {
        return notifyOff.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private synchronized Reply turnOff(Call c) {
        String group = c.str("group_name"), type = c.str("type");
        if (!GROUPS.contains(group) || !CHANNELS.contains(type)) throw new Fail(400000, "unknown message type or channel");
        List<NotifyOff> list = offs(accounts.user(c));
        for (NotifyOff off : list) if (off.groupName().equals(group) && off.type().equals(type)) return new Reply(OK, off);
        NotifyOff off = new NotifyOff(String.valueOf(nextId.getAndIncrement()), group, type);
        list.add(off);
        return new Reply(OK, off);
    }

    private synchronized Reply turnOn(Call c) {
        String id = c.pathParams.get("id");
        if (!offs(accounts.user(c)).removeIf(off -> off.id().equals(id))) throw new Fail(404000, "no such setting");
        return new Reply(OK, "");
    }

    private Reply linked(Call c) {
        List<String> brands = new ArrayList<>();
        for (String brand : accounts.linkedSns(accounts.user(c))) brands.add(BRANDS.get(brand));
        return new Reply(OK, brands);
    }

    private Reply link(Call c, String brand, String credential) {
        if (credential == null || credential.isEmpty()) throw new Fail(400000, "no credential");
        accounts.linkSns(accounts.user(c), brand + ":" + credential);
        return new Reply(OK, "");
    }

    /**
     * The user name (2 to 16 characters, not another member's: 400038, and once in 14 days: 400017) or the
     * avatar back to the default (reset_avatar); answers the general info.
     */
    private synchronized Reply generalInfo(Call c) {
        Accounts.User u = accounts.user(c);
        String name = c.str("user_name");
        if (name != null) {
            name = name.strip();
            int length = name.codePointCount(0, name.length());
            if (length < 2 || length > 16) throw new Fail(400000, "user name must be 2 to 16 characters");
            Accounts.User owner = accounts.named(name);
            if (owner != null && owner != u) throw new Fail(400038, "user name taken");
            if (Instant.parse(u.updated_name_at).plusSeconds(14L * 24 * 3600).isAfter(Instant.now()))
                throw new Fail(400017, "changed within 14 days");
            u.user_name = name;
            u.updated_name_at = Instant.now().toString();
        }
        if (c.body.has("reset_avatar") && c.body.get("reset_avatar").getAsBoolean()) u.avatar = null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", u.avatar);
        info.put("user_name", u.user_name);
        info.put("updated_name_at", u.updated_name_at);
        return new Reply(OK, info);
    }

    /** A new e-mail address, with the code sent to it (401010 if wrong; 409002 if another account has it); after a re-auth. */
    private Reply updateEmail(Call c) {
        Accounts.User u = accounts.reauthorized(c);
        String email = c.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400000, "bad email address");
        Accounts.User holder = accounts.find(email, false);
        if (holder != null && holder != u) throw new Fail(409002, "email in use");
        String code = c.str("verification_code");
        if (code == null || !code.equals(accounts.lastCode(email))) throw new Fail(401010, "wrong verification code");
        u.email = email;
        return new Reply(OK, "");
    }

    /**
     * Deletes the member's account for the chosen reasons (ids of the catalogue); the last reason ("other") needs
     * the member's own words.
     */
    private Reply withdraw(Call c) {
        Accounts.User u = accounts.user(c);
        List<String> chosen = new ArrayList<>();
        if (c.body.has("withdraw_reason_ids")) for (JsonElement e : c.body.getAsJsonArray("withdraw_reason_ids")) chosen.add(e.getAsString());
        if (chosen.isEmpty()) throw new Fail(400000, "no reason chosen");
        List<String> known = new ArrayList<>();
        for (JsonObject r : reasons) known.add(r.get("id").getAsString());
        if (!known.containsAll(chosen)) throw new Fail(400000, "unknown reason");
        String description = c.str("description");
        if (chosen.contains(known.get(known.size() - 1)) && (description == null || description.isBlank()))
            throw new Fail(400000, "the other reason needs a description");
        accounts.withdraw(u);
        return new Reply(OK, "");
    }
}
