/*
 * Opens the noble settings activity with the hide statuses answered by Backend, then checks that
 * each toggle matches its hide_switch. In the first case, turning the room toggle off sends a
 * modify request; the test decodes the last one from its ForwardReq wrapper. In the second case a
 * refused modify answer must return the toggle to on. Answers are registered before the activity
 * is built, and TestFalco.idle lets each request and its answer complete.
 */
package com.tencent.now.noble;

import android.app.Application;
import android.content.Intent;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.settings.ToggleSettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Noble privacy: the server's hide settings show, and turning one off sends 26677/9. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NobleSettingActivityTest {

    /**
     * FETCH answers with the hide statuses shown on open; MODIFY answers each toggle change.
     */
    private static final String FETCH = "NowLoveSvcOnlineProxy.0x6835_0x10";
    private static final String MODIFY = "NowLoveSvcOnlineProxy.0x6835_0x9";

    @Test
    public void hideSettingsShowAndATurnedOffSwitchGoesToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        NobleProto.HideInfoRsp rsp = new NobleProto.HideInfoRsp();
        rsp.result.set(0);
        NobleProto.HideStatus room = new NobleProto.HideStatus();
        // hide_kind 0 drives the room stealth toggle, and switch 1 should show it checked.
        room.hide_kind.set(0);
        room.hide_switch.set(1);
        rsp.hide_statuses.add(room);
        NobleProto.HideStatus rank = new NobleProto.HideStatus();
        // hide_kind 1 drives the list stealth toggle, and switch 0 should show it unchecked.
        rank.hide_kind.set(1);
        rank.hide_switch.set(0);
        rsp.hide_statuses.add(rank);
        // Registered before buildActivity because setup sends the fetch at once.
        Backend.answerBody(FETCH, rsp.toByteArray());
        NobleProto.NobleHideRsp ok = new NobleProto.NobleHideRsp();
        ok.ret_code.set(0);
        Backend.answerBody(MODIFY, ok.toByteArray());

        NobleSettingActivity activity = Robolectric.buildActivity(NobleSettingActivity.class,
                new Intent(app, NobleSettingActivity.class).putExtra("hideRank", false)).setup().get();
        TestFalco.idle();
        ToggleSettingItemView roomToggle = activity.findViewById(R.id.noble_room_stealth_toggle);
        ToggleSettingItemView rankToggle = activity.findViewById(R.id.noble_list_stealth_toggle);
        assertTrue(roomToggle.isChecked());
        assertFalse(rankToggle.isChecked());

        // setCheck(false) acts like the user turning the switch off and triggers the modify
        // request.
        roomToggle.setCheck(false);
        TestFalco.idle();
        // Only the last recorded request is decoded, the one this change sent.
        List<Backend.Request> sent = Backend.requests(MODIFY);
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // Request bytes are a wnshead.ForwardReq whose busi_buf holds the NobleHideReq, so the
        // body is parsed in two steps.
        forward.mergeFrom(sent.get(sent.size() - 1).bytes);
        NobleProto.NobleHideReq req = new NobleProto.NobleHideReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        // Kind 0 and switch 0: the room setting, turned off.
        assertEquals(0, req.hide_kind.get());
        assertEquals(0, req.hide_switch.get());
    }

    @Test
    public void aSwitchTheServerRefusesFlipsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        NobleProto.HideInfoRsp rsp = new NobleProto.HideInfoRsp();
        rsp.result.set(0);
        NobleProto.HideStatus room = new NobleProto.HideStatus();
        room.hide_kind.set(0);
        room.hide_switch.set(1);
        rsp.hide_statuses.add(room);
        Backend.answerBody(FETCH, rsp.toByteArray());
        NobleProto.NobleHideRsp refused = new NobleProto.NobleHideRsp();
        // A nonzero ret_code is the refusal the activity must undo.
        refused.ret_code.set(1);
        Backend.answerBody(MODIFY, refused.toByteArray());

        NobleSettingActivity activity = Robolectric.buildActivity(NobleSettingActivity.class,
                new Intent(app, NobleSettingActivity.class).putExtra("hideRank", false)).setup().get();
        TestFalco.idle();
        ToggleSettingItemView roomToggle = activity.findViewById(R.id.noble_room_stealth_toggle);
        assertTrue(roomToggle.isChecked());

        roomToggle.setCheck(false);
        TestFalco.idle();
        // Still checked after the refused answer means the toggle was set back.
        assertTrue(roomToggle.isChecked());
    }
}
