package com.tencent.extroom.clawmachineroom.room;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.extroom.R;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.login.LoginAnswers;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.proxy.RoomExtViewProxy;
import com.tencent.wawaji.WawajiBinsessProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Claw machine room: room type 4001 opens through the factory assets/config_room.json names for it,
 * enters the room and starts the claw plugins, whose queue button shows the room state (0x7513/7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClawMRoomFactoryImplTest {

    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String ROOM_STATE = "NowLoveSvcOnlineProxy.0x7513_0x7";

    @Test
    public void roomTypeOpensTheClawRoomWithItsQueue() throws Exception {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        pbenterroom.EnterRoomRsp enter = new pbenterroom.EnterRoomRsp();
        enter.room_info.roomid.set(4100);
        enter.room_info.subroomid.set(4100);
        enter.room_info.room_type.set(4001);
        Backend.answerBody(ENTER, enter.toByteArray());
        WawajiBinsessProto.GetRoomStateRsp state = new WawajiBinsessProto.GetRoomStateRsp();
        state.wait_user_num.set(2);
        Backend.answerBody(ROOM_STATE, state.toByteArray());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath()
                + "/Tencent/now/file/background.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> entered = ExtRoomTestRuntime.hostRoomIn(activity);
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        RoomExtViewProxy room = new RoomExtViewProxy(activity, layout);
        room.setActivity(activity);
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = 4100;
        args.mRoomType = 4001;
        room.setRoomArguments(args);
        room.onInit(activity.getIntent());
        TestFalco.idle();

        assertEquals("[4001 0]", entered.toString());
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ROOM_STATE).get(0).bytes);
        WawajiBinsessProto.GetRoomStateReq req = new WawajiBinsessProto.GetRoomStateReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(4100, req.roomid.get());
        assertEquals("排队\n2人", ((TextView) layout.findViewById(R.id.queue_entry)).getText().toString());
    }
}
