/*
 * Checks how a page URL carrying _bid=1001 is served: from the network copy on the local server,
 * or, once a verified offline package for that bid is in place, from the package's copy of the
 * same page. packageZip builds a package holding config.json, the page stored under its
 * host-and-path name, and verify.json mapping that name to a SHA-256 hex hash. downloadedPackage
 * writes that zip where the download would leave it. shownPage opens FalcoWebActivity on the page
 * and returns the HTML last loaded into the system WebView, which is how each test tells the two
 * copies apart. setUp serves the network copy and starts the web service with user id 10001.
 */
package com.tencent.falco.webview;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.offline.utils.OfflineUtils;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A page with _bid= comes from its downloaded, verified offline package, else from the network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePackageTest {
    private LocalWeb web;
    private Application app;

    @Before
    public void setUp() throws Exception {
        web = new LocalWeb();
        web.pages.put("/app/index.html", "network copy");
        app = RuntimeEnvironment.getApplication();
        LocalWeb.startWebService().setUserUniqueId("10001");
    }

    @After
    public void tearDown() {
        web.stop();
    }

    /** The package zip; its verify.json lists the page's hash. */
    private byte[] packageZip(String listedHash) throws Exception {
        String page = web.url("/app/index.html").substring("http://".length());
        // With null, the correct hash of the offline text is listed; any other value makes
        // verification fail.
        String hash = listedHash != null ? listedHash : sha256("offline copy");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // The package claims version 2, the same version the check endpoint reports in the
            // first test.
            entry(out, "config.json", new JSONObject().put("version", 2).put("loadmode", 1).toString());
            entry(out, page, "offline copy");
            entry(out, "verify.json", new JSONObject().put(page, hash).toString());
        }
        return bytes.toByteArray();
    }

    /** Puts the package zip where the download leaves it. */
    private void downloadedPackage(String listedHash) throws Exception {
        // Same temp directory and file name that the first test polls for the finished download.
        File zip = new File(OfflineUtils.getTempDir("1001"), "1001.zip");
        zip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(packageZip(listedHash));
        }
    }

    private static void entry(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, giving a 64-character string.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String shownPage() throws Exception {
        Intent intent = new Intent(app, FalcoWebActivity.class)
                .putExtra(FalcoWebActivity.KEY_URL_STR, web.url("/app/index.html?_bid=1001"));
        FalcoWebActivity activity = Robolectric.buildActivity(FalcoWebActivity.class, intent).setup().get();
        WebView view = find(activity.findViewById(R.id.container));
        android.webkit.WebView system = (android.webkit.WebView) view.getView();
        // Waits for the data load itself, since both copies reach the view through a load with a
        // base URL.
        LocalWeb.await(() -> shadowOf(system).getLastLoadDataWithBaseURL() != null);
        return shadowOf(system).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first search of the view tree for the first WebView, or null if there is none.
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

    /** Opening the page asks the check for its package (type 1, a full package) 5 s after the load; once downloaded it serves the page. */
    @Test
    public void pageAsksForItsPackageAndIsThenServedFromIt() throws Exception {
        byte[] zip = packageZip(null);
        web.files.put("/pkg/1001.zip", zip);
        // The check endpoint answers r 0 for bid 1001 with type 1, version 2 and the package URL
        // on this server; the system property points the service at it.
        web.pages.put("/offline/check", new JSONObject().put("r", 0).put("bid", "1001").put("type", 1)
                .put("version", 2).put("full_package_url", web.url("/pkg/1001.zip")).toString());
        System.setProperty("offline.check.url", web.url("/offline/check"));
        // The first open still shows the network copy, because no package has been downloaded yet.
        assertEquals("network copy", shownPage());

        // Advances the main looper's clock by 5 seconds so the delayed check runs and the download
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        File downloaded = new File(OfflineUtils.getTempDir("1001"), "1001.zip");
        // The download counts as complete once the file has the full zip length; opening again
        // then serves the offline copy.
        LocalWeb.await(() -> downloaded.length() == zip.length);
        assertEquals("offline copy", shownPage());
    }

    @Test
    public void withoutAPackageThePageComesFromTheNetwork() throws Exception {
        assertEquals("network copy", shownPage());
    }

    @Test
    public void packageFailingVerificationIsDroppedForTheNetwork() throws Exception {
        // A package whose verify.json lists the hash of different text fails verification.
        downloadedPackage(sha256("something else"));
        assertEquals("network copy", shownPage());
        // No unpacked folder for bid 1001 is left under the html directory.
        assertFalse(new File(OfflineUtils.getHtmlDir("1001") + "1001").exists());
    }
}
