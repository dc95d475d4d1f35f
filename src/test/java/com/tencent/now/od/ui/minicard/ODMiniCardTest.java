/*
 * Answers the report-menu and report commands before entering a dating room with a guest, then
 * opens the guest's mini card and taps its operate button. That tap must open a SlidingDialog; the
 * test clicks the first row of the dialog's list and decodes the last report request sent. It
 * checks the reportee, the reporter and the reason text in that request.
 */
package com.tencent.now.od.ui.minicard;

import android.app.Application;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.huiyin.Jubao;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.superuser.LiveSuperUser;
import com.tencent.falco.channel.protobuf.wnshead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The OD mini card of a seated guest: its report button opens the server's report menu (0x6666/1) and a reason reports him (0x55e/1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODMiniCardTest {
    private static final String REPORT_MENUS = "NowLoveSvcOnlineProxy.0x6666_0x1";
    private static final String REPORT = "NowLoveSvcOnlineProxy.0x55e_0x1";
    private static final int ROOM = 4646;

    @Test
    public void aViewerReportsTheGuestFromHisCard() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        LiveSuperUser.iLiveSuperUserRsp menus = new LiveSuperUser.iLiveSuperUserRsp();
        // Two menus are answered, source 0x2 with the reason spam and source 0x1 with fake; the
        // test expects spam from the list's first row.
        LiveSuperUser.Menu visitor = new LiveSuperUser.Menu();
        visitor.source.set(0x2);
        visitor.menu.add(ByteStringMicro.copyFromUtf8("spam"));
        menus.menu.add(visitor);
        LiveSuperUser.Menu anchor = new LiveSuperUser.Menu();
        anchor.source.set(0x1);
        anchor.menu.add(ByteStringMicro.copyFromUtf8("fake"));
        menus.menu.add(anchor);
        Backend.answerBody(REPORT_MENUS, menus.toByteArray());
        Backend.answerBody(REPORT, new Jubao.ReportRsp().toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        Fragment card = openMiniCard(room, 1);

        card.getView().findViewById(com.tencent.room.R.id.new_mini_user_operate).performClick();
        idle(100);
        SlidingDialog menu = null;
        // Keeps the last SlidingDialog the fragment manager lists if more than one is present.
        for (Fragment f : room.get().getFragmentManager().getFragments()) {
            if (f instanceof SlidingDialog) {
                menu = (SlidingDialog) f;
            }
        }
        assertNotNull(menu);
        ListView list = findList(menu.getView());
        // A null view and position 0 pick the first reason row.
        list.performItemClick(null, 0, 0);
        idle(100);
        Jubao.ReportReq report = new Jubao.ReportReq();
        report.mergeFrom(body(REPORT));
        assertEquals(777, report.reportee_uin.get());
        assertEquals(TestRuntime.SELF, report.reporter_uin.get());
        assertEquals("spam", report.text.get());
        leave(room);
    }

    /**
     * Takes the last request recorded for the command, parses it as a wnshead.ForwardReq and
     * returns its busi_buf bytes, the business message the test merges into a ReportReq; with no
     * recorded request, get(size - 1) is get(-1) and throws.
     */
    private static byte[] body(String cmd) throws Exception {
        List<Backend.Request> requests = Backend.requests(cmd);
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(requests.get(requests.size() - 1).bytes);
        return forward.busi_buf.get().toByteArray();
    }

    /**
     * Depth-first search, children in index order, for the first ListView at or under the view;
     * returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
