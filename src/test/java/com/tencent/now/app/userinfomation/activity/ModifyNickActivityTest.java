/*
 * Robolectric tests for the nickname editor that check what it sends to the server and when it
 * refuses to send. Before each test, open() starts the test runtime and launches the editor with
 * "old" as the current nick. type() fills the nick field, taps the title bar's save only if it is
 * enabled, and drains TestFalco so any request and its queued answer finish before the asserts. A
 * test that expects a request queues the Backend answer first, then decodes the recorded bytes: a
 * ForwardReq envelope whose busi_buf holds the ChangePersonalInfoReq.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.TestRuntime;

import org.junit.Before;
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
import static org.robolectric.Shadows.shadowOf;

/** Editing the nickname from the profile editor: 6002/2 carries the typed nick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyNickActivityTest {

    /**
     * Backend records requests and serves queued answers under this command name; the location
     * test and the Mine tab tests use the same string for their profile changes.
     */
    private static final String MODIFY = "NowLoveSvcOnlineProxy.0x1772_0x2";

    private ModifyNickActivity activity;

    @Before
    public void open() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNickActivity.class)
                .putExtra(ModifyNickActivity.KEY_NICK, "old");
        // setup() runs create, start and resume, so the save button's enabled state already
        // reflects the unchanged "old" nick.
        activity = Robolectric.buildActivity(ModifyNickActivity.class, intent).setup().get();
    }

    /** Types the text and taps save if the title bar lets it be tapped. */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.nick)).setText(text);
        // Because of this guard, a disabled save is never clicked; blankOrUnchangedNickIsNotSent
        // depends on it, since an enabled button would be clicked and a request recorded.
        if (activity.findViewById(R.id.rightText).isEnabled()) {
            activity.findViewById(R.id.rightText).performClick();
        }
        TestFalco.idle();
    }

    @Test
    public void savedNickGoesToTheServerAndClosesThePage() throws Exception {
        // The answer is queued before typing because the click inside type() sends the request;
        // result 0 is the value under which the page is expected to finish with RESULT_OK.
        NewUserCenterInfo.ChangePersonalInfoRsp rsp = new NewUserCenterInfo.ChangePersonalInfoRsp();
        rsp.result.set(0);
        Backend.answerBody(MODIFY, rsp.toByteArray());

        // "  new\nnick " must arrive as "newnick", so the editor strips every whitespace
        // character, the inner newline included, not only the ends.
        type("  new\nnick ");

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(MODIFY).get(0).bytes);
        NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals("newnick", req.user_basic_info.user_nick.get());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void blankOrUnchangedNickIsNotSent() {
        // Straight after opening with "old" nothing has changed, so save starts disabled.
        assertFalse(activity.findViewById(R.id.rightText).isEnabled());
        // Blank text and then the original nick both keep save disabled, so type() never clicks
        // and zero requests are recorded.
        type("   ");
        type("old");
        assertEquals(0, Backend.requests(MODIFY).size());
        assertFalse(activity.isFinishing());
    }
}
