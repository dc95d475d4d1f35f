/*
 * Opens a page through the web service's openWebActivity and checks the loading and error views of
 * FalcoWebActivity against the local server. open starts the web service fresh, takes the activity
 * intent it started, and builds the activity from that intent; the tests then watch view
 * visibility while the page loads. A latch on the server holds back the answer, so the loading
 * view can be seen before the page arrives. Stopping the server first makes the URL unreachable.
 */
package com.tencent.falco.webview;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a web page through the web service: the page from a local server, with the loading and error views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {
    private LocalWeb web;

    @Before
    public void setUp() throws Exception {
        web = new LocalWeb();
        web.pages.put("/hello.html", "<html><title>Hello page</title><body>hello from the server</body></html>");
    }

    @After
    public void tearDown() {
        web.stop();
    }

    private FalcoWebActivity open(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is started per open, so it is bound to this test's Application.
        LocalWeb.startWebService().openWebActivity(url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FalcoWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FalcoWebActivity.class, intent).setup().get();
    }

    /**
     * Finds the platform WebView itself, the view whose shadow records the loaded data.
     */
    private static android.webkit.WebView systemWebView(View root) {
        if (root instanceof android.webkit.WebView) {
            return (android.webkit.WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageFromTheServerShowsAfterTheLoadingView() throws Exception {
        // Holding the path keeps the loading view up while the first assertion runs; countDown
        // then lets the server answer.
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        web.held.put("/hello.html", answer);
        FalcoWebActivity page = open(web.url("/hello.html"));
        View loading = page.findViewById(R.id.web_loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        answer.countDown();

        // Once the loading view is gone, the page data has been handed to the WebView.
        LocalWeb.await(() -> loading.getVisibility() == View.GONE);
        android.webkit.WebView shown = systemWebView(page.findViewById(R.id.container));
        String html = shadowOf(shown).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("hello from the server"));
        // On success the error view is not even present in the layout, rather than hidden.
        assertTrue(page.findViewById(R.id.web_error_view) == null);
    }

    @Test
    public void unreachablePageShowsTheErrorView() throws Exception {
        String url = web.url("/hello.html");
        // The server is stopped before opening, so the connection is refused.
        web.stop();
        FalcoWebActivity page = open(url);
        LocalWeb.await(() -> page.findViewById(R.id.web_error_view) != null
                && page.findViewById(R.id.web_error_view).getVisibility() == View.VISIBLE);
        // The loading view is hidden once the error view shows.
        assertEquals(View.GONE, page.findViewById(R.id.web_loading_view).getVisibility());
    }
}
