package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import android.app.Application;
import android.view.View;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The room's operating activity: five seconds in, the room asks for the running activity and shows
 * its page; the server's push closing the activity hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperatingActivityTest {
    private static final String ACTIVITIES = "NowLoveSvcOnlineProxy.0x520_0x1";
    private static final int ACTIVITY_PUSH = 252;

    private LiveRoom room;

    @After
    public void leave() {
        room.leave();
    }

    @Test
    public void theRunningActivityShowsAndItsClosePushHidesIt() throws Exception {
        room = LiveRoom.enter(4321);
        pbroomactpull.ActNotification act = new pbroomactpull.ActNotification();
        act.act_id.set(1);
        act.poster_type.set(2);
        act.act_url.set("https://now.example/act.html");
        act.view_id.set(0);
        act.etime.set(System.currentTimeMillis() + 3600 * 1000L);
        pbroomactpull.GetActNotificationRsp running = new pbroomactpull.GetActNotificationRsp();
        running.notification.add(act);
        Backend.answerBody(ACTIVITIES, running.toByteArray());

        for (int i = 0; i < 12; i++) {
            LiveRoom.idle();
        }
        assertEquals(4321, LiveRoom.request(ACTIVITIES, 0, new pbroomactpull.GetActNotificationReq()).room_id.get());
        View activity = room.find(R.id.oper_act_view);
        assertEquals(View.VISIBLE, activity.getVisibility());

        pbroomactpush.PushRoomActData close = new pbroomactpush.PushRoomActData();
        close.act_id.set(1);
        close.roomid.set(4321);
        close.op_type.set(2);
        close.match_ver.set(1);
        byte[] body = close.toByteArray();
        LiveRoom.push(ACTIVITY_PUSH, ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array(), 4321);

        assertEquals(View.GONE, activity.getVisibility());
    }
}
