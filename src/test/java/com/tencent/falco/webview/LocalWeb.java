/*
 * Serves test pages from an in-process HTTP server on a free loopback port, boots the web view
 * service as the app would, and offers a polling helper shared by the web tests. Tests fill pages
 * (HTML text) and files (binary bodies sent as zip) by path before requesting them, and held lets
 * a test delay one path's answer until it releases a latch. startWebService resets the
 * process-wide OkWebManager singleton by reflection, so each test's new Application gets its own
 * manager, then loads the service with a context that supplies only the application. await idles
 * the main looper in 10 ms steps, because loads finish on the server's and other threads.
 */
package com.tencent.falco.webview;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.config.FalcoWebViewConfig;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.base.context.FalcoMonitor;
import com.tencent.falco.base.context.FalcoReporter;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** A local web server for the web tests, and the web service started the way the app's boot starts it. */
final class LocalWeb {
    /**
     * Concurrent maps, because the server handler reads them on its own thread while tests write
     * them.
     */
    final Map<String, String> pages = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** A path held here is answered only once its latch is released. */
    final Map<String, java.util.concurrent.CountDownLatch> held = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalWeb() throws Exception {
        // Port 0 lets the system pick a free port; url reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            java.util.concurrent.CountDownLatch hold = held.get(path);
            if (hold != null) {
                try {
                    // Waits at most 5 seconds, so a latch that is never released delays the answer
                    // rather than blocking the server thread for good.
                    hold.await(5, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            }
            String page = pages.get(path);
            byte[] file = files.get(path);
            // files wins over pages for the same path; a path in neither gets the text not found,
            // sent with status 404.
            byte[] body = file != null ? file : (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", file != null ? "application/zip" : "text/html; charset=utf-8");
            // The length is the byte count of the encoded body, so multi-byte UTF-8 pages are
            // sized correctly.
            exchange.sendResponseHeaders(page == null && file == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // A delay of 0 closes the server at once; WebPageTest stops it early to make a URL
        // unreachable.
        server.stop(0);
    }

    /**
     * The web service started the way the app's boot starts it. Each test has a new Application,
     * so the process-wide web manager is made anew for it first.
     */
    static WebViewService startWebService() throws Exception {
        java.lang.reflect.Field manager = com.tencent.okweb.framework.core.manager.OkWebManager.class.getDeclaredField("mInstance");
        java.lang.reflect.Constructor<com.tencent.okweb.framework.core.manager.OkWebManager> fresh =
                com.tencent.okweb.framework.core.manager.OkWebManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        manager.setAccessible(true);
        // Replaces the static instance with a fresh one built through the non-public constructor.
        manager.set(null, fresh.newInstance());
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.component.core.runtime.RuntimeCenter.init(app);
        WebViewService service = new WebViewService();
        // The context gives id 0 and the application context, and returns null for the reporter,
        // monitor, log service and environment.
        service.onLoad(new FalcoContext() {
            public int getFalcoID() {
                return 0;
            }

            public Context getApplicationContext() {
                return app;
            }

            public FalcoReporter getReporter() {
                return null;
            }

            public FalcoMonitor getMonitor() {
                return null;
            }

            public ILogService getLogService() {
                return null;
            }

            public FalcoAppEnvironment getAppEnvironment() {
                return null;
            }

            public void setAppEnvironment(FalcoAppEnvironment env) {
            }
        });
        service.setConfig(new FalcoWebViewConfig());
        return service;
    }

    /** Runs the main looper until the condition holds (web loads finish on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of about 10 ms give roughly 4 seconds before failing with timed out. The
        // looper is idled before each check so posted callbacks have run.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
