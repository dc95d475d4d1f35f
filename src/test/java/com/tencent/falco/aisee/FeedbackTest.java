/*
 * Exercises the feedback component against a local HTTP server: the feedback page is opened and
 * its URL carries data encrypted with a test RSA public key, then a reported feedback id triggers
 * an upload of the dated log file. The test decrypts with the matching private key. Requests are
 * captured by the server on its own thread and polled by awaitRequest while it idles the main
 * looper. Two further tests check that a closed shake dialog stops hearing foreground changes and
 * that refusing screen capture finishes the capture screen.
 */
package com.tencent.falco.aisee;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.aisee.R;
import com.tencent.aisee.activity.FeedbackActivity;
import com.tencent.aisee.activity.FeedbackDialogActivity;
import com.tencent.aisee.activity.ScreenShotActivity;
import com.tencent.aisee.proguard.AppForegroundMonitor;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.config.AiSeeConfig;
import com.tencent.falco.base.config.LogConfig;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.base.context.FalcoMonitor;
import com.tencent.falco.base.context.FalcoReporter;
import com.tencent.falco.log.LogServiceComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: the feedback service opens the page, and a sent report gets today's log file uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private HttpServer server;
    /**
     * Each entry is path, raw query and body; copy-on-write because the server thread adds while
     * the test thread reads.
     */
    private final List<String[]> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the system property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole body until read returns no more bytes, 4096 at a time.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            requests.add(new String[] {exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    body.toString("UTF-8")});
            // Every path gets the same 200 reply with JSON code 0, so each request appears to
            // succeed.
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Points the feedback client at this server; it must be set before the service sends
        // anything.
        System.setProperty("aisee.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Minimal context: only the id, application context and log service are given; reporter,
     * monitor and environment are null, and setting the environment does nothing.
     */
    private static FalcoContext falcoContext(Application app, ILogService logService) {
        return new FalcoContext() {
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
                return logService;
            }

            public FalcoAppEnvironment getAppEnvironment() {
                return null;
            }

            public void setAppEnvironment(FalcoAppEnvironment env) {
            }
        };
    }

    @Test
    public void feedbackPageOpensAndTheReportUploadsTodaysLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogServiceComponent logService = new LogServiceComponent();
        // The log service gets no log service of its own; the feedback service below is given this
        // one.
        logService.onLoad(falcoContext(app, null));
        LogConfig logConfig = new LogConfig();
        logConfig.logFilePath = "feedback-test-logs";
        logService.setConfig(logConfig);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The file name carries today's date in the same yyyy-MM-dd form the log service uses, so
        // the upload finds it.
        File log = new File(android.os.Environment.getExternalStorageDirectory(), "feedback-test-logs/huiyin-" + today + ".log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("login ok\n".getBytes(StandardCharsets.UTF_8));
        }
        // A fresh key pair per run: the public half goes into the config, and the private half
        // decrypts what the feedback component sends.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AiSeeConfig config = new AiSeeConfig();
        config.appId = "product-1";
        config.pid = 3;
        config.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        AiSeeService feedback = new AiSeeService();
        feedback.onLoad(falcoContext(app, logService));
        feedback.setConfig(config);

        feedback.showFeedBackPage();
        // showFeedBackPage only starts an activity; Robolectric records the intent, and the page
        // is built from it next.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.aisee.qq.com/submit?appId=product-1&pid=3&"));
        // The value after "&data=" (6 characters are skipped) is URL-decoded and then decrypted.
        String pageData = decrypt(android.net.Uri.decode(url.substring(url.indexOf("&data=") + 6)), keys.getPrivate());
        // The decrypted page data must include device fields such as hardware and brand.
        assertTrue(pageData, pageData.contains("&hardware=") && pageData.contains("&brand="));

        // The page reports the feedback it sent.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "aisee://feedback/info?data={\"id\":\"fb-42\"}");

        String[] upload = awaitRequest("/upload-attach");
        // The multipart body must hold the log text and a fileType field.
        assertTrue(upload[2], upload[2].contains("login ok") && upload[2].contains("name=\"fileType\"") && upload[2].contains("log"));
        String query = upload[1];
        assertTrue(query, query.contains("appId=product-1") && query.contains("pid=3"));
        // Only the data parameter is decrypted: the text after "data=" (5 characters) up to the
        // next ampersand.
        String uploadData = decrypt(android.net.Uri.decode(query.substring(query.indexOf("data=") + 5).split("&")[0]), keys.getPrivate());
        // The upload's encrypted data ends with the feedback id from the page.
        assertTrue(uploadData, uploadData.endsWith("&fid=fb-42"));
        assertNotNull(awaitRequest("/custom"));
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling the main looper each round
     * so posted work can send its requests; the first request with this path is returned.
     */
    private String[] awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (String[] r : requests) {
                if (r[0].equals(path)) {
                    return r;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no request to " + path + " in " + requests.size());
    }

    private static String decrypt(String base64, PrivateKey key) throws Exception {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Treats the data as consecutive 256-byte RSA blocks, decrypts each on its own and joins
        // the plaintexts; a shorter last block is passed as it is.
        for (int i = 0; i < data.length; i += 256) {
            out.write(cipher.doFinal(data, i, Math.min(256, data.length - i)));
        }
        return out.toString("UTF-8");
    }

    /** The shake dialog, counting the foreground changes it hears. */
    public static class CountingShakeDialog extends FeedbackDialogActivity {
        /**
         * Counts onBecameForeground calls instead of running the dialog's own handling.
         */
        int heard;

        @Override
        public void onBecameForeground() {
            heard++;
        }
    }

    @Test
    public void closedShakeDialogNoLongerHearsTheAppReturn() {
        ActivityController<CountingShakeDialog> dialog = Robolectric.buildActivity(CountingShakeDialog.class).setup();
        // Closes the dialog through its button before the normal pause, stop and destroy.
        dialog.get().findViewById(R.id.tv_no_op).performClick();
        dialog.pause().stop().destroy();

        AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
        // Reports stops until the monitor sees the app in the background, whatever count it starts
        // from.
        while (monitor.isForeground()) {
            monitor.onActivityStopped(null);
        }
        // One start now flips the monitor to the foreground, which would reach any dialog still
        // registered.
        monitor.onActivityStarted(null);
        assertEquals(0, dialog.get().heard);
    }

    @Test
    public void refusingTheScreenCaptureClosesTheCaptureScreen() {
        // Setting up the capture screen starts a consent activity for a result.
        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();

        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Cancelling that result is the refusal the screen must react to by finishing.
        shadowOf(screen).receiveResult(consent, Activity.RESULT_CANCELED, null);

        assertTrue(screen.isFinishing());
    }
}
