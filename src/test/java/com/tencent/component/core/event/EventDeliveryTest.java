/*
 * Checks three delivery rules of the event code. An EventCenter post made on a background thread
 * reaches its Eventor receiver only once the main looper is drained, and it runs there on the main
 * thread. A NotificationCenter subscriber may unsubscribe itself inside its handler without
 * cutting off the others. addOnEvent refuses a method-reference receiver. The main looper here
 * runs queued work only when the test calls idle() on its shadow.
 */
package com.tencent.component.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.now.framework.network.NetworkChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDeliveryTest {

    @Test
    public void eventPostedOffTheMainThreadReachesItsReceiverOnTheMainThread() throws Exception {
        final List<Thread> threads = new ArrayList<>();
        Eventor eventor = new Eventor().addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent event) {
                threads.add(Thread.currentThread());
            }
        });
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventCenter.post(new NetworkChangeEvent(true, false));
            }
        });
        poster.start();
        // Joining first means the post has certainly been made, so a count of zero shows the
        // delivery was queued rather than not yet sent.
        poster.join();
        assertEquals(0, threads.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        // The receiver ran on the looper's thread, not on the poster thread that made the post.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        // After removeAll the same post must reach nobody, so the count stays at 1.
        eventor.removeAll();
        EventCenter.post(new NetworkChangeEvent(true, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
    }

    @Test
    public void subscriberThatUnsubscribesInItsHandlerDoesNotBreakDelivery() {
        final List<String> got = new ArrayList<>();
        final NotificationCenter center = NotificationCenter.defaultCenter();
        Subscriber<NetworkChangeEvent> once = new Subscriber<NetworkChangeEvent>() {
            @Override
            public void onEvent(NetworkChangeEvent event) {
                got.add("once");
                // This subscriber removes itself while publish is still delivering to it;
                // "always", registered after it, must still get this event.
                center.unsubscribe(NetworkChangeEvent.class, this);
            }
        };
        Subscriber<NetworkChangeEvent> always = new Subscriber<NetworkChangeEvent>() {
            @Override
            public void onEvent(NetworkChangeEvent event) {
                got.add("always");
            }
        };
        center.subscriber(NetworkChangeEvent.class, once);
        center.subscriber(NetworkChangeEvent.class, always);

        center.publish(new NetworkChangeEvent(false, true));
        center.publish(new NetworkChangeEvent(false, true));
        // Removing the remaining subscriber leaves defaultCenter() holding neither of this test's
        // subscribers.
        center.unsubscribe(NetworkChangeEvent.class, always);

        // Trace: the first publish gives "once", then "always"; the second publish reaches only
        // "always", because "once" has gone; that makes 3 in all.
        assertEquals(3, got.size());
        assertEquals("once", got.get(0));
        assertEquals("always", got.get(1));
        assertEquals("always", got.get(2));
    }

    @Test
    public void lambdaReceiverIsRefusedRatherThanRegisteredForEveryEvent() {
        final List<NetworkChangeEvent> got = new ArrayList<>();
        // A method reference implementing OnEvent carries no readable NetworkChangeEvent type
        // argument at run time, which is the case the test name says must be refused.
        final OnEvent<NetworkChangeEvent> lambda = got::add;
        final Eventor eventor = new Eventor();
        try {
            assertThrows(IllegalArgumentException.class, () -> eventor.addOnEvent(lambda));
        } finally {
            // Runs even if the assertion fails, so a receiver that did get registered cannot leak
            // into later tests.
            eventor.removeAll();
        }
    }
}
