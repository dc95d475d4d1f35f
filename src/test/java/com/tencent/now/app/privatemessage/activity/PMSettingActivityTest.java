/*
 * Tests the message settings screen against Backend. The GET answer holds switch values by key,
 * and the follow row's summary is read from them. The page that row opens then sends a SET
 * request, whose body is decoded from the recorded ForwardReq.
 */
package com.tencent.now.app.privatemessage.activity;

import android.app.Application;
import android.content.Intent;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.pushsetting.activity.CommentLikeFollowMsgSettingActivity;
import com.tencent.now.app.userinfomation.userpage.RedPointListItemView;
import com.tencent.pushsettings.TipsControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Message settings: the follow row shows the server's switches; its page sends a change (0x6290/4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PMSettingActivityTest {

    private static final String GET = "NowLoveSvcOnlineProxy.0x6290_0x5";
    private static final String SET = "NowLoveSvcOnlineProxy.0x6290_0x4";

    /**
     * Builds one key–value setting pair; the test uses keys 32 and 256.
     */
    private static TipsControl.KeyValue kv(int key, int value) {
        TipsControl.KeyValue v = new TipsControl.KeyValue();
        v.key.set(key);
        v.value.set(value);
        return v;
    }

    @Test
    public void followRowShowsTheSwitchesAndItsPageSendsAChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        TipsControl.GetUserControlRsp rsp = new TipsControl.GetUserControlRsp();
        rsp.result.set(0);
        // Key 32 is set to 1 and key 256 to 2; with these values the follow row reads 所有人.
        rsp.infos.add(kv(32, 1));
        rsp.infos.add(kv(256, 2));
        Backend.answerBody(GET, rsp.toByteArray());
        // An empty SET answer is queued so the change request gets a reply.
        TipsControl.SetUserControlRsp ok = new TipsControl.SetUserControlRsp();
        Backend.answerBody(SET, ok.toByteArray());

        ActivityController<PMSettingActivity> controller = Robolectric.buildActivity(PMSettingActivity.class).setup();
        TestFalco.idle();
        // The summary is checked only after a full pause, stop, restart and resume cycle that
        // follows the settings' arrival, so it must survive that cycle.
        controller.pause().stop().restart().start().resume();
        PMSettingActivity activity = controller.get();
        RedPointListItemView follow = activity.findViewById(R.id.follow);
        assertEquals("所有人", follow.summary.getText().toString());

        follow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentLikeFollowMsgSettingActivity.class.getName(), next.getComponent().getClassName());
        CommentLikeFollowMsgSettingActivity page = Robolectric.buildActivity(CommentLikeFollowMsgSettingActivity.class, next).setup().get();
        // Tapping the followed option makes the page send a request for both keys.
        page.findViewById(R.id.followed).performClick();
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(SET).get(0).bytes);
        TipsControl.SetUserControlReq req = new TipsControl.SetUserControlReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        // The request carries both keys in order, each with value 1: key 256 changes from 2 to 1
        // while key 32 stays at 1.
        assertEquals(2, req.infos.size());
        assertEquals(32, req.infos.get(0).key.get());
        assertEquals(1, req.infos.get(0).value.get());
        assertEquals(256, req.infos.get(1).key.get());
        assertEquals(1, req.infos.get(1).value.get());
    }
}
