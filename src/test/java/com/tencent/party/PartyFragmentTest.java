/*
 * Hosts the fragment that IPartyService returns in a plain FragmentActivity and checks what it
 * shows for canned backend answers. Most tests first create a channel through the Falco services,
 * answer the follow-list and recommend-list commands, add the fragment and idle TestFalco, then
 * read RecyclerView adapters or the empty views. One test silences one command and fails the other
 * to reach the error toast after a wait. Two tests detach and reattach the fragment to check that
 * the rebuilt view fetches and lists the follow anchors again.
 */
package com.tencent.party;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.party.R;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import liveattention.proto.AnchorInfo;
import liveattention.proto.LiveAttentionResponse;
import recommend.proto.RecommendListResponse;
import recommend.proto.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The party tab as the app gets it from its service: the follow page shows the backend's live anchors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartyFragmentTest {
    @Test
    public void followPageListsTheAnchorsTheBackendSends() {
        startChannel();
        LiveAttentionResponse rsp = new LiveAttentionResponse();
        rsp.anchors = new AnchorInfo[]{anchor(1, "a"), anchor(2, "b")};
        rsp.total = 2;
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(rsp));

        FragmentActivity activity = showPartyTab();

        RecyclerView live = activity.findViewById(R.id.live_attention);
        assertEquals(2, live.getAdapter().getItemCount());
    }

    /** Following nobody: the empty texts stand where the live row was, and the recommend list (21863/3) fills below. */
    @Test
    public void followingNobodyShowsTheEmptyTextsAndTheRecommendedAnchors() {
        startChannel();
        // An empty follow answer, with no anchors, is what brings up the empty texts.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(new LiveAttentionResponse()));
        RecommendListResponse rec = new RecommendListResponse();
        rec.users = new UserInfo[]{user(3, "c"), user(4, "d")};
        rec.endFlag = 1;
        Backend.answerBody("NowLoveSvcOnlineProxy.0x5567_0x3", MessageNano.toByteArray(rec));

        FragmentActivity activity = showPartyTab();

        TextView main = activity.findViewById(R.id.empty_live_page_main_text);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(activity.getString(R.string.party_empty_no_attention_main), main.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.live_attention).getVisibility());
        RecyclerView recommend = activity.findViewById(R.id.recommend_page);
        assertEquals(3, recommend.getAdapter().getItemCount()); // two anchors and the end-of-list tail
    }

    /** The server leaves the recommend list (21863/3) unanswered and fails the follow list: once the request times out, the tab shows its network error toast. */
    @Test
    public void aSilentRecommendListEndsInTheNetworkErrorToast() {
        // Only TestRuntime is started here; no channel is created, unlike the other tests.
        TestRuntime.start(RuntimeEnvironment.getApplication());
        Backend.silence("NowLoveSvcOnlineProxy.0x5567_0x3");
        Backend.error("NowLoveSvcOnlineProxy.0x7007_0x6", 500, "busy");

        FragmentActivity activity = showPartyTab();
        // Right after the tab is shown no follow-list request is recorded; one appears only after
        // the main looper runs for 5 seconds and TestFalco idles.
        assertEquals(0, Backend.requests("NowLoveSvcOnlineProxy.0x7007_0x6").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestFalco.idle();

        assertEquals(1, Backend.requests("NowLoveSvcOnlineProxy.0x7007_0x6").size());
        assertEquals(activity.getString(R.string.party_net_error_text), TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
    }

    /** The tab's view made again (the fragment detached and attached again): its follow page gets its lists again. */
    @Test
    public void aRecreatedViewBuildsItsFollowPageAgain() {
        startChannel();
        // The follow list is answered empty, so the check after re-creation is only that an
        // adapter was set again, not its contents.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(new LiveAttentionResponse()));
        FragmentActivity activity = showPartyTab();
        Fragment party = recreateView(activity);

        RecyclerView live = party.getView().findViewById(R.id.live_attention);
        assertNotNull(live.getAdapter());
    }

    /** A recreated view asks for the follow list again and shows the anchors the backend sends. */
    @Test
    public void aRecreatedViewListsTheFollowedAnchorsAgain() {
        startChannel();
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(new LiveAttentionResponse()));
        FragmentActivity activity = showPartyTab();
        LiveAttentionResponse rsp = new LiveAttentionResponse();
        rsp.anchors = new AnchorInfo[]{anchor(1, "a"), anchor(2, "b")};
        rsp.total = 2;
        // A second answer for the same command is set after the first view is built; the two-item
        // count expected after re-creation comes from this later answer.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7007_0x6", MessageNano.toByteArray(rsp));
        Fragment party = recreateView(activity);

        RecyclerView live = party.getView().findViewById(R.id.live_attention);
        assertEquals(2, live.getAdapter().getItemCount());
    }

    /**
     * Starts TestFalco and creates a channel with fixed arguments whose callbacks ignore the
     * outcome, then idles TestFalco so the pending channel work runs before the test goes on.
     */
    private static void startChannel() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        Falco.getService(IChannelService.class).createChannel("10001", "sig", Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
    }

    /**
     * Adds the service's party fragment into android.R.id.content with commitNow(), so its view
     * exists on return, then idles TestFalco before handing back the activity.
     */
    private static FragmentActivity showPartyTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Falco.getService(IPartyService.class).getPartyFragment()).commitNow();
        TestFalco.idle();
        return activity;
    }

    /**
     * Detach and then attach, each committed now, destroys and rebuilds the fragment's view while
     * keeping the same fragment instance, which is returned.
     */
    private static Fragment recreateView(FragmentActivity activity) {
        Fragment party = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().detach(party).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(party).commitNow();
        TestFalco.idle();
        return party;
    }

    private static UserInfo user(long uid, String name) {
        UserInfo u = new UserInfo();
        u.uid = uid;
        u.name = name;
        // Logo and sign name are given empty strings instead of null.
        u.logo = "";
        u.signName = "";
        return u;
    }

    private static AnchorInfo anchor(long uid, String name) {
        AnchorInfo a = new AnchorInfo();
        a.uid = uid;
        a.nickName = name;
        // The logo URL is given an empty string instead of null.
        a.anchorLogoUrl = "";
        return a;
    }
}
