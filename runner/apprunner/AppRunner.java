// Runs the app the way its users start it, from the launcher activity of the merged manifest, under Robolectric
// (no device), with the backend stand-in (stubserver.StubServer) started in-process and the app's base URL
// (Config.baseUrl) pointed at it; Device does the device's part. Commands come from standard input, one a line
// (see README.md):
//   texts | click <id or text> | type <id>[#n] <text> | key <id> | scroll <id or text> | swipe <id or text> left|right|down
//   | push [vendor] <message JSON> | pick <file> | back | wait <ms> | open <uri> | shot <file.png> | quit
// Not a test: `mvn test` does not run it (no *Test name); README.md gives the command.
package apprunner;

import android.provider.Settings;

import com.lorlezo.shared.Config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppRunner {
    /** The app's signing values for the backend stand-in (the ones ZanliModule sends). */
    public static final String SERVICE = "/zanli", CLIENT_ID = "zanli-android", SECRET = "stub-secret";

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(AppRunner.class);
        result.getFailures().forEach(f -> System.out.println("the app crashed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0), SERVICE, CLIENT_ID, SECRET).start();
        Config.INSTANCE.setBaseUrl(server.baseUrl());
        System.out.println("backend stand-in on " + server.baseUrl());
        // The phone's status bar (24dp, the framework's status_bar_height): its windows get the inset, as the screens that
        // draw under it (a status bar colour, applyTopPadding) expect. Robolectric's display has none.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"), "setStatusBarBehavior",
                ReflectionHelpers.ClassParameter.from(Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"),
                        ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        // The phone's ANDROID_ID (a random 64-bit number in hex, as Android makes one), which Robolectric's device leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new SecureRandom().nextLong()));
        Device device = new Device().launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit") || line.equals("exit")) break;
            try {
                command(device, line);
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
            }
            try {
                System.out.println("screen: " + device.top().getClass().getName());
            } catch (IllegalArgumentException e) {
                System.out.println("screen: none, " + e.getMessage());
            }
        }
        server.stop();
    }

    private static void command(Device device, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1].strip() : "";
        switch (words[0]) {
            case "texts" -> System.out.print(device.texts());
            case "click" -> device.click(arg);
            case "type" -> {
                String[] idText = arg.split("\\s+", 2);
                device.type(idText[0], idText.length > 1 ? idText[1] : "");
            }
            case "key" -> device.key(arg);
            case "scroll" -> device.scroll(arg);
            case "swipe" -> {
                // The direction is the last word; the id or text before it may have spaces.
                String[] keyWay = arg.split("\\s+(?=\\S+$)", 2);
                device.swipe(keyWay[0], keyWay.length > 1 ? keyWay[1] : "");
            }
            case "push" -> {
                if (arg.startsWith("vendor ")) device.tapVendorPush(arg.substring("vendor ".length()).strip());
                else device.push(arg);
            }
            case "pick" -> device.pick(arg);
            case "back" -> device.back();
            case "wait" -> device.pass(Long.parseLong(arg));
            case "open" -> device.open(arg);
            case "shot" -> device.shot(arg);
            default -> System.out.println("commands: texts, click <id or text>, type <id> <text>, key <id>, scroll <id or text>, "
                    + "swipe <id or text> left|right|down, push [vendor] <message JSON>, pick <file>, back, wait <ms>, open <uri>, shot <file.png>, quit");
        }
    }
}
