package com.tencent.huiyin.message.logic;

import android.app.Application;

import com.tencent.falco.TestFalco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The message badge: the count of unread system notices, as the IM SDK delivers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedDotManagerTest {
    @Test
    public void countFollowsNoticesAndClears() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        RedDotManager redDot = new RedDotManager();
        redDot.onCreate();
        List<Integer> counts = new ArrayList<>();
        redDot.addRedDotChangeListener(counts::add);

        Backend.pushText("3247446671", "notice 1");
        TestFalco.idle();
        Backend.pushText("3247446671", "notice 2");
        TestFalco.idle();
        Backend.pushText("555", "not a notice");
        TestFalco.idle();
        assertEquals("[1, 2]", counts.toString());
        assertEquals(2, redDot.hasMessageRedDot());

        redDot.clearMessageRedDot();
        TestFalco.idle();
        assertEquals(0, redDot.hasMessageRedDot());
        assertEquals(Integer.valueOf(0), counts.get(counts.size() - 1));
    }
}
