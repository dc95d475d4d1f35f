/*
 * Puts the app in the background by running the launcher, then pausing and stopping the login
 * activity it started. It then pushes live-start custom messages from one sender through the
 * backend and checks the notification manager. A notice an hour old makes no notification, and a
 * fresh one makes exactly one, whose content intent opens the room activity with the room id as a
 * query parameter. After the message service unloads, a further push adds none.
 */
package com.tencent.huiyin.app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.falco.TestFalco;
import com.tencent.falco.framework.Falco;
import com.tencent.launcher.LauncherActivity;
import com.tencent.login.LoginActivity;
import com.tencent.message.IMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A live-start notice pushed through the IM SDK, with the app in the background (every activity stopped). */
@RunWith(RobolectricTestRunner.class)
public class LiveTipsMgrTest {
    /**
     * Builds the JSON with the timestamp in seconds and sends it as a custom message from that
     * sender. It then idles so the handler runs before the caller reads the notifications.
     */
    private static void pushLiveStart(long timestamp) {
        String json = "{\"type\":1,\"content\":{\"alert\":\"主播开播了\",\"roomid\":123,\"timestamp\":" + timestamp + "}}";
        Backend.pushCustom("3480311233", json.getBytes(StandardCharsets.UTF_8));
        TestFalco.idle();
    }

    @Test
    public void liveStartShowsANotificationThatOpensTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher opened the login page; Home stopped it.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        TestFalco.idle();
        // started(LoginActivity.class) supplies the intent the launcher started for the login
        // page; stopping that activity leaves none in the foreground.
        Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().pause().stop();

        // 3600 seconds back is an hour old, past the 30-minute limit the assertion message names.
        pushLiveStart(System.currentTimeMillis() / 1000 - 3600);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("a notice older than 30 minutes is dropped", 0, shadowOf(nm).getAllNotifications().size());

        pushLiveStart(System.currentTimeMillis() / 1000);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.tencent.litelive.module.videoroom.RoomActivity", open.getComponent().getClassName());
        assertEquals("123", open.getData().getQueryParameter("roomid"));

        // Once the service unloads, the next push must not reach the notification manager, so the
        // count stays at the one earlier notification.
        Falco.getService(IMessageService.class).onUnload();
        pushLiveStart(System.currentTimeMillis() / 1000);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
