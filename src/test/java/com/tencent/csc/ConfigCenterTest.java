/*
 * Drives ConfigCenter against a local HTTP server that answers the common-config path with one
 * string setting. After a login the center fetches the config and passes it to its update
 * listeners. It then returns the setting by name. A second ConfigCenter built afterwards on the
 * same application returns the same value. tearDown clears the hosts property and stops the server
 * so neither outlives the test.
 */
package com.tencent.csc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qt.framework.network.HostNameResolver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigCenterTest {

    private static final ConfigCenter.IReporter REPORTER = new ConfigCenter.IReporter() {
        @Override
        public void onLog(String type, String message) {
        }

        @Override
        public void onReport(String eventName, List<Pair<String, String>> params) {
        }
    };

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(HostNameResolver.HOSTS_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void configLoadsFromTheServerTheSettingNamesAndSurvivesARestart() throws Exception {
        final AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back below for the hosts mapping.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cgi-bin/now/web/version/get_common_config", exchange -> {
            // Records the query string of the request so the test can check which timestamp the
            // center sent.
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"retcode\":0,\"result\":{\"timestamp\":7,\"conf\":{\"greeting\":{\"string\":\"hello\"}}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HostNameResolver.HOSTS_PROPERTY, "config.example=127.0.0.1:" + server.getAddress().getPort());

        Application app = RuntimeEnvironment.getApplication();
        ConfigCenter center = new ConfigCenter(app, false, REPORTER, false, false);
        final AtomicReference<ConfigModel> updated = new AtomicReference<>();
        center.addUpdateListener(new IConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigModel model) {
                // Only a model carrying the server's greeting ends the wait, so an update without
                // that setting is ignored.
                if (model.getCommonConfigMap().containsKey("greeting")) {
                    updated.set(model);
                }
            }
        });
        // The login model has timestamp 0 and an empty config; the expected query "timestamp=0"
        // below follows from it.
        center.handleLoginSuccess(new ConfigModel(42L, 0, new ConcurrentHashMap<String, JSONObject>()));
        // Polls at most 100 times, 50 ms apart, about 5 seconds in all, and drains the main looper
        // each round so that work posted there can run.
        for (int i = 0; i < 100 && updated.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no config from the server", updated.get() != null);
        assertEquals("timestamp=0", query.get());
        assertEquals("hello", center.getConfigString("greeting", "none", null));
        // Even after clear(), a fresh center must still answer "hello", so the loaded value is
        // kept beyond this instance.
        center.clear();

        ConfigCenter restarted = new ConfigCenter(app, false, REPORTER, false, false);
        assertEquals("hello", restarted.getConfigString("greeting", "none", null));
    }
}
