package com.tencent.extroom.clawmachineroom.room;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.extroom.R;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Claw machine room: a roomnow:// link with room type 4001 opens the room screen with the claw
 * plugins, whose queue button shows the room state (0x7513/7) of the entered room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClawMRoomFactoryImplTest {

    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String ROOM_STATE = "NowLoveSvcOnlineProxy.0x7513_0x7";

    @Test
    public void linkWithRoomType4001OpensTheClawRoomWithItsQueue() throws Exception {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        // The entry answer repeats the link's room id and room type, with the subroom equal to the
        // room.
        enter.room_info.roomid.set(4100);
        enter.room_info.subroomid.set(4100);
        enter.room_info.room_type.set(4001);
        Backend.answerBody(ENTER, enter.toByteArray());
        WawajiBinsessProto.GetRoomStateRsp state = new WawajiBinsessProto.GetRoomStateRsp();
        state.wait_user_num.set(2);
        Backend.answerBody(ROOM_STATE, state.toByteArray());
        // ShadowMediaPlayer needs media info for each data source it is given; this registers the
        // background music path with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath()
                + "/Tencent/now/file/background.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roomnow://openpage/anchor?roomid=4100&roomtype=4001&from=10001"));
        link.setClass(RuntimeEnvironment.getApplication(), RoomActivity.class);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, link).setup().get();
        // Drains both TestFalco and the main looper so the entry and room-state answers and the UI
        // updates they cause have landed.
        TestFalco.idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded room-state request is a ForwardReq wrapping the GetRoomStateReq in
        // busi_buf.
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ROOM_STATE).get(0).bytes);
        WawajiBinsessProto.GetRoomStateReq req = new WawajiBinsessProto.GetRoomStateReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4100, req.roomid.get());
        // wait_user_num is 2 and no current player is set, so the button shows 2.
        assertEquals("排队\n2人", ((TextView) room.findViewById(R.id.queue_entry)).getText().toString());
    }
}
