/*
 * Tests MedalInfoMgr's batch medal fetch over the channel. openChannel creates a channel and
 * registers a listener that collects each delivered map into got, and removeListener takes the
 * listener off again. Each test queues a BatchGetUserInfosRsp body for the command, fetches, and
 * idles TestFalco. It then decodes the recorded request out of its ForwardReq wrapper and checks
 * what the listener received.
 */
package com.tencent.now.app.medal.data;

import android.app.Application;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.framework.Falco;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.user.profile.UserProfileProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A MessageMicro request and answer of the app's own code (medal info, 0x4301/9) on the wire, through CsTask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedalInfoMgrTest {
    private static final String CMD = "NowLoveSvcOnlineProxy.0x4301_0x9";
    private final List<Map<Long, MedalInfo>> got = new ArrayList<>();
    /**
     * Only the map of each callback is kept; the type argument is ignored.
     */
    private final MedalInfoMgr.IMediaInfoListener listener = (infos, type) -> got.add(infos);

    @Before
    public void openChannel() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        // The channel for uid 10001 must exist before any fetch; its result callbacks do nothing,
        // and the idle call below runs the creation to its end.
        Falco.getService(IChannelService.class).createChannel("10001", "sig", Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
        // MedalInfoMgr is a singleton, so the listener is added per test and removed in @After;
        // otherwise listeners from earlier tests would pile up on it.
        MedalInfoMgr.getInstance().addListener(listener);
    }

    @After
    public void removeListener() {
        MedalInfoMgr.getInstance().removeListener(listener);
    }

    /**
     * Builds the encoded reply: result 0 and one user, uid 10002, whose extra info holds one medal
     * with id 7 and name "fans".
     */
    private static byte[] answer() {
        ilive_user_basic_info.MedalInfo medal = new ilive_user_basic_info.MedalInfo();
        medal.medal_id.set(7);
        medal.medal_name.set(ByteStringMicro.copyFromUtf8("fans"));
        ilive_user_basic_info.UserExtraInfo extra = new ilive_user_basic_info.UserExtraInfo();
        extra.medal_info_list.add(medal);
        UserProfileProtocol.UserTlvInfo info = new UserProfileProtocol.UserTlvInfo();
        info.uid.set(10002L);
        info.extra_info.set(extra);
        UserProfileProtocol.BatchGetUserInfosRsp rsp = new UserProfileProtocol.BatchGetUserInfosRsp();
        rsp.result.set(0);
        rsp.infos.add(info);
        return rsp.toByteArray();
    }

    @Test
    public void requestAndAnswerCrossTheWireAsProtobuf() throws Exception {
        Backend.answerBody(CMD, answer());
        MedalInfoMgr.getInstance().fetchMedalInfo(Arrays.asList(10001L, 10002L), 3);
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // The recorded bytes are a wnshead.ForwardReq, and the business request sits in its
        // busi_buf.
        forward.mergeFrom(Backend.requests(CMD).get(0).bytes);
        UserProfileProtocol.BatchGetUserInfosReq req = new UserProfileProtocol.BatchGetUserInfosReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        // Both uids of the list reach the request in order: 10001 first, then 10002 at index 1.
        assertEquals(2, req.uin_req_info.size());
        assertEquals(10002L, req.uin_req_info.get(1).uid.get());

        // There is exactly one callback, and its map is keyed by uid, carrying the medal decoded
        // from the reply.
        assertEquals(1, got.size());
        MedalItem item = got.get(0).get(10002L).medalItemList.get(0);
        assertEquals(7, item.medalId);
        assertEquals("fans", item.medalName);
    }

    @Test
    public void truncatedAnswerIsDropped() {
        byte[] whole = answer();
        // The last byte of the same reply is dropped, so the body cannot be parsed as a whole
        // message.
        Backend.answerBody(CMD, Arrays.copyOf(whole, whole.length - 1));
        MedalInfoMgr.getInstance().fetchMedalInfo(10002L, 3);
        TestFalco.idle();
        // The request still goes out once, but the listener is never called for the broken reply.
        assertEquals(1, Backend.requests(CMD).size());
        assertTrue(got.isEmpty());
    }
}
