package com.tencent.party;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.party.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import liveattention.proto.AnchorInfo;
import liveattention.proto.LiveAttentionResponse;

import static org.junit.Assert.assertEquals;

/** The party tab as the app gets it from its service: the follow page shows the backend's live anchors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyFragmentTest {
    @Test
    public void followPageListsTheAnchorsTheBackendSends() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        Falco.getService(IChannelService.class).createChannel("10001", "sig", Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
        LiveAttentionResponse rsp = new LiveAttentionResponse();
        rsp.anchors = new AnchorInfo[]{anchor(1, "a"), anchor(2, "b")};
        rsp.total = 2;
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(rsp));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Falco.getService(IPartyService.class).getPartyFragment()).commitNow();
        TestFalco.idle();

        RecyclerView live = activity.findViewById(R.id.live_attention);
        assertEquals(2, live.getAdapter().getItemCount());
    }

    private static AnchorInfo anchor(long uid, String name) {
        AnchorInfo a = new AnchorInfo();
        a.uid = uid;
        a.nickName = name;
        a.anchorLogoUrl = "";
        return a;
    }
}
