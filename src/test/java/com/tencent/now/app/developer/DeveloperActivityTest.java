/*
 * Opens the room from a link, as in RoomActivityTest, then taps the hidden left corner twelve
 * times. It picks the DeveloperActivity intent out of the activities started meanwhile and builds
 * that page. Toggling the pay-sandbox row must then turn DebugSwitch.DEV_PAY_SANDBOX from false to
 * true. A second test checks that data-binding BR ids from two modules convert back to their
 * names.
 */
package com.tencent.now.app.developer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.TestFalco;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Twelve taps on the room's hidden corner open the developer page; its pay-sandbox switch sets the debug switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperActivityTest {

    @Test
    public void roomCornerOpensDeveloperPage() {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(4321);
        rsp.room_info.subroomid.set(4321);
        rsp.anchor_info.userid.set(20002);
        // This is the same enter-room command RoomActivityTest answers under ENTER. It is queued
        // before the activity is built, because setup sends the request.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x4027_0x1", rsp.toByteArray());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=4321&from=10001&bizfrom=10001"))
                .setClass(app, RoomActivity.class);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, link).setup().get();
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The view is clicked twelve times in a row with no looper idle in between.
        for (int i = 0; i < 12; i++) {
            room.findViewById(com.tencent.room.R.id.left_click_view).performClick();
        }
        // The room may start other activities too, so started intents are popped until one names
        // DeveloperActivity.
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !DeveloperActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(app).getNextStartedActivity();
        }
        // The page is built from the intent the room started, so it gets any extras the room put
        // in it.
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityDeveloperBinding binding = developer.mBinding;
        // The switch must start out false, or the click below proves nothing.
        assertEquals(false, DebugSwitch.DEV_PAY_SANDBOX);
        // The click goes to the toggle inside the pay-sandbox row of the generated binding, and
        // the switch must flip right away, with no looper idle.
        binding.paySandboxSetting.findViewById(com.tencent.misc.R.id.toggle).performClick();
        assertTrue(DebugSwitch.DEV_PAY_SANDBOX);
    }

    /** The developer page's bindable ids (and the avatar's) convert back to their names. */
    @Test
    public void bindableIdsConvertBackToTheirNames() {
        // Ids come from two modules' BR classes, so both modules' generated tables must be present
        // in DataBindingUtil.
        assertEquals("other", android.databinding.DataBindingUtil.convertBrIdToString(com.tencent.now_biz_module.BR.other));
        assertEquals("avatar", android.databinding.DataBindingUtil.convertBrIdToString(com.tencent.misc.BR.avatar));
    }
}
