/*
 * Robolectric tests for the fan list reached from the Mine tab's fan count. Both tests sign in and
 * show the tab with MineFragmentTest.openMineTab, click the fans view, and then build
 * RelationshipListActivity by hand from the intent that MineFragmentTest.started finds, because
 * Robolectric records started activities without launching them. answerFans queues one
 * UserListenListRsp for the next list request. sentStart decodes a recorded request so the paging
 * offset can be checked.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.userinfomation.userpage.ClientCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's fan count opens the fan list, which pages through 536/23 from where the list ended. */
@RunWith(RobolectricTestRunner.class)
public class RelationshipListActivityTest {
    /**
     * Command name under which Backend keeps the fan-list requests and answers.
     */
    private static final String RELATION_LIST = "NowLoveSvcOnlineProxy.0x218_0x17";

    /**
     * Builds count fans numbered from first, each with uin 30000+i and nick "fan"+i;
     * answerFans(20, 3), for example, gives uins 30020 to 30022 and nicks fan20 to fan22.
     */
    private static void answerFans(int first, int count) {
        AnchorFollowProtos.UserListenListRsp rsp = new AnchorFollowProtos.UserListenListRsp();
        for (int i = first; i < first + count; i++) {
            AnchorFollowProtos.UserInfo fan = new AnchorFollowProtos.UserInfo();
            fan.uin.set(30000 + i);
            fan.nick_name.set(ByteStringMicro.copyFromUtf8("fan" + i));
            rsp.userInfoList.add(fan);
        }
        Backend.answerBody(RELATION_LIST, rsp.toByteArray());
    }

    /**
     * request is the zero-based index among recorded RELATION_LIST requests; every request is also
     * required to carry type 2 before its start offset is returned.
     */
    private static int sentStart(int request) throws Exception {
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(RELATION_LIST).get(request).bytes);
        AnchorFollowProtos.UserListenListReq req = new AnchorFollowProtos.UserListenListReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(2, req.type.get());
        return req.start.get();
    }

    @Test
    public void fanRowOpensThatUsersProfilePage() {
        MainTabActivity main = openMineTab();
        // The answer is queued before the list page exists, so the page's first request picks it
        // up once the main looper is idled.
        answerFans(0, 2);
        main.findViewById(R.id.fans).performClick();
        RelationshipListActivity fans = Robolectric.buildActivity(RelationshipListActivity.class,
                started(RelationshipListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = fans.findViewById(R.id.listview);
        // Asking the adapter for headers+1 gives the second fan row, built from fan1 with uin
        // 30001, which is the uin expected in the profile intent.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The click goes to the row's inner content view, so the profile is opened by that view's
        // listener and not by a ListView item click.
        row.findViewById(R.id.rl_relationship_content).performClick();

        Intent page = started(ClientCenterActivity.class);
        assertEquals(30001L, page.getLongExtra("uin", 0));
        ClientCenterActivity profile = Robolectric.buildActivity(ClientCenterActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profile.isFinishing());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.nest_scroll_header_fans_pm).getVisibility());
        // No follow answer has come (the label changes only on one), so the button shows its first state.
        assertEquals("关注", ((TextView) profile.findViewById(R.id.nest_scroll_header_follow_text)).getText().toString());
    }

    @Test
    public void fanListPagesThrough() throws Exception {
        MainTabActivity main = openMineTab();
        // A full first page of 20 fans is answered, so the list has a reason to ask for more.
        answerFans(0, 20);
        main.findViewById(R.id.fans).performClick();
        RelationshipListActivity fans = Robolectric.buildActivity(RelationshipListActivity.class,
                started(RelationshipListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = fans.findViewById(R.id.listview);
        // The wrapped adapter counts only data rows; the HeaderViewListAdapter's own count would
        // include headers and footers.
        assertEquals(20, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        answerFans(20, 3);
        // onLoadMore is called directly instead of scrolling to the list's end.
        fans.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The first request starts at 0 and the second at 20, the number of rows already loaded,
        // so paging resumes where the list ended.
        assertEquals(0, sentStart(0));
        assertEquals(20, sentStart(1));
    }
}
