/*
 * Tests RuntimeCenter's component lookup. getComponent builds a component on its first request and
 * returns that same instance until removeComponent drops it. A second thread that asks while the
 * first thread is still inside onCreate gets an instance whose onCreate has finished. Each test
 * calls init first and destroyComponents last.
 */
package com.tencent.component.core.runtime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.framework.channel.AFChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RuntimeCenterTest {

    @Test
    public void componentIsCreatedOnFirstUseOnceAndAgainAfterRemoval() {
        RuntimeCenter.init(RuntimeEnvironment.getApplication());
        AFChannel first = RuntimeCenter.getComponent(AFChannel.class);
        assertNotNull(first);
        assertSame(first, RuntimeCenter.getComponent(AFChannel.class));

        RuntimeCenter.removeComponent(AFChannel.class);
        AFChannel second = RuntimeCenter.getComponent(AFChannel.class);
        // After removal the next lookup has to build a new instance rather than hand back the
        // dropped one.
        assertNotSame(first, second);
        RuntimeCenter.destroyComponents();
    }

    @Test
    public void secondThreadAskingDuringOnCreateGetsTheComponentReady() throws Exception {
        RuntimeCenter.init(RuntimeEnvironment.getApplication());
        Thread first = new Thread(new Runnable() {
            @Override
            public void run() {
                RuntimeCenter.getComponent(SlowComponent.class);
            }
        });
        first.start();
        // Waits until the first thread is inside onCreate, so the lookup below overlaps the
        // creation.
        assertTrue(SlowComponent.creating.await(5, TimeUnit.SECONDS));

        // onCreate sleeps 300 ms before setting ready, so a lookup that returned without waiting
        // for it would read false here.
        assertTrue(RuntimeCenter.getComponent(SlowComponent.class).ready);
        first.join();
        RuntimeCenter.destroyComponents();
    }

    static class SlowComponent implements RuntimeComponent {
        static final CountDownLatch creating = new CountDownLatch(1);
        /**
         * Volatile so that the main thread sees the write made on the creating thread.
         */
        volatile boolean ready;

        @Override
        public void onCreate(Context context) {
            creating.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            ready = true;
        }

        @Override
        public void onDestroy() {
        }
    }
}
