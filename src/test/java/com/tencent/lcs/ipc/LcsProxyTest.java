/*
 * Checks that an event sent through the bound service comes back to the process that registered
 * for it. CoreService's own binder is given to the shadow application as the answer to
 * bindService, and this happens before LcsGlobal.init runs, so any bind from then on reaches the
 * real service in-process. One task registers an event name and a second task posts that name with
 * a payload. The listener set on LcsGlobal.lcsProxy must then receive it once.
 */
package com.tencent.lcs.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.framework.Falco;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.module.event.OnMultiProcessEvent;
import com.tencent.lcs.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LcsProxyTest {

    @Test
    public void eventPostedThroughTheBoundServiceComesBackToTheRegisteredProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Falco needs an app environment before anything else starts. This anonymous one answers
        // as a release build that is neither a test nor a debug build, on channel "0", version 1 /
        // "1.0".
        Falco.init(app, 0, new FalcoAppEnvironment() {
            public boolean isTestEnv() { return false; }
            public String getChannelID() { return "0"; }
            public int getAppVersionCode() { return 1; }
            public boolean isRelease() { return true; }
            public String getAppVersionName() { return "1.0"; }
            public boolean isDebug() { return false; }
            public boolean isFinalRelease() { return false; }
        });
        RuntimeCenter.init(app);
        // What Android does on bindService: the service is created and its binder handed over.
        CoreService service = Robolectric.setupService(CoreService.class);
        // From here on, a bindService call for this component gets the binder that the real
        // CoreService returns from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(app, CoreService.class)));
        LcsGlobal.init(app);
        final List<String> events = new ArrayList<>();
        // The listener records the event name and the bundle's "value" together, so one string
        // comparison checks both.
        LcsGlobal.lcsProxy.setOnMultiProcessEvent(new OnMultiProcessEvent() {
            @Override
            public void onRecv(String event, Bundle data) {
                events.add(event + " " + data.getString("value"));
            }
        });

        Bundle register = new Bundle();
        register.putString("KEY_EVENT", "finish_web_record");
        // The register task (subcommand 0) is sent before the post (subcommand 2), and both name
        // the same event under KEY_EVENT.
        new LcsTask().cmd(8).subcmd(0).send(register);
        Bundle post = new Bundle();
        post.putString("KEY_EVENT", "finish_web_record");
        post.putString("value", "done");
        new LcsTask().cmd(8).subcmd(2).send(post);

        // Delivery passes through the main looper and the SEND_TASK handler's looper, and
        // Robolectric pauses both, so each is idled in turn. The loop stops as soon as one event
        // arrives, or after 20 rounds, so a lost event fails the assert instead of hanging.
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadCenter.getHandler("SEND_TASK").getLooper()).idle();
        }
        // Exactly one entry: a duplicate delivery fails here just as a missing one does.
        assertEquals(1, events.size());
        assertEquals("finish_web_record done", events.get(0));
    }
}
