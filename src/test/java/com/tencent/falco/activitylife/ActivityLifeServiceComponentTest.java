/*
 * Checks the activity-life service against real Robolectric activities: the most recently started,
 * still-running activity is reported as the top screen, and the listener receives one foreground
 * event when the first screen starts and one background event when the last one stops. Restarting
 * a stopped screen makes it the top again, and after finishAllActivity and destroy there is no top
 * screen.
 */
package com.tencent.falco.activitylife;

import android.app.Activity;
import android.app.Application;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.framework.Falco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Foreground/background and the top screen, as the message service and login dialogs use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifeServiceComponentTest {
    @Test
    public void tracksTheTopScreenAndTheAppGoingToTheBackground() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        IActivityLifeService life = Falco.getService(IActivityLifeService.class);
        final List<String> events = new ArrayList<>();
        // Events are stored as words so the whole sequence can be compared as one string.
        IActivityLifeService.OnAppStatusListener listener = new IActivityLifeService.OnAppStatusListener() {
            public void onSwitchBackGround() { events.add("background"); }
            public void onSwitchForGround() { events.add("foreground"); }
        };
        // Registered only by weak reference, so the listener must stay strongly referenced
        // elsewhere for its events to arrive.
        life.addAppStatusListenerByWeakRef(listener);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second screen was started last, so it is the top.
        assertSame(second.get(), life.getTopActivity());
        first.pause().stop();
        // With both screens stopped there is no top screen, even though the first is not
        // destroyed.
        second.pause().stop().destroy();
        assertNull("every screen stopped", life.getTopActivity());
        // Two screens started and two stopped still give one foreground and one background event:
        // only the first start and the last stop change the app's state.
        assertEquals("[foreground, background]", events.toString());
        // Bringing the stopped first screen back makes it the top again.
        first.restart();
        assertSame(first.get(), life.getTopActivity());

        life.finishAllActivity();
        first.destroy();
        assertNull(life.getTopActivity());
    }
}
