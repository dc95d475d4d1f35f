package com.tencent.component.core.runtime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tencent.now.framework.channel.AFChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        assertNotSame(first, second);
        RuntimeCenter.destroyComponents();
    }
}
