package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import android.app.Application;
import android.app.DialogFragment;
import android.net.Uri;
import android.view.View;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.videoroom.actquizdialog.ActQuizDialog;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The room's operating activity: five seconds in, the room asks for the running activity and shows
 * its page; the server's push closing the activity hides it; the page's quiz call opens the quiz dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperatingActivityTest {
    private static final String ACTIVITIES = "NowLoveSvcOnlineProxy.0x520_0x1";
    private static final int ACTIVITY_PUSH = 252;

    private LiveRoom room;

    /**
     * As in a fresh process: the runtime components of an earlier test go (its OperatingActivityMgr
     * listens for the activity push on that test's channel), so this room's start creates them anew.
     */
    @Before
    public void freshRuntime() {
        RuntimeCenter.destroyComponents();
    }

    @After
    public void leave() {
        room.leave();
    }

    @Test
    public void theRunningActivityShowsAndItsClosePushHidesIt() throws Exception {
        View activity = runningActivity();
        pbroomactpush.PushRoomActData close = new pbroomactpush.PushRoomActData();
        close.act_id.set(1);
        close.roomid.set(4321);
        close.op_type.set(2);
        close.match_ver.set(1);
        byte[] body = close.toByteArray();
        LiveRoom.push(ACTIVITY_PUSH, ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array(), 4321);

        assertEquals(View.GONE, activity.getVisibility());
    }

    /** The activity's page asks for a quiz (jsbridge://ui/quiz): the quiz dialog opens over the room. */
    @Test
    public void theActivityPageOpensTheQuizDialog() throws Exception {
        View activity = runningActivity();
        OfflineWebView page = LiveRoom.webView(activity);
        JSONObject param = new JSONObject().put("callback", "onQuiz").put("config",
                new JSONObject().put("ques_id", "q1").put("ques_content", "1+1?").put("ans_list",
                        new JSONArray().put(new JSONObject().put("ans_id", "a").put("ans_content", "2"))).toString());
        page.getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://ui/quiz?param=" + Uri.encode(param.toString()) + "&callback=onQuiz");
        LiveRoom.idle();

        DialogFragment quiz = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("act_quiz_dialog");
        assertTrue(quiz instanceof ActQuizDialog);
        assertTrue(quiz.getDialog().isShowing());
    }

    /** The activity's page opens a web dialog over the room (jsbridge://ui/openRoomWebDialog); its 返回 can be seen and closes it. */
    @Test
    public void theActivityPageOpensTheWebDialogWhoseBackClosesIt() throws Exception {
        OfflineWebView page = LiveRoom.webView(runningActivity());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://ui/openRoomWebDialog?param="
                + Uri.encode(new JSONObject().put("url", "https://now.qq.com/rank.html").toString()));
        LiveRoom.idle();

        DialogFragment web = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("room_web_dialog");
        View back = web.getView().findViewById(R.id.hour_rank_back_Button);
        assertTrue(TestRuntime.isSeen(back));
        back.performClick();
        LiveRoom.idle();
        assertEquals(null, room.activity.getFragmentManager().findFragmentByTag("room_web_dialog"));
    }

    /** The activity's page sizes its pendant by screen share alone (jsbridge://ui/setPendantSize): the pendant takes that share. */
    @Test
    public void theActivityPageSizesItsPendantByScreenShare() throws Exception {
        OfflineWebView page = LiveRoom.webView(runningActivity());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://ui/setPendantSize?param="
                + Uri.encode(new JSONObject().put("width_ratio", "50").put("height_ratio", "20").toString()) + "&callback=onSize");
        LiveRoom.idle();

        assertEquals(DeviceManager.getScreenWidth(room.activity) * 50 / 100, page.getLayoutParams().width);
        assertEquals(DeviceManager.getScreenHeight(room.activity) * 20 / 100, page.getLayoutParams().height);
    }

    private View runningActivity() throws Exception {
        room = LiveRoom.enter(4321);
        pbroomactpull.ActNotification act = new pbroomactpull.ActNotification();
        act.act_id.set(1);
        act.poster_type.set(2);
        act.act_url.set("https://now.qq.com/act.html");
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
        return activity;
    }
}
