package com.tencent.falco.webview;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's jsbridge:// calls run the module's Java handler, and the answer goes back into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    private LocalWeb web;
    private Application app;

    @Before
    public void setUp() throws Exception {
        web = new LocalWeb();
        web.pages.put("/a.html", "<html><body>page a</body></html>");
        web.pages.put("/b.html", "<html><body>page b</body></html>");
        app = RuntimeEnvironment.getApplication();
        LocalWeb.startWebService();
    }

    @After
    public void tearDown() {
        web.stop();
    }

    private WebView open(String url) throws Exception {
        Intent intent = new Intent(app, FalcoWebActivity.class).putExtra(FalcoWebActivity.KEY_URL_STR, url);
        FalcoWebActivity page = Robolectric.buildActivity(FalcoWebActivity.class, intent).setup().get();
        WebView view = find(page.findViewById(R.id.container));
        // The load finishes off the main thread, so await keeps idling the main looper until both
        // the URL and the data load have been recorded.
        LocalWeb.await(() -> view.getUrl() != null && shadowOf((android.webkit.WebView) view.getView()).getLastLoadDataWithBaseURL() != null);
        return view;
    }

    /**
     * Depth-first search of the view tree; it returns the first WebView found, or null if there is
     * none.
     */
    private static WebView find(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the page does: navigate to jsbridge://module/method with its parameters. */
    private static void call(WebView page, String module, String method, JSONObject param, String callback) {
        // The param JSON is URI-encoded so its braces, quotes and colons survive in the query; an
        // empty object, for example, becomes param=%7B%7D.
        String url = "jsbridge://" + module + "/" + method + "?param=" + Uri.encode(param.toString()) + "&callback=" + callback;
        // Called directly, as the WebView would call it on navigation; the return value is not
        // used here.
        page.getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** The argument the page's callback was called with. */
    private static JSONObject answer(WebView page, String callback) throws Exception {
        LocalWeb.await(() -> {
            String js = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
            return js != null && js.startsWith("javascript:" + callback + "(");
        });
        String js = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
        // Cuts the prefix and the closing parenthesis, so javascript:onNet({...}) leaves {...}. A
        // single-quoted argument is unquoted once more, so both forms parse.
        String arg = js.substring(("javascript:" + callback + "(").length(), js.length() - 1);
        if (arg.startsWith("'")) {
            arg = arg.substring(1, arg.length() - 1);
        }
        return new JSONObject(arg);
    }

    @Test
    public void deviceGetNetworkTypeAnswersThePage() throws Exception {
        WebView page = open(web.url("/a.html"));
        call(page, "device", "getNetworkType", new JSONObject(), "onNet");
        JSONObject answer = answer(page, "onNet");
        // The answer is expected to carry code 0 and a result key under result.data; only the
        // key's presence is checked, not its value.
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.toString(), answer.getJSONObject("result").getJSONObject("data").has("result"));
    }

    @Test
    public void uiOpenUrlOpensANewWebScreen() throws Exception {
        WebView page = open(web.url("/a.html"));
        call(page, "ui", "openUrl", new JSONObject().put("url", web.url("/b.html")), "onOpen");
        assertEquals(0, answer(page, "onOpen").getInt("code"));
        // Opening the URL starts a new FalcoWebActivity with the target URL in KEY_URL_STR.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FalcoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(web.url("/b.html"), next.getStringExtra(FalcoWebActivity.KEY_URL_STR));
    }

    @Test
    public void eventListenerOfOnePageHearsAnotherPagesEvent() throws Exception {
        // Two separate pages: the listener registered on a must receive the event dispatched from
        // b, so the answer is read from a's callback.
        WebView a = open(web.url("/a.html"));
        WebView b = open(web.url("/b.html"));
        call(a, "event", "addEventListener", new JSONObject().put("event", "paid"), "onPaid");
        call(b, "event", "dispatchEvent", new JSONObject().put("event", "paid").put("data", new JSONObject().put("amount", 6)), "onSent");
        JSONObject heard = answer(a, "onPaid");
        // The dispatched data object reaches the listener unchanged, with amount 6 under
        // result.data.
        assertEquals(6, heard.getJSONObject("result").getJSONObject("data").getInt("amount"));
    }

    @Test
    public void aLinkToAnotherPageIsLeftToTheWebViewToLoad() throws Exception {
        WebView page = open(web.url("/a.html"));
        // A plain http link returns false, so the WebView loads it itself instead of the bridge
        // handling it.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(page, web.url("/b.html")));
    }
}
