/*
 * Checks the program-list service twice: a request to the backend returns the room title and
 * programs through IProtoRspCallback, and a push with sub-command 0x201 on the room's channel is
 * handed to the push listener as a new list. Both paths write into one shared list, so the order
 * of entries shows the order of delivery. A push with a different sub-command must leave the list
 * unchanged.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.programlist;

import android.app.Application;

import com.tencent.extroom.ExtRoomTestRuntime;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IRoomProgramService;
import com.tencent.extroom.official_24hours_live.service.basicservice.push.OfficialPushMgr;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Official 24-hour room: the program list comes from 31058/1, and a program-list push (89, sub
 * 0x201) on the room's channel replaces it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgramListServiceTest {

    private static final String ANCHOR_LIST = "NowLoveSvcOnlineProxy.0x7952_0x1";
    /**
     * Also set as the push channel id in setUp, so pushes addressed to ROOM are accepted.
     */
    private static final int ROOM = 9001;

    /**
     * Events from both callbacks, in arrival order: index 0 from the request, index 1 from the
     * push.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        ExtRoomTestRuntime.start();
        // Without this channel id a push sent to ROOM would not match the current channel.
        AppRuntime.getComponent(AFChannelPush2Pull.class).setChannelId(ROOM);
    }

    /**
     * Builds one program entry; the nick name is derived from the uid, for example uid 3 gives
     * "anchor 3".
     */
    private static OfficialRoom.AnchorInfo anchor(long uid, String title) {
        OfficialRoom.AnchorInfo a = new OfficialRoom.AnchorInfo();
        a.uid.set(uid);
        a.nick_name.set("anchor " + uid);
        a.title.set(title);
        return a;
    }

    @Test
    public void programListFromTheServerThenFromItsPush() throws Exception {
        OfficialRoom.GetAnchorListRsp rsp = new OfficialRoom.GetAnchorListRsp();
        rsp.room_title.set("24h");
        rsp.Anchor_info.add(anchor(1, "morning"));
        rsp.Anchor_info.add(anchor(2, "night"));
        // The answer must be queued before getRoomProgramList sends its request.
        Backend.answerBody(ANCHOR_LIST, rsp.toByteArray());

        OfficialPushMgr pushMgr = new OfficialPushMgr();
        // The push manager is initialised before the service is built on it, so the service can
        // register for its pushes.
        pushMgr.init(0);
        ProgramListService service = new ProgramListService(pushMgr);
        service.init();
        service.setPushListener(new IRoomProgramService.IRoomProgramPushListener() {
            @Override
            public void onRefreshProgramList(long time, List<ProgramInfo> list) {
                // Records the push's time argument and only the first program's title.
                got.add("push " + time + " " + list.get(0).program_title);
            }
        });
        service.getRoomProgramList(ROOM, new IProtoRspCallback<ProgramListInfo>() {
            @Override
            public void onEvent(int errCode, String errMsg, ProgramListInfo data) {
                // Records the error code, the list title and the second program's title; for this
                // answer that is "0 24h night".
                got.add(errCode + " " + data.title + " " + data.programInfos.get(1).program_title);
            }
        });
        // The request and its answer run on the main looper, so nothing reaches the callback until
        // this idle.
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(ANCHOR_LIST).get(0).bytes);
        OfficialRoom.GetAnchorListReq req = new OfficialRoom.GetAnchorListReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(ROOM, req.roomid.get());
        assertEquals("0 24h night", got.get(0));

        // Sub-command 0x201 with seq 5 and one program "noon"; the seq arrives as the listener's
        // time argument.
        OfficialRoom.PushClient push = new OfficialRoom.PushClient();
        push.push_sub_cmd.set(0x201);
        push.seq.set(5);
        push.anchor_list.get().anchor_info.add(anchor(3, "noon"));
        ExtRoomTestRuntime.pushToRoom(89, push.toByteArray(), ROOM);
        // No idle precedes this check, so the push is expected to reach the listener during
        // pushToRoom itself.
        assertEquals("push 5 noon", got.get(1));

        // Another sub-command of the same push goes elsewhere.
        push.push_sub_cmd.set(0x202);
        ExtRoomTestRuntime.pushToRoom(89, push.toByteArray(), ROOM);
        // Size stays 2: the 0x202 push reached neither callback.
        assertEquals(2, got.size());
    }
}
