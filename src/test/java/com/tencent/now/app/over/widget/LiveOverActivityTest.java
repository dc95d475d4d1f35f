/*
 * Tests the page shown after a live ends. Each test enters room 5100, either by hand or through
 * LiveRoom.enter, and queues Backend answers for the harvest stats and the follow status. It then
 * sends room push 74, whose body is a length-prefixed RoomVideoStateBroadcast. The activity that
 * push starts is built with Robolectric and checked against the requests Backend recorded and the
 * views it filled. The third test opens the page directly and watches its HTTPS room switch
 * through a ProxySelector instead of Backend.
 */
package com.tencent.now.app.over.widget;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.component.av.protocol.videostate.ProtocolVideoState;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.login.LoginAnswers;
import com.tencent.now.app.TestRuntime;
import com.tencent.now_biz_module.R;
import com.tencent.pb.ProtocalLiveHarvest;
import com.tencent.component.core.runtime.RuntimeCenter;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live-over page: the server's push that the anchor stopped opens a viewer's page, which shows the harvest
 * stats from 0x4005/5, asks whether the anchor is followed (0x218/0x41) and follows from its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveOverActivityTest {

    /**
     * These are the commands the room and page send: enter room, harvest stats, follow status and
     * follow change; answers are queued in Backend before each is asked.
     */
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String HARVEST = "NowLoveSvcOnlineProxy.0x4005_0x5";
    private static final String FANS = "NowLoveSvcOnlineProxy.0x218_0x41";
    private static final String FOLLOW = "NowLoveSvcOnlineProxy.0x218_0x40";

    /** As in a fresh process: an earlier test's runtime components (its room's push receivers) go. */
    @Before
    public void freshRuntime() {
        RuntimeCenter.destroyComponents();
    }

    @Test
    public void playOverShowsTheHarvestAndFollowsTheAnchor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runtime starts and the user signs in by QQ the same way LiveRoom's sign-in does,
        // then TestFalco finishes the login work before the room opens.
        TestRuntime.start(app);
        LoginAnswers.accept();
        Falco.getService(IHuiyinLoginService.class).loginQuick(ILoginService.LoginType.QQ, null);
        LoginAnswers.qqAppSignsIn("123456");
        TestFalco.idle();
        // The harvest answer is for anchor 777 named "anchor", with total_time 3725, which the
        // page shows as 01:02:05 (3725 = 3600 + 120 + 5, that is 1 h 2 min 5 s).
        ProtocalLiveHarvest.iLive_Harvest_Rsp harvest = new ProtocalLiveHarvest.iLive_Harvest_Rsp();
        harvest.uid.set(777);
        harvest.nick_name.set("anchor");
        harvest.total_people.set(321);
        harvest.total_time.set(3725);
        Backend.answerBody(HARVEST, harvest.toByteArray());
        // The follow status is for the same anchor uid 777 with is_fans 0, meaning not followed.
        ilive_new_anchor_follow_interface.GetFansNumberRsp fans = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
        fans.anchor_uid.set(777);
        fans.is_fans.set(0);
        Backend.answerBody(FANS, fans.toByteArray());
        // The enter answer uses room and subroom 5100 with anchor 777, matching the push sent
        // below.
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        enter.room_info.roomid.set(5100);
        enter.room_info.subroomid.set(5100);
        enter.anchor_info.userid.set(777);
        Backend.answerBody(ENTER, enter.toByteArray());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=5100&from=10001"));
        // setClass makes the link intent explicit, so Robolectric can build RoomActivity from it.
        link.setClass(app, RoomActivity.class);
        Robolectric.buildActivity(RoomActivity.class, link).setup();
        // Channel work runs first and then the main looper, so the enter answer is applied before
        // the push arrives.
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The server pushes that the anchor stopped (room video state 74; no playing info).
        ProtocolVideoState.RoomVideoStateBroadcast stop = new ProtocolVideoState.RoomVideoStateBroadcast();
        stop.RoomID.set(5100);
        stop.Uin.set(777);
        byte[] body = stop.toByteArray();
        // The push package is the body's length written by IOUtils.writeShort, followed by the
        // body itself.
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        IOUtils.writeShort(push, body.length, true);
        push.write(body);
        // Push 74 goes to subroom 5100; the room reacts by starting LiveOverActivity, whose intent
        // is read from the application's started activities.
        LiveRoom.push(74, push.toByteArray(), 5100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the page is built from
        // the captured intent; setup runs create through resume.
        LiveOverActivity page = Robolectric.buildActivity(LiveOverActivity.class, started).setup().get();
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // The first harvest request carries room 5100 in its business body, taken from the push.
        forward.mergeFrom(Backend.requests(HARVEST).get(0).bytes);
        ProtocalLiveHarvest.iLive_Harvest_Req req = new ProtocalLiveHarvest.iLive_Harvest_Req();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(5100, req.roomid.get());
        assertEquals("anchor", ((TextView) page.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("01:02:05", ((TextView) page.findViewById(R.id.live_duration_view)).getText().toString());

        // The same wrapper object is reused to decode the follow status request.
        forward.mergeFrom(Backend.requests(FANS).get(0).bytes);
        ilive_new_anchor_follow_interface.GetFansNumberReq fansReq = new ilive_new_anchor_follow_interface.GetFansNumberReq();
        fansReq.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(777, fansReq.anchor_uid.get());
        // Not followed (is_fans 0) is no change of state, so the button shows the layout's first state.
        assertEquals("关注", ((Button) page.findViewById(R.id.subscribe)).getText().toString());
        // The label changes right after the click, with no idle call and no follow answer queued.
        page.findViewById(R.id.subscribe).performClick();
        assertEquals("已关注", ((Button) page.findViewById(R.id.subscribe)).getText().toString());
    }

    @Test
    public void notFollowedStatusAfterFollowingSendsNoUnfollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LiveRoom.enter queues its own enter answer and signs in; the lambda adds the harvest and
        // follow-status answers before the room asks.
        LiveRoom.enter(5100, () -> {
            Backend.answerBody(HARVEST, new ProtocalLiveHarvest.iLive_Harvest_Rsp().toByteArray());
            ilive_new_anchor_follow_interface.GetFansNumberRsp fans = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
            // This uses the anchor uid that LiveRoom puts in its enter answer.
            fans.anchor_uid.set((int) LiveRoom.ANCHOR);
            fans.is_fans.set(0);
            Backend.answerBody(FANS, fans.toByteArray());
        });
        ProtocolVideoState.RoomVideoStateBroadcast stop = new ProtocolVideoState.RoomVideoStateBroadcast();
        stop.RoomID.set(5100);
        stop.Uin.set(LiveRoom.ANCHOR);
        byte[] body = stop.toByteArray();
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        IOUtils.writeShort(push, body.length, true);
        push.write(body);
        LiveRoom.push(74, push.toByteArray(), 5100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), started.getComponent().getClassName());
        // Only create runs here, so the queued status answer cannot be processed before the click
        // below.
        ActivityController<LiveOverActivity> controller = Robolectric.buildActivity(LiveOverActivity.class, started).create();

        // The follow button is tapped before the status reply (not followed) arrives.
        controller.get().findViewById(R.id.subscribe).performClick();
        // The rest of the lifecycle runs, then LiveRoom.idle drives the main looper and TestFalco,
        // delivering the not-followed status after the click.
        controller.start().resume().visible();
        LiveRoom.idle();

        // Reading the status sends no follow or unfollow request (0x218/0x40).
        assertEquals(0, Backend.requests(FOLLOW).size());
    }

    @Test
    public void backOnAStoryAsksForTheNextRoomOverHttps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Entering the room signs the account in for the cookie; the page below is opened directly
        // with extras instead of from a push.
        LiveRoom.enter(5100);
        // The room switch request (its cookie carries the account's skey) is seen as it picks its route.
        List<URI> asked = new CopyOnWriteArrayList<>();
        // The default selector is saved and put back in finally, so later code gets normal
        // routing.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("now.qq.com".equals(uri.getHost())) {
                    asked.add(uri);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) { }
        });
        try {
            Intent over = new Intent(app, LiveOverActivity.class)
                    .putExtra("main_room_id", 5100L).putExtra("story_id", "7").putExtra("topic_name", "topic");
            LiveOverActivity page = Robolectric.buildActivity(LiveOverActivity.class, over).setup().get();
            page.findViewById(R.id.back_btn).performClick();
            // The request picks its route off the test thread, so the loop waits up to 100 × 50
            // ms, about 5 s, and stops as soon as a URI is recorded.
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            ProxySelector.setDefault(system);
        }

        // The selector is asked for the host's root with the https scheme, so the switch request
        // goes over HTTPS.
        assertEquals("https://now.qq.com/", asked.get(0).toString());
    }
}
