package com.tencent.now.app.room.bizplugin.fansgroupplugin;

import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.tencent.ilive_activity_business.ilive_group_business;
import com.tencent.ilive_activity_business.ilive_group_reward;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.app.videoroom.FansGroupDialog;
import com.tencent.pbtdian.pbtdian;
import com.tencent.room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's fans-group button: a user outside the anchor's fans group gets the group's page (served
 * by a local server through the host setting); when the page asks to join and the user confirms, the join goes to the server and the page closes; a
 * renewal the server confirms shows the renewal notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FansGroupPluginTest {
    private static final String BALANCE = "NowLoveSvcOnlineProxy.0x401_0x1";
    private static final String FOLLOWS = "NowLoveSvcOnlineProxy.0x218_0x41";
    private static final String GROUP = "NowLoveSvcOnlineProxy.0x523_0x1";
    private static final String JOIN = "NowLoveSvcOnlineProxy.0x526_0x1";

    private LiveRoom room;
    private HttpServer server;

    @After
    public void leave() {
        room.leave();
        server.stop(0);
        System.clearProperty("huiyin.hosts");
    }

    @Test
    public void joiningFromTheGroupPageSendsTheJoinAndClosesThePage() throws Exception {
        pageAsksAndUserConfirms("0", new ilive_group_reward.RenewalGroupRsp());

        ilive_group_reward.RenewalGroupReq req = LiveRoom.request(JOIN, 0, new ilive_group_reward.RenewalGroupReq());
        assertEquals(LiveRoom.ANCHOR, req.anchor_uin.get());
        assertEquals(10001L, req.fans_uin.get());
        assertEquals(4321L, req.root_id.get());
        assertNull(room.activity.getFragmentManager().findFragmentByTag("FansGroupDialog"));
        // The joined notice's 关闭 and 查看特权 can be seen; 关闭 closes it.
        DialogFragment joined = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("");
        android.view.View close = joined.getView().findViewById(R.id.defg_close_iv);
        android.view.View privilege = joined.getView().findViewById(R.id.defg_privilege_btn);
        assertTrue(close.isShown() && close.getWidth() > 0 && privilege.isShown() && privilege.getHeight() > 0);
        close.performClick();
        LiveRoom.idle();
        assertNull(room.activity.getFragmentManager().findFragmentByTag(""));
    }

    /** A member whose membership runs out renews from the page: the server answers a renewal (opt_type 1), which the room confirms. */
    @Test
    public void renewingFromTheGroupPageShowsTheRenewalConfirmation() throws Exception {
        ilive_group_reward.RenewalGroupRsp renewed = new ilive_group_reward.RenewalGroupRsp();
        renewed.opt_type.set(1);
        pageAsksAndUserConfirms("1", renewed);

        DialogFragment done = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("renew_dialog");
        assertTrue(done.getDialog().isShowing());
    }

    /** The page's help button (ui.openDialog type 1) shows what a fans group is; its 关闭 can be seen and closes it. */
    @Test
    public void thePageOpensTheHelpNoticeWhichCloses() throws Exception {
        tapPageButton("openDialog", "{\"type\":\"1\"}");

        DialogFragment help = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("");
        android.view.View close = help.getView().findViewById(R.id.dwifg_close_iv);
        assertTrue(TestRuntime.isSeen(close));
        close.performClick();
        LiveRoom.idle();
        assertNull(room.activity.getFragmentManager().findFragmentByTag(""));
    }

    /**
     * Opens the room and the group page; the page's button asks for a join (type 0) or renewal
     * (type 1) through the app's bridge (ui.showJoinFansDialog), the user confirms.
     */
    private void pageAsksAndUserConfirms(String type, ilive_group_reward.RenewalGroupRsp answer) throws Exception {
        // The page's button costs 50 coins.
        tapPageButton("showJoinFansDialog", "{\"type\":\"" + type + "\",\"coin\":\"50\",\"anchorUin\":\"ANCHOR\",\"roomType\":\"0\"}");
        Backend.answerBody(JOIN, answer.toByteArray());
        DialogFragment confirm = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("pay_confirm");
        confirm.getDialog().findViewById(R.id.dialog_right_btn).performClick();
        LiveRoom.idle();
    }

    /** Opens the room and the group page, whose one button calls the app's bridge ui.&lt;method&gt; with param. */
    private void tapPageButton(String method, String param) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobile/fans_group/index.html", exchange -> {
            // The group page of the anchor its address names.
            String anchor = exchange.getRequestURI().getQuery().replaceAll(".*anchorUin=(\\d+).*", "$1");
            byte[] page = ("<html><body><a href=\"jsbridge://ui/" + method + "?param="
                    + URLEncoder.encode(param.replace("ANCHOR", anchor), "UTF-8") + "&callback=onJoin\">加入粉丝团</a></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        System.setProperty("huiyin.hosts", "app.example=127.0.0.1:" + server.getAddress().getPort());
        room = LiveRoom.enter(4321, new Runnable() {
            public void run() {
                // The user follows the anchor, whose fans group the user is not in.
                ilive_new_anchor_follow_interface.GetFansNumberRsp follows = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
                follows.anchor_uid.set(LiveRoom.ANCHOR);
                follows.is_fans.set(1L);
                Backend.answerBody(FOLLOWS, follows.toByteArray());
                ilive_group_business.GetGroupInfoRsp group = new ilive_group_business.GetGroupInfoRsp();
                group.group_info.group_name.set("fans");
                Backend.answerBody(GROUP, group.toByteArray());
            }
        });
        pbtdian.GetBalanceRsp balance = new pbtdian.GetBalanceRsp();
        balance.balance.set(100);
        balance.user_id.set(ByteStringMicro.copyFromUtf8("10001"));
        Backend.answerBody(BALANCE, balance.toByteArray());

        room.find(R.id.live_fans).performClick();
        LiveRoom.idle();
        FansGroupDialog page = (FansGroupDialog) room.activity.getFragmentManager().findFragmentByTag("FansGroupDialog");
        String url = page.getArguments().getString("url");
        assertTrue(url, url.endsWith(LiveRoom.ANCHOR + "&iHorizontal=0"));

        // The page comes from the server; the user taps its button, which calls the app.
        OfflineWebView web = LiveRoom.webView(page.getView());
        String shown = null;
        for (int i = 0; i < 400 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data =
                    shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL();
            shown = data == null ? null : data.data;
            Thread.sleep(10);
        }
        Matcher button = Pattern.compile("jsbridge://[^\"]+").matcher(String.valueOf(shown));
        assertTrue(shown, button.find());
        web.getWebViewClient().shouldOverrideUrlLoading(web, button.group());
        LiveRoom.idle();
    }
}
