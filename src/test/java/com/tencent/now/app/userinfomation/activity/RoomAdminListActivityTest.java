/*
 * Robolectric tests for the room admin list. Each test starts the runtime in signIn, and open()
 * launches the list for anchor 10001 in room 555 and drains TestFalco, so the list request and any
 * answer queued for it are fully handled. One test queues two admins and checks the request fields
 * and the rows shown. Another queues nothing and checks the error state offering a retry. The
 * third answers only after that failure and checks that the retry fills the list and hides the
 * error view.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.userpage.R;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.now.app.TestRuntime;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The room admin list an anchor opens from his mini card: 0x4020/6 fills it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomAdminListActivityTest {

    /**
     * Command name under which Backend keeps the admin-list requests and answers.
     */
    private static final String LIST = "NowLoveSvcOnlineProxy.0x4020_0x6";

    @Before
    public void signIn() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
    }

    /**
     * The extras "anchor_uin" and "room_id" come back as master_uin and room_id in the decoded
     * request, so their keys must match what the activity reads.
     */
    private RoomAdminListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomAdminListActivity.class)
                .putExtra("anchor_uin", 10001L).putExtra("room_id", 555L);
        RoomAdminListActivity activity = Robolectric.buildActivity(RoomAdminListActivity.class, intent).setup().get();
        TestFalco.idle();
        return activity;
    }

    @Test
    public void listShowsTheAdminsTheServerSends() throws Exception {
        // The answer has result 0, submcd 6 and an admin limit of 10; with two admins the count
        // line is built from room_admins_count with the arguments 2 and 10.
        LiveChatCheck.ChatCheckRspBody rsp = new LiveChatCheck.ChatCheckRspBody();
        rsp.result.set(0);
        rsp.submcd.set(6);
        rsp.listadmin_rsp.admin_limit.set(10);
        for (long uin : new long[]{20001L, 20002L}) {
            LiveChatCheck.AdminDetail admin = new LiveChatCheck.AdminDetail();
            admin.admin_uin.set(uin);
            admin.nickname.set(ByteStringMicro.copyFromUtf8("admin" + uin));
            rsp.listadmin_rsp.admins.add(admin);
        }
        // Queued before open() because the list request is sent while the activity is set up.
        Backend.answerBody(LIST, rsp.toByteArray());

        RoomAdminListActivity activity = open();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(LIST).get(0).bytes);
        LiveChatCheck.ChatCheckReqBody req = new LiveChatCheck.ChatCheckReqBody();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(555L, req.listadmin_req.room_id.get());
        assertEquals(10001L, req.listadmin_req.master_uin.get());
        assertEquals(2, activity.mAdapter.getCount());
        // The expected text comes from the same format resource, so the check does not depend on
        // the string's wording.
        assertEquals(activity.getString(R.string.room_admins_count, 2, 10),
                ((TextView) activity.findViewById(R.id.room_admins_count_text_view)).getText().toString());
    }

    @Test
    public void failedRequestOffersARetry() {
        // No answer is queued here, and the page is expected to end in its error state, with the
        // retry action visible and the network-error tip shown.
        RoomAdminListActivity activity = open();
        assertEquals(android.view.View.VISIBLE, activity.mEmptyAction.getVisibility());
        assertEquals(activity.getString(R.string.net_work_exception_please_click), activity.mEmptyTips.getText().toString());
    }

    @Test
    public void retryAfterAFailureHidesTheErrorView() {
        RoomAdminListActivity activity = open();
        // This answer is queued only after open() has already failed, so the retry click's request
        // is the one that receives it.
        LiveChatCheck.ChatCheckRspBody rsp = new LiveChatCheck.ChatCheckRspBody();
        rsp.result.set(0);
        rsp.submcd.set(6);
        rsp.listadmin_rsp.admin_limit.set(10);
        LiveChatCheck.AdminDetail admin = new LiveChatCheck.AdminDetail();
        admin.admin_uin.set(20001L);
        rsp.listadmin_rsp.admins.add(admin);
        Backend.answerBody(LIST, rsp.toByteArray());

        activity.mEmptyAction.performClick();
        TestFalco.idle();

        // One admin in the answer gives one adapter row, and a successful load must hide
        // mEmptyView.
        assertEquals(1, activity.mAdapter.getCount());
        assertEquals(android.view.View.GONE, activity.mEmptyView.getVisibility());
    }
}
