// Runs the app the way its users start it, from the launcher activity of the merged manifest, under Robolectric
// (no device), with the backend stand-in (stubserver.StubServer) started in-process and the app's base URL
// (Config.baseUrl) pointed at it. It does the device's part only: it starts the activities the app asks for,
// keeps them in a back stack, finishes and resumes them, delivers results, and shows dialogs; everything else
// is the app's own code. Commands come from standard input, one a line (see README.md):
//   texts | click <id or text> | type <id> <text> | back | wait <ms> | open <uri> | shot <file.png> | quit
// Not a test: `mvn test` does not run it (no *Test name); README.md gives the command.
package apprunner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.lorlezo.shared.Config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    /** The app's signing values for the backend stand-in (the ones ZanliModule sends). */
    static final String SERVICE = "/zanli", CLIENT_ID = "zanli-android", SECRET = "stub-secret";

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    /** An activity the runner started, with the request code its starter passed (-1: none). */
    private record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        Activity activity() { return controller.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private int toasts;

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0), SERVICE, CLIENT_ID, SECRET).start();
        Config.INSTANCE.setBaseUrl(server.baseUrl());
        System.out.println("backend stand-in on " + server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        start(launcher, -1);
        pass(500);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit") || line.equals("exit")) break;
            try {
                command(line);
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "texts" -> texts();
            case "click" -> click(arg);
            case "type" -> {
                String[] idText = arg.split("\\s+", 2);
                View v = find(idText[0], true);
                if (!(v instanceof EditText edit)) throw new IllegalArgumentException("no text field " + idText[0]);
                edit.requestFocus();
                edit.setText(idText.length > 1 ? idText[1] : "");
                pass(100);
            }
            case "back" -> back();
            case "wait" -> pass(Long.parseLong(arg.trim()));
            case "open" -> {
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg.trim())).addCategory(Intent.CATEGORY_BROWSABLE), -1);
                pass(300);
            }
            case "shot" -> shot(arg.trim());
            default -> System.out.println("commands: texts, click <id or text>, type <id> <text>, back, wait <ms>, open <uri>, shot <file.png>, quit");
        }
        System.out.println("screen: " + (stack.isEmpty() ? "(none)" : top().getClass().getName()));
    }

    // ---- the device's part: starting, stacking, finishing activities ----

    private Activity top() { return stack.get(stack.size() - 1).activity(); }

    private void start(Intent intent, int requestCode) throws Exception {
        PackageManager pm = app.getPackageManager();
        if (intent.getComponent() == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null) { System.out.println("no screen for " + intent); return; }
            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        String name = intent.getComponent().getClassName();
        ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Screen s : stack) s.activity().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            int at = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).activity().getClass().getName().equals(name)) at = i;
            boolean reuse = at >= 0 && (at == stack.size() - 1 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            if (at >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || reuse) {
                for (int i = stack.size() - 1; i > at; i--) stack.get(i).activity().finish();
                if (!reuse) stack.get(at).activity().finish();
                dropFinished();
                if (reuse) {
                    stack.get(at).controller().newIntent(intent);
                    return;
                }
            }
        }
        dropFinished();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller().pause().stop();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(c, intent, requestCode));
        c.setup();
    }

    /** Destroys finished activities, hands their result to the one below, and resumes the new top. */
    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing() && !s.activity().isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(s.activity());
            if (s.requestCode() >= 0 && i > 0) {
                shadowOf(stack.get(i - 1).activity()).receiveResult(s.intent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!s.activity().isDestroyed()) {
                if (wasTop) s.controller().pause();
                s.controller().stop().destroy();
            }
            if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller().restart().resume();
            changed = true;
        }
        return changed;
    }

    /** Runs the main looper, starts what the app asked to start, drops what it finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = dropFinished();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            if (!changed) break;
        }
        while (ShadowToast.shownToastCount() > toasts) {
            toasts++;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets ms pass, on the app's clock and for the network threads alike, running what falls due. */
    private void pass(long ms) throws Exception {
        long step = 20;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
            Thread.sleep(step);
        }
        settle();
    }

    // ---- reading and touching the screen ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.add(d);
        return shown;
    }

    /** The windows from the top down: showing dialogs (newest first), then the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> d = dialogs();
        for (int i = d.size() - 1; i >= 0; i--) roots.add(d.get(i).getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    private static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private void texts() {
        for (View root : windows()) {
            System.out.println("[" + (root == top().getWindow().getDecorView() ? top().getClass().getSimpleName() : "dialog") + "]");
            walk(root, v -> {
                if (!visible(v)) return;
                if (v instanceof EditText e) {
                    System.out.println("  " + idName(v) + ": [" + e.getText() + "]" + (e.getHint() != null ? " (" + e.getHint() + ")" : ""));
                } else if (v instanceof TextView t && t.getText().length() > 0) {
                    System.out.println("  " + idName(v) + ": " + t.getText().toString().replace("\n", " / "));
                } else if (v.isClickable() && v.getId() != View.NO_ID && !(v instanceof ViewGroup vg && vg.getChildCount() > 0)) {
                    System.out.println("  " + idName(v) + " (clickable)");
                }
            });
        }
    }

    private interface Visit { void at(View v); }

    private static void walk(View v, Visit visit) {
        visit.at(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), visit);
    }

    /** The view with this id name, or else the one showing exactly (then partly) this text, topmost window first. */
    private View find(String key, boolean byIdOnly) {
        for (int pass = 0; pass < (byIdOnly ? 1 : 3); pass++) {
            for (View root : windows()) {
                View[] hit = new View[1];
                int p = pass;
                walk(root, v -> {
                    if (hit[0] != null || !visible(v)) return;
                    String text = v instanceof TextView t ? t.getText().toString().strip() : null;
                    if (p == 0 && v.getId() != View.NO_ID && idName(v).equals(key)
                            || p == 1 && key.equals(text) || p == 2 && text != null && text.contains(key)) hit[0] = v;
                });
                if (hit[0] != null) return hit[0];
                if (!dialogs().isEmpty() && root != top().getWindow().getDecorView()) break;   // a dialog takes the touches
            }
        }
        throw new IllegalArgumentException("nothing on screen is " + key);
    }

    private void click(String key) throws Exception {
        View v = find(key, false);
        while (!v.isClickable() && v.getParent() instanceof View parent) v = parent;
        v.performClick();
        pass(200);
    }

    private void back() throws Exception {
        List<Dialog> d = dialogs();
        if (!d.isEmpty()) d.get(d.size() - 1).onBackPressed();
        else if (top() instanceof ComponentActivity a) a.getOnBackPressedDispatcher().onBackPressed();
        else top().onBackPressed();
        pass(200);
    }

    /** The screen as the user sees it: the activity's window with the showing dialogs drawn over it. */
    private void shot(String file) throws Exception {
        View base = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (Dialog d : dialogs()) {
            View root = d.getWindow().getDecorView();
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
