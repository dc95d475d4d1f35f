package com.tencent.now.app.over.widget;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.login.LoginAnswers;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now_biz_module.R;
import com.tencent.pb.ProtocalLiveHarvest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live-over page: a viewer's room that stops playing opens the page, which shows the harvest
 * stats from 0x4005/5, asks whether the anchor is followed (0x218/0x41) and follows from its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveOverActivityTest {

    private static final String HARVEST = "NowLoveSvcOnlineProxy.0x4005_0x5";
    private static final String FANS = "NowLoveSvcOnlineProxy.0x218_0x41";

    @Test
    public void playOverShowsTheHarvestAndFollowsTheAnchor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        LoginAnswers.accept();
        Falco.getService(IHuiyinLoginService.class).loginQuick(ILoginService.LoginType.QQ, null);
        LoginAnswers.qqAppSignsIn("123456");
        TestFalco.idle();
        ProtocalLiveHarvest.iLive_Harvest_Rsp harvest = new ProtocalLiveHarvest.iLive_Harvest_Rsp();
        harvest.uid.set(777);
        harvest.nick_name.set("anchor");
        harvest.total_people.set(321);
        harvest.total_time.set(3725);
        Backend.answerBody(HARVEST, harvest.toByteArray());
        ilive_new_anchor_follow_interface.GetFansNumberRsp fans = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
        fans.anchor_uid.set(777);
        fans.is_fans.set(0);
        Backend.answerBody(FANS, fans.toByteArray());
        RoomContext room = new RoomContext(false);
        room.mRoom = new Room(5100, 5100);
        room.mAnchorInfo = new AnchorInfo();
        room.mAnchorInfo.uin = 777;

        LiveOverActivity.startActivity(app, room, null, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        LiveOverActivity page = Robolectric.buildActivity(LiveOverActivity.class, started).setup().get();
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(HARVEST).get(0).bytes);
        ProtocalLiveHarvest.iLive_Harvest_Req req = new ProtocalLiveHarvest.iLive_Harvest_Req();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(5100, req.roomid.get());
        assertEquals("anchor", ((TextView) page.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("01:02:05", ((TextView) page.findViewById(R.id.live_duration_view)).getText().toString());

        forward.mergeFrom(Backend.requests(FANS).get(0).bytes);
        ilive_new_anchor_follow_interface.GetFansNumberReq fansReq = new ilive_new_anchor_follow_interface.GetFansNumberReq();
        fansReq.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(777, fansReq.anchor_uid.get());
        page.findViewById(R.id.subscribe).performClick();
        assertEquals("已关注", ((Button) page.findViewById(R.id.subscribe)).getText().toString());
    }
}
