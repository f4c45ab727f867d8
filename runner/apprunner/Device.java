// The device's part of running the app under Robolectric, for AppRunner and for tests that go through the
// app's own screens: it starts the activities the app asks for, keeps them in a back stack, finishes and resumes
// them, delivers results, shows dialogs, runs the clock and draws each frame; it plays the web engine of the
// WebViews (pages of this machine), the push service and the notification shade, the pickers and the gallery, and
// the keyboard; and it reads and touches the screen as a user does (clicks, taps on links, scrolls, swipes, BACK).
package apprunner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.ccil.cowan.tagsoup.Parser;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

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
        // A new process has no TheRouter context yet; in this JVM an earlier run's application may still be there.
        com.therouter.InnerTheRouterContentProviderKt.setContext(app);
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        Robolectric.buildContentProvider(Gallery.class).create(Gallery.AUTHORITY);
        installWeChat();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), -1);
        pass(500);
        return this;
    }

    // ---- the device's part: starting, stacking, finishing activities ----

    public Activity top() {
        // As on a device once the app's last screen has finished: the launcher shows, and the app has no screen.
        if (stack.isEmpty()) throw new IllegalArgumentException("the app has no screen: its last one has finished (the launcher shows)");
        return stack.get(stack.size() - 1).activity();
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) { answerWeChat(intent); return; }
        PackageManager pm = app.getPackageManager();
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        if (asked != null && asked.getComponent() == null && PICKERS.contains(asked.getAction())) {
            // The system's document or photo picker: it answers the activity that opened it.
            picking = top();
            pickingCode = requestCode;
            if (toPick != null) answerPicker(toPick);
            else System.out.println("a picker is open: pick <file> answers it, back closes it");
            return;
        }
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
                // As a device delivers it: onNewIntent before the activity comes back to the front (onRestart, onResume).
                if (reuse) stack.get(at).controller().newIntent(intent);
                dropFinished();
                if (reuse) return;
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

    /**
     * Destroys finished activities, hands their result to the one below, and resumes the new top: only the screen left
     * on top, as a device does (finished screens under the closing top are not resumed in turn).
     */
    private boolean dropFinished() {
        boolean changed = false, topGone = false;
        int top = stack.size() - 1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing() && !s.activity().isDestroyed()) continue;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(s.activity());
            if (s.requestCode() >= 0 && i > 0) result(stack.get(i - 1).activity(), s.requestCode(), shadow.getResultCode(), shadow.getResultIntent());
            if (!s.activity().isDestroyed()) {
                if (i == top) s.controller().pause();
                s.controller().stop().destroy();
            }
            topGone |= i == top;
            changed = true;
        }
        if (topGone && !stack.isEmpty()) shown(stack.get(stack.size() - 1).controller().restart().resume(), true);
        return changed;
    }

    /** As the system delivers a result: to the activity that asked for it, under the request code it used. */
    private static void result(Activity to, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "dispatchActivityResult",
                ClassParameter.from(String.class, null), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "runner"));
    }

    // ---- the picker and the gallery ----

    private static final List<String> PICKERS = List.of(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK,
            MediaStore.ACTION_PICK_IMAGES);
    private Activity picking;
    private int pickingCode;
    private Uri toPick;

    /** Answers the picker that is open, or else the next one the app opens, with this file, as the gallery does. */
    public void pick(String file) throws Exception {
        File f = new File(file).getAbsoluteFile();
        if (!f.isFile()) throw new IllegalArgumentException("no file " + f);
        toPick = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(Gallery.AUTHORITY).path(f.getPath()).build();
        // Its bytes as the provider's stream (Robolectric's ParcelFileDescriptor can't close on this JVM without --add-opens).
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(toPick, () -> {
            try { return new FileInputStream(f); } catch (FileNotFoundException e) { throw new IllegalStateException(e); }
        });
        if (picking != null) answerPicker(toPick);
        else System.out.println("the next picker the app opens gets " + toPick);
        pass(300);
    }

    /** The picker closes: with the picked file's Uri, or with none (cancelled). */
    private void answerPicker(Uri uri) {
        Activity starter = picking;
        picking = null;
        toPick = null;
        result(starter, pickingCode, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The device's media store as a picker hands out a file: content://media/<its path>, with its name, size and type. */
    public static class Gallery extends ContentProvider {
        static final String AUTHORITY = "media";

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File f = new File(uri.getPath());
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {f.getName(), f.length()});
            return c;
        }

        @Override public String getType(Uri uri) { return URLConnection.guessContentTypeFromName(uri.getPath()); }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // ---- the WeChat app of the device ----

    private static final String WECHAT = "com.tencent.mm";

    /**
     * Installs WeChat as the served WeChat SDK finds it: the package com.tencent.mm with WeChat's signature (the one
     * the SDK checks, read from it), its SDK level in the package's meta-data, and its provider of request tokens.
     */
    private void installWeChat() throws ClassNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        info.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(WeChatTokens.class).create("com.tencent.mm.sdk.comm.provider");
    }

    /** WeChat's provider that hands the SDK a token for its next request. */
    public static class WeChatTokens extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"token"});
            c.addRow(new Object[] {UUID.randomUUID().toString()});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * WeChat answers a request the app sent it (read in the SDK's own format) to the app's .wxapi.WXEntryActivity: a
     * sign-in with a code for this device's one WeChat identity (made once and kept, as the QQ stand-in keeps its
     * own; the backend stand-in takes the code for it), a share with success.
     */
    private void answerWeChat(Intent request) {
        Bundle asked = request.getExtras();
        String appPackage = request.getStringExtra("_mmessage_appPackage");
        BaseResp resp;
        if (asked.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SharedPreferences prefs = app.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("openid", null);
            if (id == null) prefs.edit().putString("openid", id = UUID.randomUUID().toString().replace("-", "")).apply();
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = id;
            auth.state = new SendAuth.Req(asked).state;
            resp = auth;
            System.out.println("WeChat: authorized " + appPackage + " as WeChat user " + id);
        } else if (asked.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
            WXMediaMessage message = new SendMessageToWX.Req(asked).message;
            System.out.println("WeChat: shared \"" + message.title + "\"" + (message.mediaObject instanceof WXWebpageObject page ? " " + page.webpageUrl : ""));
        } else {
            System.out.println("WeChat does not answer request type " + asked.getInt("_wxapi_command_type"));
            return;
        }
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = asked.getString("_wxapi_basereq_transaction");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.content = "weixin://sendresp";
        args.bundle = answer;
        // Sent from WeChat's package, as its messages are.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override public String getPackageName() { return WECHAT; }
        }, args);
    }

    // ---- the web engine of the WebViews ----

    /** What a page shows: a text, a link, a field (text, check box or radio button) or a button; a form holds its fields. */
    private static final class Item {
        final String kind;
        String text = "", name, value = "", href, type = "";
        boolean checked;
        Form form;
        Item(String kind) { this.kind = kind; }
    }

    private record Form(String action, String method, List<Item> fields) {}

    private final Map<WebView, List<Item>> pages = new WeakHashMap<>();
    private final Map<WebView, String> loaded = new WeakHashMap<>();

    /** Loads what the app asked a WebView to load (its loadUrl, or a step back in its history). */
    private boolean loadPages() throws Exception {
        List<WebView> webViews = new ArrayList<>();
        for (View root : new ArrayList<View>(ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"))) {
            walk(root, v -> { if (v instanceof WebView w && w.isAttachedToWindow()) webViews.add(w); });
        }
        boolean changed = false;
        for (WebView w : webViews) {
            String url = w.getUrl();
            if (url == null || url.isEmpty() || url.equals(loaded.get(w))) continue;
            loaded.put(w, url);
            navigate(w, url, null, false, false);
            changed = true;
        }
        return changed;
    }

    /**
     * Loads a page as the engine does: a navigation the page starts (a link, a redirect) goes first to the screen's
     * WebViewClient.shouldOverrideUrlLoading, which may take it over; a form's POST and the app's own loadUrl do not.
     */
    private void navigate(WebView w, String url, String post, boolean byPage, boolean redirect) throws Exception {
        WebViewClient client = shadowOf(w).getWebViewClient();
        if (byPage && post == null && client != null && client.shouldOverrideUrlLoading(w, request(Uri.parse(url), redirect))) return;
        if (byPage && client == null) {
            // A WebView with no client hands the page's navigation to the system.
            w.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        String html;
        try {
            // The pages of this machine (the backend stand-in's); the runner's device has no way out to the internet.
            if (!InetAddress.getByName(new URL(url).getHost()).isLoopbackAddress()) throw new IOException("not on this machine");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (post != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
            }
            String location = c.getHeaderField("Location");
            if (c.getResponseCode() / 100 == 3 && location != null) {
                navigate(w, new URL(new URL(url), location).toString(), null, true, true);
                return;
            }
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("the page can't load: " + url + " (" + e + ")");
            html = "";
        }
        if (client != null) client.onPageStarted(w, url, null);
        pages.put(w, parse(url, html));
        WebBackForwardList history = w.copyBackForwardList();
        if (history.getCurrentItem() == null || !url.equals(history.getCurrentItem().getUrl())) shadowOf(w).pushEntryToHistory(url);
        loaded.put(w, url);
        if (client != null) client.onPageFinished(w, url);
    }

    private static WebResourceRequest request(Uri url, boolean redirect) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return redirect; }
            @Override public boolean hasGesture() { return !redirect; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The page's texts, links, fields and buttons in page order (HTML read by TagSoup, the parser Android's Html uses). */
    private static List<Item> parse(String url, String html) throws Exception {
        List<Item> items = new ArrayList<>();
        Parser parser = new Parser();
        parser.setContentHandler(new DefaultHandler() {
            final StringBuilder text = new StringBuilder();
            Form form;
            Item open;      // the link, button or text area whose text comes next
            int hidden;     // inside head, script or style
            int label = -1; // where the label being read starts among the items

            @Override public void startElement(String uri, String tag, String qName, Attributes a) {
                if (!INLINE.contains(tag)) flush();
                String type = a.getValue("type") == null ? "" : a.getValue("type").toLowerCase();
                switch (tag) {
                    case "head", "script", "style" -> hidden++;
                    case "label" -> label = items.size();
                    case "form" -> form = new Form(resolve(a.getValue("action")), a.getValue("method") == null ? "get" : a.getValue("method").toLowerCase(), new ArrayList<>());
                    case "a" -> { open = add("link", a); open.href = a.getValue("href"); }
                    case "button" -> open = add(type.equals("button") || type.equals("reset") ? "text" : "button", a);
                    case "textarea" -> open = add("field", a);
                    case "input" -> {
                        Item i = add(switch (type) {
                            case "hidden" -> "hidden";
                            case "submit" -> "button";
                            case "checkbox", "radio" -> "check";
                            case "button", "reset", "image", "file" -> "text";
                            default -> "field";
                        }, a);
                        if (i.kind.equals("check") && i.value.isEmpty()) i.value = "on";
                        if (i.kind.equals("button")) i.text = i.value;
                        i.checked = a.getValue("checked") != null;
                        i.type = type;
                    }
                    default -> { }
                }
            }

            @Override public void endElement(String uri, String tag, String qName) {
                if (open != null && (tag.equals("a") || tag.equals("button") || tag.equals("textarea"))) {
                    String t = text.toString().strip().replaceAll("\\s+", " ");
                    if (tag.equals("textarea")) open.value = text.toString(); else open.text = t;
                    text.setLength(0);
                    open = null;
                } else if (!INLINE.contains(tag)) {
                    flush();
                }
                if (tag.equals("form")) form = null;
                if (tag.equals("label") && label >= 0) {
                    // A label's texts name its check box or radio button, and a tap on them turns it.
                    List<Item> in = items.subList(label, items.size());
                    Item check = in.stream().filter(i -> i.kind.equals("check")).findFirst().orElse(null);
                    if (check != null) {
                        check.text = String.join(" ", in.stream().filter(i -> i.kind.equals("text")).map(i -> i.text).toList());
                        in.removeIf(i -> i.kind.equals("text"));
                    }
                    label = -1;
                }
                if (tag.equals("head") || tag.equals("script") || tag.equals("style")) hidden--;
            }

            @Override public void characters(char[] ch, int start, int length) {
                if (hidden == 0) text.append(ch, start, length);
            }

            private Item add(String kind, Attributes a) {
                Item i = new Item(kind);
                i.name = a.getValue("name");
                i.value = a.getValue("value") == null ? "" : a.getValue("value");
                i.text = a.getValue("placeholder") == null ? "" : a.getValue("placeholder");
                i.form = form;
                if (form != null && i.name != null && !kind.equals("button")) form.fields().add(i);
                items.add(i);
                return i;
            }

            private void flush() {
                if (open != null) return;
                String t = text.toString().strip().replaceAll("\\s+", " ");
                text.setLength(0);
                if (t.isEmpty()) return;
                Item i = new Item("text");
                i.text = t;
                items.add(i);
            }

            private String resolve(String href) {
                try { return href == null ? url : new URL(new URL(url), href).toString(); } catch (Exception e) { return url; }
            }
        });
        parser.parse(new InputSource(new StringReader(html)));
        items.removeIf(i -> i.kind.equals("hidden"));
        return items;
    }

    private static final Set<String> INLINE = Set.of("span", "b", "i", "em", "strong", "small", "u", "font", "code");

    /** How texts shows an item of a page. */
    private static String line(Item i) {
        return switch (i.kind) {
            case "link" -> "web link: " + i.text + " (" + i.href + ")";
            case "button" -> "web button: " + i.text;
            case "field" -> "web " + i.name + ": [" + i.value + "]" + (i.text.isEmpty() ? "" : " (" + i.text + ")");
            case "check" -> "web " + i.name + ": " + (i.checked ? "(x) " : "( ) ") + (i.text.isEmpty() ? i.value : i.text);
            default -> "web: " + i.text;
        };
    }

    /** A tap on an item of the page: a link is followed, a button submits its form, a check box or radio button turns. */
    private void tap(WebView w, Item i) throws Exception {
        switch (i.kind) {
            case "link" -> { if (i.href != null) navigate(w, new URL(new URL(w.getUrl()), i.href).toString(), null, true, false); }
            case "check" -> {
                if (i.type.equals("radio") && i.form != null) i.form.fields().forEach(f -> { if (f.type.equals("radio") && f.name.equals(i.name)) f.checked = false; });
                i.checked = !i.checked || i.type.equals("radio");
            }
            case "button" -> {
                if (i.form == null) return;
                StringBuilder data = new StringBuilder();
                for (Item f : i.form.fields()) if (!f.kind.equals("check") || f.checked) pair(data, f.name, f.value);
                if (i.name != null) pair(data, i.name, i.value);
                if (i.form.method().equals("post")) navigate(w, i.form.action(), data.toString(), true, false);
                else navigate(w, i.form.action().replaceAll("\\?.*", "") + "?" + data, null, true, false);
            }
            default -> System.out.println("nothing to tap there");
        }
    }

    private static void pair(StringBuilder data, String name, String value) {
        if (data.length() > 0) data.append('&');
        data.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /** Runs the main looper, starts what the app asked to start, drops what it finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            draw();
            boolean changed = dropFinished() | loadPages();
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

    /** Whether the view shows on screen (a WebView, which Robolectric does not measure, where its parent does). */
    private static boolean visible(View v) {
        return v.isShown() && (v.getGlobalVisibleRect(new Rect()) || v instanceof WebView && visible((View) v.getParent()));
    }

    /** The visible texts of the top activity and of the dialogs over it, each with its view id, a line each. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("[").append(root == top().getWindow().getDecorView() ? top().getClass().getSimpleName()
                    : dialogs().stream().anyMatch(d -> d.getWindow().getDecorView() == root) ? "dialog" : "popup").append("]\n");
            walk(root, v -> {
                if (!visible(v)) return;
                if (v instanceof WebView w) {
                    for (Item i : pages.getOrDefault(w, List.of())) out.append("  ").append(line(i)).append("\n");
                } else if (v instanceof EditText e) {
                    out.append("  ").append(idName(v)).append(": [").append(e.getText()).append("]")
                            .append(e.getHint() != null ? " (" + e.getHint() + ")" : "").append("\n");
                } else if (v instanceof TextView t && t.getText().length() > 0) {
                    out.append("  ").append(idName(v)).append(": ").append(t.getText().toString().replace("\n", " / ")).append("\n");
                } else if (v.isClickable() && v.getId() != View.NO_ID && !hasText(v)) {
                    out.append("  ").append(idName(v)).append(" (clickable)\n");
                }
            });
        }
        if (picking != null) out.append("[picker]\n  pick <file> answers it, back closes it\n");
        StatusBarNotification[] shade = app.getSystemService(NotificationManager.class).getActiveNotifications();
        if (shade.length > 0) out.append("[notifications]\n");
        for (StatusBarNotification n : shade) out.append("  ").append(title(n)).append(": ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append("\n");
        return out.toString();
    }

    /** Whether a text shows in this view or in one inside it. */
    private static boolean hasText(View view) {
        boolean[] found = {false};
        walk(view, v -> found[0] |= v instanceof TextView t && t.getText().length() > 0 && visible(v));
        return found[0];
    }

    private static String title(StatusBarNotification n) {
        return String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** Types the text into the input field with this id (id#2: the second field with it), or a web page's field of that name. */
    public void type(String id, String text) throws Exception {
        Hit hit = find(id, true, true);
        if (hit.item() != null && hit.item().kind.equals("field")) {
            hit.item().value = text;
            return;
        }
        EditText edit = field(hit.view(), id);
        edit.requestFocus();
        edit.setText(text);
        pass(100);
    }

    /** The input field that is this view or in it. */
    private static EditText field(View view, String id) {
        View[] field = {view};
        if (!(field[0] instanceof EditText)) walk(field[0], v -> { if (v instanceof EditText && !(field[0] instanceof EditText)) field[0] = v; });
        if (!(field[0] instanceof EditText edit)) throw new IllegalArgumentException("no text field " + id);
        return edit;
    }

    /** Presses the keyboard's action key (search, done, next, ...) for the field with this id, as the keyboard does. */
    public void key(String id) throws Exception {
        EditText edit = field(find(id, true, true).view(), id);
        edit.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection input = edit.onCreateInputConnection(info);
        if (input == null || (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // A field of several lines has an Enter key instead.
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            input.performEditorAction(info.actionId != 0 ? info.actionId : info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        pass(200);
    }

    /** Opens a deep link, as a tap on it in another app does. */
    public void open(String uri) throws Exception {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
        pass(300);
    }

    /** Delivers a message as the push service does: a broadcast to the app's receiver with the message JSON in "body". */
    public void push(String json) throws Exception {
        try { new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("not a message JSON: " + e.getMessage()); }
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName()).putExtra("body", json));
        pass(300);
    }

    /**
     * A tap on a notification that a phone maker's channel delivered: the push service opens the app's popup activity
     * (the manifest's AndroidPopupActivity) with the message's title, its content as summary and each ext value, as
     * string extras.
     */
    public void tapVendorPush(String json) throws Exception {
        JSONObject message;
        try { message = new JSONObject(json); } catch (JSONException e) { throw new IllegalArgumentException("not a message JSON: " + e.getMessage()); }
        String popup = null;
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                if (AndroidPopupActivity.class.isAssignableFrom(Class.forName(a.name, false, getClass().getClassLoader()))) popup = a.name;
            } catch (ClassNotFoundException e) { /* not built */ }
        }
        if (popup == null) throw new IllegalArgumentException("the manifest has no push popup activity");
        Intent intent = new Intent().setClassName(app, popup).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", message.optString("title")).putExtra("summary", message.optString("content"));
        JSONObject ext = message.optJSONObject("ext");
        if (ext != null) for (String key : (Iterable<String>) ext::keys) intent.putExtra(key, ext.getString(key));
        start(intent, -1);
        pass(300);
    }

    private interface Visit { void at(View v); }

    private static void walk(View v, Visit visit) {
        visit.at(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), visit);
    }

    /** A view found on screen, or an item of the page its WebView shows. */
    private record Hit(View view, Item item) {}

    /**
     * The view with this id name (id#n: the n-th with it), or else the one showing exactly (then partly) this text,
     * topmost window first; the items of a web page alike (a field by its name). inSight: only what is on screen.
     */
    private Hit find(String key, boolean byIdOnly, boolean inSight) {
        Hit hit = null;
        for (int pass = 0; pass < (byIdOnly ? 1 : 3) && hit == null; pass++) hit = find(key, pass, inSight);
        if (hit == null) throw new IllegalArgumentException("nothing on screen is " + key);
        return hit;
    }

    private Hit find(String key, int pass, boolean inSight) {
        String id = pass == 0 && key.matches(".+#\\d+") ? key.substring(0, key.lastIndexOf('#')) : key;
        int[] skip = {id.equals(key) ? 0 : Integer.parseInt(key.substring(id.length() + 1)) - 1};
        for (View root : windows()) {
            Hit[] hit = new Hit[1];
            walk(root, v -> {
                if (hit[0] != null || !(inSight ? visible(v) : v.isShown())) return;
                String text = v instanceof TextView t ? t.getText().toString().strip() : null;
                if (pass == 0 && v.getId() != View.NO_ID && idName(v).equals(id)
                        || pass == 1 && key.equals(text) || pass == 2 && text != null && text.contains(key)) {
                    if (skip[0]-- == 0) hit[0] = new Hit(v, null);
                }
                if (v instanceof WebView w) for (Item i : pages.getOrDefault(w, List.of())) {
                    if (hit[0] == null && (pass == 0 ? id.equals(i.name) && skip[0]-- == 0 : pass == 1 ? key.equals(i.text) : i.text.contains(key))) hit[0] = new Hit(w, i);
                }
            });
            if (hit[0] != null) return hit[0];
            if (dialogs().stream().anyMatch(d -> d.getWindow().getDecorView() == root)) break;   // a dialog takes the touches
        }
        return null;
    }

    /**
     * Clicks the view with this id, or else the one showing this text (its nearest clickable parent; a link in it where
     * the text is a link's); a disabled one takes no click. Else an item of a web page, or else a notification in the shade.
     */
    public void click(String key) throws Exception {
        Hit hit;
        try {
            hit = find(key, false, true);
        } catch (IllegalArgumentException e) {
            for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                if (!title(n).contains(key) && !String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).contains(key)) continue;
                // A tap on a notification: its PendingIntent fires, and an auto-cancel one leaves the shade.
                if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) app.getSystemService(NotificationManager.class).cancel(n.getTag(), n.getId());
                if (n.getNotification().contentIntent != null) n.getNotification().contentIntent.send();
                pass(300);
                return;
            }
            throw e;
        }
        if (hit.item() != null) {
            tap((WebView) hit.view(), hit.item());
            pass(300);
            return;
        }
        View v = hit.view();
        if (v instanceof TextView t && t.getText() instanceof Spanned text && t.getLayout() != null) {
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                int from = text.getSpanStart(span), to = text.getSpanEnd(span);
                if (!text.subSequence(from, to).toString().contains(key)) continue;
                // A finger on the middle of the link, which the text's movement method hands to the link.
                Layout layout = t.getLayout();
                int line = layout.getLineForOffset((from + to) / 2);
                float x = layout.getPrimaryHorizontal((from + to) / 2) + t.getTotalPaddingLeft() - t.getScrollX();
                float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + t.getTotalPaddingTop() - t.getScrollY();
                gesture(t, x, y, x, y);
                return;
            }
        }
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View parent) v = parent;
        if (!v.isEnabled()) {
            System.out.println(key + " is disabled: the click does nothing");
        } else if (!v.isClickable() && v.getParent() instanceof AdapterView<?> list) {
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        pass(200);
    }

    /**
     * Brings the view with this id or text into sight, as a finger scrolling the page up does: a view laid out below the
     * fold is asked onto the screen; one a list has not laid out yet comes as the list scrolls on.
     */
    public void scroll(String key) throws Exception {
        for (int step = 0; step < 40; step++) {
            Hit hit = find(key, 0, false);
            for (int pass = 1; hit == null && pass < 3; pass++) hit = find(key, pass, false);
            if (hit != null) {
                hit.view().requestRectangleOnScreen(new Rect(0, 0, hit.view().getWidth(), hit.view().getHeight()), true);
                pass(200);
                if (visible(hit.view())) return;
            }
            View[] list = {null};
            if (hit != null) for (View p = hit.view(); p.getParent() instanceof View parent && list[0] == null; p = parent) if (parent.canScrollVertically(1)) list[0] = parent;
            // Else the scrolling container on screen with more below: a view group (a text that scrolls holds no view).
            walk(windows().get(0), v -> { if (list[0] == null && v instanceof ViewGroup && visible(v) && v.canScrollVertically(1)) list[0] = v; });
            if (list[0] == null) break;
            Rect r = new Rect(0, 0, list[0].getWidth(), list[0].getHeight());
            gesture(list[0], r.centerX(), r.height() * 0.75f, r.centerX(), r.height() * 0.25f);
        }
        throw new IllegalArgumentException("nothing on this screen is " + key + ", however far it scrolls");
    }

    /** A swipe across the view with this id or text: left or right (a list item's swipe), down (pull to refresh). */
    public void swipe(String key, String direction) throws Exception {
        View v = find(key, false, true).view();
        float w = v.getRootView().getWidth() * 0.6f, h = v.getRootView().getHeight() * 0.4f, x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        switch (direction) {
            case "left" -> gesture(v, x + w / 2, y, x - w / 2, y);
            case "right" -> gesture(v, x - w / 2, y, x + w / 2, y);
            case "down" -> gesture(v, x, v.getHeight() * 0.1f, x, v.getHeight() * 0.1f + h);
            default -> throw new IllegalArgumentException("swipe <id or text> left|right|down");
        }
    }

    /**
     * A finger on the screen: down at (fromX, fromY) of the view, moving to (toX, toY) over frames, held still, up; the
     * touches go to the view's window as the screen hands them over.
     */
    private void gesture(View v, float fromX, float fromY, float toX, float toY) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY);
        boolean moves = fromX != toX || fromY != toY;
        for (int i = 1; moves && i <= 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, down, MotionEvent.ACTION_MOVE, at[0] + fromX + (toX - fromX) * i / 12, at[1] + fromY + (toY - fromY) * i / 12);
        }
        if (moves) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(v, down, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY);
        pass(300);
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Presses BACK: a picker that is open closes; else the key goes to the window that has the focus (the topmost
     * dialog, else the activity), whose own handling (key listeners, onBackPressed, the back-press dispatcher) acts.
     */
    public void back() throws Exception {
        if (picking != null) {
            answerPicker(null);
        } else {
            View window = windows().stream().filter(v -> !(v.getLayoutParams() instanceof WindowManager.LayoutParams p)
                    || (p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElseThrow();
            long now = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        pass(200);
    }

    /**
     * As the system does when it has ended the app's process in the background and the user comes back: the top
     * screen is made anew from the state it saved, its fragments and dialogs with it.
     */
    public void recreate() throws Exception {
        Screen s = stack.remove(stack.size() - 1);
        Bundle state = new Bundle();
        s.controller().pause().stop().saveInstanceState(state).destroy();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(s.activity().getClass(), s.intent());
        stack.add(new Screen(c, s.intent(), s.requestCode()));
        shown(c.setup(state), true);
        pass(500);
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
