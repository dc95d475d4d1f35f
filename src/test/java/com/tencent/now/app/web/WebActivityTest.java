package com.tencent.now.app.web;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common_interface.application.BaseNowApp;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.login.LoginAnswers;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.room.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old web screen as the app opens it (StartWebViewHelper), its page served by a local server through the host setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {
    /**
     * Tests that open this URL are answered by the local server, since setUp maps its host to the
     * server's port.
     */
    private static final String PAGE = "https://now.qq.com/app/hello.html?from=1";
    private HttpServer server;
    /**
     * A count of one. The server handler waits on it for up to five seconds per request, and
     * loaded() counts it down, after which every request passes at once.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    private Application app;
    /** The Cookie header of the last page request the server got. */
    private volatile String cookie;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back from
        // getAddress() when the host mapping is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The wait's result is ignored, so a request nobody releases is still served after
                // five seconds.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String path = exchange.getRequestURI().getPath();
            // Offline-package checks get a fixed JSON reply and return before the cookie field is
            // touched; only page requests set it.
            if (path.startsWith("/offline/check")) {
                byte[] none = "{\"r\":0,\"type\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, none.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(none);
                }
                return;
            }
            // Only the first Cookie header is kept, and the field becomes null when a page request
            // carries none.
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // Any path containing /pop.html gets the popup body. Every other path gets the titled
            // hello page, whose title the first test waits for in the title bar.
            String page = path.contains("/pop.html")
                    ? "<html><body>popup page</body></html>"
                    : "<html><title>Hello page</title><body>hello from the server</body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The declared length is the UTF-8 byte count of the body, which is what gets written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before the runtime is initialised below, and cleared in tearDown so the mapping does
        // not outlive the test.
        System.setProperty("huiyin.hosts", "now.qq.com=127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        TestFalco.start(app);
        // An empty anonymous subclass, attached to the Robolectric application, gives the runtime
        // the app object it is initialised with.
        BaseNowApp nowApp = new BaseNowApp() {
        };
        nowApp.attachRealApp(app);
        AppRuntime.getRuntime().init(nowApp, com.tencent.huiyin.R.xml.runtime_components);
        TestFalco.idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("huiyin.hosts");
        // Only the offline-package tests set this property; clearing it keeps it from reaching the
        // next test.
        System.clearProperty("offline.check.url");
    }

    /**
     * Opens the page through StartWebViewHelper rather than building the activity directly. It
     * asserts that the helper started WebActivity, then builds the activity from that exact intent
     * so the extras the helper set are kept.
     */
    private WebActivity open(String url) {
        StartWebViewHelper.startInnerWebView(app, new Intent(app, WebActivity.class).putExtra("url", url));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    /**
     * Depth-first search that checks the root itself before its children and returns the first
     * view of the given type, or null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 10 ms between checks, so it gives
     * up after at least four seconds. The sleep gives the server thread time to answer.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Returns the HTML last handed to loadDataWithBaseURL on the wrapped WebView, or null if
     * nothing was loaded that way yet; the tests treat non-null as the page having shown.
     */
    private static String shown(OfflineWebView view) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data =
                shadowOf((android.webkit.WebView) view.getView()).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    /** What a page does to call the app: navigate to jsbridge://module/method. */
    private static void call(OfflineWebView page, String module, String method, JSONObject param, String callback) {
        // The param JSON is URL-encoded so its braces and quotes survive as a query value.
        page.getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://" + module + "/" + method + "?param=" + Uri.encode(param.toString()) + "&callback=" + callback);
    }

    /** The argument the page's callback got. */
    private static JSONObject answer(OfflineWebView page, String callback) throws Exception {
        // The app answers a bridge call by loading a URL of the form
        // javascript:callback(argument), so the test waits for one that starts with this prefix.
        String prefix = "javascript:" + callback + "(";
        await(() -> {
            String js = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
            return js != null && js.startsWith(prefix);
        });
        String js = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
        // Strips the prefix and the closing parenthesis. For example, javascript:onNet({"code":0})
        // gives {"code":0}.
        String arg = js.substring(prefix.length(), js.length() - 1);
        // When the argument arrives as a quoted JSON string, the tokenizer unquotes it first, so a
        // bare object and a string holding one parse the same way.
        return new JSONObject(arg.startsWith("\"") ? new org.json.JSONTokener(arg).nextValue().toString() : arg);
    }

    private OfflineWebView loaded(WebActivity page) throws InterruptedException {
        // Lets the server answer the page request it is holding, and every later request, at once.
        answer.countDown();
        // The search starts from the container view, so the web view found is the main page's.
        OfflineWebView view = find(page.findViewById(R.id.container), OfflineWebView.class);
        await(() -> shown(view) != null);
        return view;
    }

    @Test
    public void pageFromTheServerShowsWithItsTitleAfterTheProgressBar() throws Exception {
        WebActivity page = open(PAGE);
        // Checked before loaded() releases the server, while the page request is still held, so
        // the bar has not yet been hidden.
        View progress = find(page.getWindow().getDecorView(), com.tencent.okweb.framework.component.WebLoadProgressBar.class);
        assertEquals(View.VISIBLE, progress.getVisibility());

        OfflineWebView view = loaded(page);
        assertTrue(shown(view), shown(view).contains("hello from the server"));
        // The title is polled because it appears only after the page's title tag has been read.
        await(() -> "Hello page".equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
    }

    /** Signed in with QQ, the page is asked for with the account's skey cookie and shows. */
    @Test
    public void aSignedInPageIsAskedForWithTheSkeyCookie() throws Exception {
        LoginAnswers.accept();
        Falco.getService(IHuiyinLoginService.class).loginQuick(ILoginService.LoginType.QQ, null);
        LoginAnswers.qqAppSignsIn(String.valueOf(TestRuntime.SELF));
        TestFalco.idle();
        // Read after the sign-in work has been idled through, so the key belongs to the signed-in
        // account.
        String skey = new String(AppRuntime.getAccount().getSKey());

        OfflineWebView view = loaded(open(PAGE));

        assertTrue(shown(view), shown(view).contains("hello from the server"));
        // The emptiness check keeps the assertion from passing on a bare "skey=" when no key was
        // issued.
        assertTrue(cookie, !skey.isEmpty() && cookie.contains("skey=" + skey));
    }

    @Test
    public void unreachablePageShowsTheErrorView() throws Exception {
        // Stopped before the page is opened, so the page request cannot connect at all.
        server.stop(0);
        WebActivity page = open(PAGE);
        await(() -> page.findViewById(R.id.tips) != null && page.findViewById(R.id.tips).isShown());
    }

    @Test
    public void deviceGetNetworkTypeAnswersThePage() throws Exception {
        OfflineWebView view = loaded(open(PAGE));
        // The bridge call returns at once; its reply arrives later as the javascript: URL that
        // answer() waits for.
        call(view, "device", "getNetworkType", new JSONObject(), "onNet");
        JSONObject got = answer(view, "onNet");
        assertEquals(0, got.getInt("code"));
        // Code 0 is the success code here, and only the presence of a type is checked, not its
        // value.
        assertTrue(got.toString(), got.getJSONObject("result").has("type"));
    }

    /** With no location known the page's sensor.getLocation call is answered with a failure code. */
    @Test
    public void sensorGetLocationWithNoLocationAnswersAFailure() throws Exception {
        OfflineWebView view = loaded(open(PAGE));
        call(view, "sensor", "getLocation", new JSONObject(), "onLoc");
        assertTrue(answer(view, "onLoc").getInt("code") != 0);
    }

    @Test
    public void pageListeningForNetworkChangesHearsTheWifiComingUp() throws Exception {
        OfflineWebView view = loaded(open(PAGE));
        // The listener is registered before the connectivity change, so the broadcast below is
        // what should reach the onChange callback.
        call(view, "event", "addEventListener", new JSONObject().put("name", "networkchange"), "onChange");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, answer(view, "onChange").getJSONObject("result").getInt("state"));
    }

    @Test
    public void uiOpenUrlOpensAnotherWebScreen() throws Exception {
        OfflineWebView view = loaded(open(PAGE));
        call(view, "ui", "openUrl", new JSONObject().put("url", "https://now.qq.com/app/b.html").put("target", "1"), "cb");
        // Idled so work queued by the bridge call runs before the started intent is read.
        TestFalco.idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The started URL carries an appended _t query parameter, so only its prefix is compared.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://now.qq.com/app/b.html?_t="));
    }

    @Test
    public void popupWebViewOpensOverThePageAndClosesItself() throws Exception {
        WebActivity page = open(PAGE);
        OfflineWebView view = loaded(page);
        call(view, "ui", "showPopupWebview", new JSONObject().put("url", "https://now.qq.com/app/pop.html").put("width", "300").put("height", "400"), "cb");
        TestFalco.idle();
        // The popup is looked up as a framework DialogFragment by its tag, show_info_webview.
        android.app.DialogFragment popup = (android.app.DialogFragment) page.getFragmentManager().findFragmentByTag("show_info_webview");
        assertTrue(popup.getDialog().isShowing());
        OfflineWebView inner = find(popup.getView(), OfflineWebView.class);
        await(() -> shown(inner) != null && shown(inner).contains("popup page"));

        // The close call goes to the popup's own web view. The assertions then check that only the
        // popup went: the tag no longer resolves, and the page activity is not finishing.
        call(inner, "ui", "closeCurrentWebView", new JSONObject(), "cb");
        TestFalco.idle();
        assertEquals(null, page.getFragmentManager().findFragmentByTag("show_info_webview"));
        assertTrue(!page.isFinishing());
    }

    /** media.openCamera: once the user allows the camera, the camera app is asked for a photo written to a file the app's provider shares. */
    @Test
    public void openCameraStartsTheCameraOnceAllowed() throws Exception {
        // External storage is reported as mounted before the camera call, as the photo is written
        // to a file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebActivity page = open(PAGE);
        call(loaded(page), "media", "openCamera", new JSONObject(), "onPhoto");
        // The bridge call starts a separate permission activity, built here from the intent
        // recorded as started.
        android.app.Activity ask = Robolectric.buildActivity(
                com.tencent.now.app.web.webframework.permission.MainProcessPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        // The camera is started for result from the page activity, not from the permission
        // activity.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output URI uses the authority packageName + ".provider", so the photo file is shared
        // through the app's provider.
        assertEquals(app.getPackageName() + ".provider", photo.getAuthority());
    }

    /** The screen turns while the permission dialog shows and the user refuses: the recreated activity hands the answer on, so the page shows its go-to-settings prompt. */
    @Test
    public void openCameraRefusedAfterTheScreenTurnsShowsTheSettingsPrompt() throws Exception {
        WebActivity page = open(PAGE);
        call(loaded(page), "media", "openCamera", new JSONObject(), "onPhoto");
        org.robolectric.android.controller.ActivityController<com.tencent.now.app.web.webframework.permission.MainProcessPermissionActivity> ask =
                Robolectric.buildActivity(com.tencent.now.app.web.webframework.permission.MainProcessPermissionActivity.class,
                        shadowOf(app).getNextStartedActivity()).setup();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask.get()).getLastRequestedPermission();
        // recreate() rebuilds the permission activity as a screen turn would, and the denial goes
        // to the new instance. The answer therefore has to survive recreation to reach the page.
        ask.recreate().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});

        // The most recent dialog shown anywhere is taken to be the go-to-settings prompt.
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
    }

    /** An interrupted request answers with empty arrays: that is no grant, so the camera is not started. */
    @Test
    public void openCameraIsNotStartedWhenThePermissionRequestIsInterrupted() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebActivity page = open(PAGE);
        call(loaded(page), "media", "openCamera", new JSONObject(), "onPhoto");
        android.app.Activity ask = Robolectric.buildActivity(
                com.tencent.now.app.web.webframework.permission.MainProcessPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Empty permission and result arrays, as Android delivers them when a request is
        // interrupted.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, new String[0], new int[0]);

        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // Drains every recorded start-for-result and rejects any image capture; the loop also
        // passes when nothing was started.
        while ((started = shadowOf(page).getNextStartedActivityForResult()) != null) {
            assertTrue(!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
        }
    }

    /** A package as the download leaves it: with this config, the offline copies (path, text, ...), each listed with its hash in verify.json. */
    private static void downloadedPackage(String bid, JSONObject config, String... files) throws Exception {
        // The zip is named bid.zip inside the temp dir for that bid, and its parent directories
        // are created first.
        java.io.File zip = new java.io.File(com.tencent.offline.utils.OfflineUtils.getTempDir(bid), bid + ".zip");
        zip.getParentFile().mkdirs();
        JSONObject verify = new JSONObject();
        // files holds path and content pairs, so its length must be even. The SHA-256 of each
        // content is written as lowercase hex under its path in verify.json.
        for (int i = 0; i < files.length; i += 2) {
            StringBuilder hash = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(files[i + 1].getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so every byte gives two characters and each hash is 64
                // characters long.
                hash.append(String.format("%02x", b));
            }
            verify.put(files[i], hash.toString());
        }
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            // config.json and verify.json are appended as two more pairs, so one loop writes every
            // entry, with the listed files first.
            java.util.List<String> entries = new java.util.ArrayList<>(java.util.Arrays.asList(files));
            java.util.Collections.addAll(entries, "config.json", config.toString(), "verify.json", verify.toString());
            for (int i = 0; i < entries.size(); i += 2) {
                out.putNextEntry(new java.util.zip.ZipEntry(entries.get(i)));
                out.write(entries.get(i + 1).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }

    @Test
    public void pageOfADownloadedPackageIsServedFromIt() throws Exception {
        // Points the offline check at the local server, whose /offline/check reply is fixed;
        // tearDown clears this.
        System.setProperty("offline.check.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/offline/check");
        downloadedPackage("1001", new JSONObject().put("version", 2).put("loadmode", 1), "now.qq.com/app/hello.html", "offline copy");
        // _bid=1001 names the package just written.
        OfflineWebView view = loaded(open("https://now.qq.com/app/hello.html?_bid=1001"));
        await(() -> "offline copy".equals(shown(view)));
    }

    /** A package checked file by file (load mode 3): the page's own file, asked for without _bid, is served from it. */
    @Test
    public void fileOfAPackageCheckedFileByFileIsServedWithoutBid() throws Exception {
        System.setProperty("offline.check.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/offline/check");
        downloadedPackage("1001", new JSONObject().put("version", 2).put("loadmode", 2).put("verifyType", 1),
                "now.qq.com/app/hello.html", "offline copy", "now.qq.com/app/a.html", "offline a");
        OfflineWebView view = loaded(open(PAGE));
        // Navigating to the page with _bid=1001 brings the package in, and the packaged hello.html
        // is expected to replace the server's page.
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://now.qq.com/app/hello.html?_bid=1001");
        await(() -> "offline copy".equals(shown(view)));
        // a.html is loaded with no _bid, and must still show the packaged text from the
        // file-by-file package.
        view.loadUrl("https://now.qq.com/app/a.html");
        await(() -> "offline a".equals(shown(view)));
    }

    @Test
    public void moneyPayIsAnsweredUnpaid() throws Exception {
        OfflineWebView view = loaded(open(PAGE));
        call(view, "money", "pay", new JSONObject().put("buyCount", "6").put("platfrom", "1"), "onPay");
        JSONObject got = answer(view, "onPay");
        assertEquals(0, got.getInt("code"));
        // Code 0 means the bridge call itself succeeded, while the inner result equals the payment
        // library's RESULT_UNPAID constant.
        assertEquals(com.tencent.midas.api.APMidasPayAPI.RESULT_UNPAID, got.getJSONObject("result").getInt("result"));
    }
}
