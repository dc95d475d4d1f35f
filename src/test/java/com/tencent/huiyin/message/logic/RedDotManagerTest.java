/*
 * Registers a listener on the message service and pushes text messages, idling after each one.
 * Only messages from the notice sender may raise the count, and clearing resets it to zero.
 */
package com.tencent.huiyin.message.logic;

import com.tencent.falco.TestFalco;
import com.tencent.falco.framework.Falco;
import com.tencent.message.IMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The message badge: the count of unread system notices, as the IM SDK delivers them. */
@RunWith(RobolectricTestRunner.class)
public class RedDotManagerTest {
    @Test
    public void countFollowsNoticesAndClears() {
        IMessageService messages = Falco.getService(IMessageService.class);
        List<Integer> counts = new ArrayList<>();
        // Records every count the listener receives, so the list shows the order of changes.
        messages.addRedDotChangeListener(counts::add);

        Backend.pushText("3247446671", "notice 1");
        TestFalco.idle();
        Backend.pushText("3247446671", "notice 2");
        TestFalco.idle();
        Backend.pushText("555", "not a notice");
        TestFalco.idle();
        // The message from the other sender neither notifies the listener nor changes the count.
        assertEquals("[1, 2]", counts.toString());
        assertEquals(2, messages.hasMessageRedDot());

        messages.clearMessageRedDot();
        TestFalco.idle();
        assertEquals(0, messages.hasMessageRedDot());
        // Clearing also notifies listeners, with a count of 0.
        assertEquals(Integer.valueOf(0), counts.get(counts.size() - 1));
    }
}
