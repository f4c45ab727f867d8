// The device's part of running the app under Robolectric, for AppRunner and for tests that go through the
// app's own screens: it starts the activities the app asks for, keeps them in a back stack, finishes and resumes
// them, delivers results, shows dialogs, runs the clock; and it reads and touches the screen as a user does.
package apprunner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    /** An activity the runner started, with the request code its starter passed (-1: none). */
    private record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        Activity activity() { return controller.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;
    private Bitmap frame;

    /** Starts the launcher activity of the merged manifest, as a tap on the app's icon does. */
    public Device launch() throws Exception {
        // The display's frames come as the clock passes, so an animation that never ends cannot hold the runner.
        ShadowChoreographer.setPaused(true);
        // As the system does when the app's process starts: it creates the content providers the manifest declares.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), -1);
        pass(500);
        return this;
    }

    // ---- the device's part: starting, stacking, finishing activities ----

    public Activity top() { return stack.get(stack.size() - 1).activity(); }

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
        if (!stack.isEmpty()) shown(stack.get(stack.size() - 1).controller().pause().stop(), false);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(c, intent, requestCode));
        shown(c.setup(), true);
    }

    /** As the window manager does: the top activity's window is visible and has the focus, a covered one neither. */
    private static void shown(ActivityController<? extends Activity> c, boolean top) {
        // The window's root, attached before its first frame has run.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<Object> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        int at = views.indexOf(c.get().getWindow().getDecorView());
        if (at < 0) return;
        ReflectionHelpers.callInstanceMethod(roots.get(at), "dispatchAppVisibility", ClassParameter.from(boolean.class, top));
        ReflectionHelpers.callInstanceMethod(roots.get(at), "windowFocusChanged", ClassParameter.from(boolean.class, top));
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
                // As the system delivers it: to the activity below, under the request code its starter used.
                ReflectionHelpers.callInstanceMethod(Activity.class, stack.get(i - 1).activity(), "dispatchActivityResult",
                        ClassParameter.from(String.class, null), ClassParameter.from(int.class, s.requestCode()),
                        ClassParameter.from(int.class, shadow.getResultCode()), ClassParameter.from(Intent.class, shadow.getResultIntent()),
                        ClassParameter.from(String.class, "runner"));
            }
            if (!s.activity().isDestroyed()) {
                if (wasTop) s.controller().pause();
                s.controller().stop().destroy();
            }
            if (wasTop && !stack.isEmpty()) shown(stack.get(stack.size() - 1).controller().restart().resume(), true);
            changed = true;
        }
        return changed;
    }

    /** Runs the main looper, starts what the app asked to start, drops what it finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            draw();
            boolean changed = dropFinished();
            // Robolectric hands the started intents back newest first; they start in the order the app asked.
            List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) asked.add(0, next);
            for (ShadowActivity.IntentForResult intent : asked) {
                start(intent.intent, intent.requestCode);
                changed = true;
            }
            if (!changed) break;
        }
        while (ShadowToast.shownToastCount() > toasts) {
            toasts++;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * As each frame does on a device after its layout: draws the windows that changed, which is also when the views
     * that scroll by a Scroller (a pager's page switch, a smooth scroll) take their next step (computeScroll).
     */
    private void draw() {
        List<View> attached = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(attached)) {
            if (!root.isShown() || !root.isDirty() || root.getWidth() == 0 || root.getHeight() == 0) continue;
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /** Lets ms pass, on the app's clock and for the network threads alike, running what falls due. */
    public void pass(long ms) throws Exception {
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
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && onTop(d.getContext())) shown.add(d);
        return shown;
    }

    /** Whether a window of this context shows: the top activity's do, those of the activities under it are covered. */
    private boolean onTop(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper w && w.getBaseContext() != null) context = w.getBaseContext();
        return !(context instanceof Activity) || context == top();
    }

    /** The windows from the top down: dialogs and popups (newest first), then the top activity's own. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        View base = top().getWindow().getDecorView();
        List<View> attached = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = attached.size() - 1; i >= 0; i--) {
            View v = attached.get(i);
            if (v.isShown() && onTop(v.getContext()) && stack.stream().noneMatch(s -> s.activity().getWindow().getDecorView() == v)) roots.add(v);
        }
        roots.add(base);
        return roots;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    private static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The visible texts of the top activity and of the dialogs over it, each with its view id, a line each. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("[").append(root == top().getWindow().getDecorView() ? top().getClass().getSimpleName()
                    : dialogs().stream().anyMatch(d -> d.getWindow().getDecorView() == root) ? "dialog" : "popup").append("]\n");
            walk(root, v -> {
                if (!visible(v)) return;
                if (v instanceof EditText e) {
                    out.append("  ").append(idName(v)).append(": [").append(e.getText()).append("]")
                            .append(e.getHint() != null ? " (" + e.getHint() + ")" : "").append("\n");
                } else if (v instanceof TextView t && t.getText().length() > 0) {
                    out.append("  ").append(idName(v)).append(": ").append(t.getText().toString().replace("\n", " / ")).append("\n");
                } else if (v.isClickable() && v.getId() != View.NO_ID && !(v instanceof ViewGroup vg && vg.getChildCount() > 0)) {
                    out.append("  ").append(idName(v)).append(" (clickable)\n");
                }
            });
        }
        return out.toString();
    }

    /** Types the text into the input field with this id. */
    public void type(String id, String text) throws Exception {
        View[] field = {find(id, true)};
        if (!(field[0] instanceof EditText)) walk(field[0], v -> { if (v instanceof EditText && !(field[0] instanceof EditText)) field[0] = v; });
        if (!(field[0] instanceof EditText edit)) throw new IllegalArgumentException("no text field " + id);
        edit.requestFocus();
        edit.setText(text);
        pass(100);
    }

    /** Opens a deep link, as a tap on it in another app does. */
    public void open(String uri) throws Exception {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
        pass(300);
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
                if (dialogs().stream().anyMatch(d -> d.getWindow().getDecorView() == root)) break;   // a dialog takes the touches
            }
        }
        throw new IllegalArgumentException("nothing on screen is " + key);
    }

    /** Clicks the view with this id, or else the one showing this text (its nearest clickable parent). */
    public void click(String key) throws Exception {
        View v = find(key, false);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View parent) v = parent;
        if (!v.isClickable() && v.getParent() instanceof AdapterView<?> list) {
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        pass(200);
    }

    public void back() throws Exception {
        List<Dialog> d = dialogs();
        if (!d.isEmpty()) d.get(d.size() - 1).onBackPressed();
        else if (top() instanceof ComponentActivity a) a.getOnBackPressedDispatcher().onBackPressed();
        else top().onBackPressed();
        pass(200);
    }

    /** The screen as the user sees it: the activity's window with the showing dialogs drawn over it. */
    public void shot(String file) throws Exception {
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
