// Part of the backend stand-in (see StubServer): /shared/upload-file. The app sends a file as base64 with its
// source (AVATAR, INQUIRY, CLIENT_QUICKPOLL...) in the keys file and source and keeps the file_name it gets back to name the file in a
// later call; the server keeps the bytes under that name.
package stubserver;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.OK;

public class Uploads {
    /** One stored file: who sent it, from which screen, and its bytes. */
    public record Stored(int userId, String source, String originalName, byte[] bytes) {}

    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    Uploads(StubServer s, Accounts accounts) {
        s.file("/files/", name -> files.containsKey(name) ? files.get(name).bytes() : null);
        s.route("POST", "/upload-file", c -> {
            int user = accounts.user(c).id;
            String file = c.str("file");
            if (file == null || file.isEmpty()) throw new StubServer.Fail(400000, "file missing");
            byte[] bytes = Base64.getMimeDecoder().decode(file.contains(",") ? file.substring(file.indexOf(',') + 1) : file);
            String source = c.str("source") != null ? c.str("source") : c.str("type");
            String name = "upload/" + next.getAndIncrement() + "-" + (c.str("file_name") != null ? c.str("file_name") : "file");
            files.put(name, new Stored(user, source, c.str("file_name"), bytes));
            // An avatar becomes the member's picture at once, served from /files/.
            if ("AVATAR".equals(source)) accounts.user(c).avatar = s.baseUrl() + "files/" + name;
            return new StubServer.Reply(OK, Map.of("file_name", name));
        });
    }

    /** Whether a member has sent a file from the given source. */
    public boolean any(int userId, String source) {
        return files.values().stream().anyMatch(f -> f.userId() == userId && source.equals(f.source()));
    }

    /** The file stored under a name the app sent back, or null. */
    public Stored get(String name) { return files.get(name); }
}
