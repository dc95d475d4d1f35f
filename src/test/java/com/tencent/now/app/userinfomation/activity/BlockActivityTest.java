/*
 * Opens BlockActivity for user 20002 with a canned switch state. It checks that turning a switch
 * on sends a block request, and that a failed answer puts the switch back. Answers are queued in
 * Backend before the action they answer: CHECK before the activity starts, and a BLOCK answer
 * before each toggle. Requests are unwrapped from the ForwardReq busi_buf and read as
 * BlockUserReq.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Application;
import android.content.Intent;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.userpage.R;
import com.tencent.iliveblock.IliveBlock;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.settings.ToggleSettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Blocking a user from his page's menu: 0x6400/2 reads the switches, 0x6400/1 changes one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockActivityTest {

    private static final String CHECK = "NowLoveSvcOnlineProxy.0x6400_0x2";
    private static final String BLOCK = "NowLoveSvcOnlineProxy.0x6400_0x1";

    /**
     * Registers the next BLOCK answer, with errmsg stored as UTF-8 bytes.
     */
    private static void answerBlock(int result, String msg) {
        IliveBlock.BlockUserRsp rsp = new IliveBlock.BlockUserRsp();
        rsp.result.set(result);
        rsp.errmsg.set(ByteStringMicro.copyFromUtf8(msg));
        Backend.answerBody(BLOCK, rsp.toByteArray());
    }

    @Test
    public void blockingIsSentAndARejectedChangeIsUndone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        IliveBlock.CheckBlockUserRsp state = new IliveBlock.CheckBlockUserRsp();
        state.result.set(0);
        state.ignored.set(0);
        state.hidden.set(1);
        // ignored 0 and hidden 1 show up below as watch_him off and watch_me on.
        Backend.answerBody(CHECK, state.toByteArray());

        BlockActivity activity = Robolectric.buildActivity(BlockActivity.class,
                new Intent(app, BlockActivity.class).putExtra("his_uid", 20002L)).setup().get();
        TestFalco.idle();
        ToggleSettingItemView watchHim = activity.findViewById(R.id.watch_him);
        ToggleSettingItemView watchMe = activity.findViewById(R.id.watch_me);
        assertFalse(watchHim.isChecked());
        assertTrue(watchMe.isChecked());
        // Showing the initial state sends no BLOCK request.
        assertEquals(0, Backend.requests(BLOCK).size());

        answerBlock(0, "");
        // The success answer is queued first, then the switch is turned on. After idle, the
        // request carries uid 20002, block_type 1 and op_type 1, and the switch stays on.
        watchHim.setCheck(true);
        TestFalco.idle();
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(BLOCK).get(0).bytes);
        IliveBlock.BlockUserReq req = new IliveBlock.BlockUserReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(20002L, req.uid.get());
        assertEquals(1, req.block_type.get());
        assertEquals(1, req.op_type.get());
        assertTrue(watchHim.isChecked());

        // Result 10003 with a message: turning watch_me off is still sent (the second request),
        // but the switch returns to checked.
        answerBlock(10003, "too often");
        watchMe.setCheck(false);
        TestFalco.idle();
        assertEquals(2, Backend.requests(BLOCK).size());
        assertTrue(watchMe.isChecked());
    }
}
