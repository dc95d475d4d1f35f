/*
 * Serves gift clips from a local HTTP server whose handler counts requests and answers only paths
 * ending in /1.mp4; every other path gets a 404. setUp initializes the runtime center, sets
 * AppRuntime's static context and initializes the manager before any download. download starts one
 * request and waits for its callback to append a file, code and message. The tests check that a
 * second fetch of the same URL reuses the file without a second request, and that a 404 comes back
 * with a null file.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The room's gift clip download (DownLoaderMgr over the file loader) from a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownLoaderMgrTest {
    private static final byte[] CLIP = "h264 clip bytes".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    /**
     * Counts the requests the server receives; the cache test expects 1 after two downloads.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Each callback appends {file, result code, message}, and download reads the entry at the
     * index the list had before its call.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gift/", exchange -> {
            hits.incrementAndGet();
            boolean known = exchange.getRequestURI().getPath().endsWith("/1.mp4");
            // A length of -1 sends the 404 with no body; the known clip sends CLIP's exact length.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? CLIP.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) {
                    out.write(CLIP);
                }
            }
        });
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.tencent.component.core.runtime.RuntimeCenter.init(app);
        // AppRuntime's context field is set through reflection; passing null as the instance works
        // because the field is static.
        java.lang.reflect.Field context = com.tencent.now.app.AppRuntime.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        DownLoaderMgr.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] download(String path) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        int before = results.size();
        DownLoaderMgr.getInstance().startDownLoad(url, (u, file, result, msg) -> results.add(new Object[]{file, result, msg}));
        // Waits at most 200 rounds of 20 ms, about four seconds, idling the main looper each round
        // in case the callback is posted there. If nothing arrives, results.get(before) throws.
        for (int i = 0; i < 200 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(before);
    }

    @Test
    public void aClipIsFetchedOnceThenServedFromTheDiskCache() throws Exception {
        Object[] first = download("/gift/1.mp4");
        assertEquals(0, first[1]);
        assertEquals("success", first[2]);
        assertArrayEquals(CLIP, Files.readAllBytes(((File) first[0]).toPath()));

        Object[] second = download("/gift/1.mp4");
        assertEquals(((File) first[0]).getPath(), ((File) second[0]).getPath());
        // Only one request reached the server, so the second result came from the disk cache.
        assertEquals(1, hits.get());
    }

    @Test
    public void aMissingClipReportsTheHttpStatus() throws Exception {
        Object[] r = download("/gift/404.mp4");
        assertNull(r[0]);
        // The HTTP status itself is reported as the result code.
        assertEquals(404, r[1]);
        assertEquals("fail", r[2]);
    }
}
