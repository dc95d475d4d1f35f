/*
 * Starts a local HTTP server and maps the page's host to it through the resolver property. It
 * signs in with a saved ticket, opens the web screen on a page URL, and checks the answers to two
 * bridge calls. The helpers find the WebView in the screen's view tree. They then act out a page's
 * jsbridge navigation and poll the main looper until the container loads the javascript callback.
 */
package com.tencent.huiyin;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.tencent.falco.webview.FalcoWebActivity;
import com.tencent.launcher.LauncherActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.qt.framework.network.HostNameResolver;
import com.tencent.smtt.sdk.WebView;
import com.tencent.now.app.TestRuntime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "ui" and "util" plugins ThisApplication adds to the web container answer a page's calls. */
@RunWith(RobolectricTestRunner.class)
public class HuiyinPluginsTest {
    /**
     * Depth-first search that returns the first WebView it finds, or null when the tree holds
     * none. The loop condition stops descending once v itself is a WebView, so a WebView is
     * returned even when it is also a ViewGroup.
     */
    private static WebView find(View v) {
        for (int i = 0; !(v instanceof WebView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }


    /** The page calls jsbridge://module/method; returns the JSON its callback gets. */
    private static JSONObject call(WebView page, String module, String method, JSONObject param) throws Exception {
        // Hands the bridge URL to the page's WebViewClient as if the page had navigated there. The
        // param is URL-encoded JSON and the callback name is fixed to cb, which the poll below
        // matches.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://" + module + "/" + method
                + "?param=" + Uri.encode(param.toString()) + "&callback=cb");
        // Polls up to 400 times with a 10 ms sleep, about four seconds in all, because the plugin
        // may answer later and post back to the main looper.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
            if (js != null && js.startsWith("javascript:cb(")) {
                // Strips the "javascript:cb(" prefix and the closing parenthesis, then any single
                // quotes around the argument. For example, javascript:cb('{"code":0}') parses as
                // {"code":0}.
                String arg = js.substring("javascript:cb(".length(), js.length() - 1);
                return new JSONObject(arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : arg);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void nearbyPageGetsTheSignedInCookieAndShowsATip() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><body>nearby</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 lets the system pick a free port. The hosts property maps the page URL's host to
        // the port actually bound, so the web screen loads from this server.
        System.setProperty(HostNameResolver.HOSTS_PROPERTY, "app.corp.example=127.0.0.1:" + server.getAddress().getPort());
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        // The launcher run with the saved ticket signs in; the cookie assertion below relies on
        // the account this leaves signed in.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = new Intent().putExtra(FalcoWebActivity.KEY_URL_STR, "https://app.corp.example/app/nearbyjiaoyou/index.html");
        FalcoWebActivity screen = Robolectric.buildActivity(FalcoWebActivity.class, open).setup().get();
        WebView page = find(screen.getWindow().getDecorView());
        JSONObject cookie = call(page, "util", "getCookie", new JSONObject());
        assertTrue(cookie.toString(), cookie.toString().contains("ilive_tinyid=20002"));

        // showTips must answer with code 0 and show a toast whose first text is the tip.
        assertEquals(0, call(page, "ui", "showTips", new JSONObject().put("text", "hello").put("iconMode", "2")).getInt("code"));
        assertEquals("hello", TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
        server.stop(0);
    }
}
