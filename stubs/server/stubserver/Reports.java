// Part of the backend stand-in (see StubServer): the ad-conversion reports the app sends, to the ByteDance
// "juliang" engine (event_type + android_id, oaid when known) and to Tencent GDT (action, oaid when known).
// No ad network can be reached here: the server checks each report and keeps it in memory.
package stubserver;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.StubServer.OK;

public class Reports {
    /** One report as received: the network ("juliang" or "gdt"), the event, the device ids (oaid may be null). */
    public record Report(String network, String event, String androidId, String oaid) {}

    /** The conversion actions GDT takes (shared/api/Actions: ACTION_REGIST, ACTION_ACTIVE). */
    private static final Set<String> GDT_ACTIONS = Set.of("REGISTER", "Activation");

    public final List<Report> received = new CopyOnWriteArrayList<>();

    Reports(StubServer s) {
        s.route("POST", "/juliang/reports", this::juliang);
        s.route("POST", "/tencent-advertising/reports", this::gdt);
    }

    private static String required(Call c, String key) {
        String value = c.str(key);
        if (value == null || value.isBlank()) throw new Fail(400000, key + " missing");
        return value;
    }

    private Reply juliang(Call c) {
        String event = required(c, "event_type"), androidId = required(c, "android_id");
        received.add(new Report("juliang", event, androidId, c.str("oaid")));
        return new Reply(OK, "");
    }

    private Reply gdt(Call c) {
        String action = required(c, "action");
        if (!GDT_ACTIONS.contains(action)) throw new Fail(400000, "unknown action " + action);
        received.add(new Report("gdt", action, null, c.str("oaid")));
        return new Reply(OK, "");
    }

    /** The reports of one network, oldest first. */
    public List<Report> of(String network) {
        return received.stream().filter(r -> r.network().equals(network)).toList();
    }

}
