/*
 * Each FM link-mic scenario follows the same path. answerFmRoom queues the room, FM stage and room
 * stage answers, and the test queues answers for the commands it will trigger. The test then
 * enters from the party tab and acts on views. Last, it reads the decoded requests the backend
 * received and the views, toasts and dialogs that result. Taps run their work on the main looper,
 * so each is followed by an idle, and await polls for views the link-mic list redraws from its
 * timer thread. Every test ends with close, which leaves the room and destroys the activity.
 */
package com.tencent.now.od.odroom;

import android.app.Application;
import android.app.DialogFragment;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetRoomInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.jungle.videohub.proto.nano.SetRoomInfoReq;
import com.tencent.jungle.videohub.proto.nano.SetRoomInfoRsp;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.web.webframework.permission.MainProcessPermissionActivity;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.FmStageHostSeatView;
import com.tencent.protobuf.commonStage.nano.BatchGetStageInfoRsp;
import com.tencent.protobuf.commonStage.nano.GetWaitingListRsp;
import com.tencent.protobuf.commonStage.nano.StageInfo;
import com.tencent.protobuf.commonStage.nano.StageInviteReq;
import com.tencent.protobuf.commonStage.nano.StageKickReq;
import com.tencent.protobuf.commonStage.nano.StageKickRsp;
import com.tencent.protobuf.commonStage.nano.StageSeatInfo;
import com.tencent.protobuf.commonStage.nano.WaitingInfo;
import com.tencent.protobuf.commonStage.nano.WaitingListInfo;
import com.tencent.protobuf.commonStage.nano.WaitingListOffReq;
import com.tencent.protobuf.commonStage.nano.WaitingListOffRsp;
import com.tencent.protobuf.commonStage.nano.WaitingListOnReq;
import com.tencent.protobuf.commonStage.nano.WaitingListOnRsp;
import com.tencent.protobuf.commonStage.nano.WaitingUser;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static com.tencent.now.od.now_room.R.id;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.enterFromPartyTab;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.gameAreaAboveChat;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.leave;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.onScreen;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FM link-mic room (game 3 in the game info answer): host seat, link seats, the link-mic list
 * with apply, quit waiting, invite and leave link (commands 14001–14006 on 21896), the server's
 * stage push (10945), and the host's room notice (21848/5, /7). The backend stand-in gives one
 * profile answer for every user asked about, and the OD user cache keeps the uid of the answer: each
 * test answers the profile of the user whose row or seat it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class FmRoomTest {
    private static final String INVITE = "NowLoveSvcOnlineProxy.0x5588_0x1";
    private static final String KICK = "NowLoveSvcOnlineProxy.0x5588_0x2";
    private static final String JOIN = "NowLoveSvcOnlineProxy.0x5588_0x3";
    private static final String QUIT = "NowLoveSvcOnlineProxy.0x5588_0x4";
    private static final String WAITING = "NowLoveSvcOnlineProxy.0x5588_0x6";
    private static final String SET_ROOM_INFO = "NowLoveSvcOnlineProxy.0x5558_0x5";
    private static final String GET_ROOM_INFO = "NowLoveSvcOnlineProxy.0x5558_0x7";
    /**
     * Shared with FmGameSwitchTest, which enters the same room with the same host.
     */
    static final int ROOM = 4343;
    static final long HOST = 888;
    /**
     * Tests that pass SELF as the host act as the host; those that pass HOST act as a viewer.
     */
    static final long SELF = TestRuntime.SELF;

    /** Signed in; the room plays the FM game with the host on the room stage and, if given, users on link seats 1, 2, … */
    static void answerFmRoom(long host, long... linked) {
        ODRoomTestRuntime.signIn();
        BatchGetStageInfoRsp detail = new BatchGetStageInfoRsp();
        detail.stageInfos = new StageInfo[]{stage(linked)};
        // Game 3 is the game the room answers with, and the stage detail carries the linked users.
        ODRoomTestRuntime.answerRoom(ROOM, 3, detail);
        SeatInfo hostSeat = new SeatInfo();
        // Only the uid is set on the host's seat; its seat type and number stay at their defaults.
        hostSeat.uid = host;
        RoomStageInfo roomStage = new RoomStageInfo();
        roomStage.seatList = new SeatInfo[]{hostSeat};
        // The room stage goes out as a type 1 seq info for this room with seq 1, its data the
        // encoded RoomStageInfo, and answers the shared stage command.
        GetSeqInfoRsp seq = new GetSeqInfoRsp();
        seq.seqInfo = new SeqInfo();
        seq.seqInfo.type = 1;
        seq.seqInfo.id = ROOM;
        seq.seqInfo.seq = 1;
        seq.seqInfo.data = MessageNano.toByteArray(roomStage);
        Backend.answerBody(ODRoomTestRuntime.STAGE, MessageNano.toByteArray(seq));
    }

    /** The FM stage with link-mic open and the users (0: none) on link seats 1, 2, … */
    static StageInfo stage(long... linked) {
        StageInfo stage = new StageInfo();
        stage.roomId = ROOM;
        stage.gameId = 3;
        stage.seq = 1;
        stage.lianMaiState = 1;
        // Stays empty when the first value is 0; otherwise each uid takes seat i + 1 in order, so
        // 771, 772, 773, 774 fill seats 1 to 4.
        stage.seats = new StageSeatInfo[0];
        if (linked[0] != 0) {
            stage.seats = new StageSeatInfo[linked.length];
            for (int i = 0; i < linked.length; i++) {
                StageSeatInfo seat = new StageSeatInfo();
                seat.uid = linked[i];
                seat.seatNo = i + 1;
                seat.seatType = 4;
                // Seat time in seconds, set 65 seconds before now.
                seat.timestamp = System.currentTimeMillis() / 1000 - 65;
                stage.seats[i] = seat;
            }
        }
        return stage;
    }

    /**
     * Builds a waiting list with one entry for seat type 4 that holds the given uids in order,
     * each stamped 10 seconds before now; with no uids that entry has no users.
     */
    private static WaitingListInfo waiting(long... uids) {
        WaitingInfo info = new WaitingInfo();
        info.seatType = 4;
        info.waitingUsers = new WaitingUser[uids.length];
        for (int i = 0; i < uids.length; i++) {
            info.waitingUsers[i] = new WaitingUser();
            info.waitingUsers[i].uid = uids[i];
            info.waitingUsers[i].timestamp = System.currentTimeMillis() / 1000 - 10;
        }
        WaitingListInfo list = new WaitingListInfo();
        list.waitingInfos = new WaitingInfo[]{info};
        return list;
    }

    /** The host seat, the four linked guests and the entry stand one below the other in the game area above the chat (texts measured as on a device), and a tap where the entry shows opens the link-mic list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enteringShowsTheHostTheLinkedGuestsAndTheLinkEntry() {
        // Four linked guests fill link seats 1 to 4, the seats the loop below checks.
        answerFmRoom(HOST, 771, 772, 773, 774);
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        assertEquals(2, ODRoom.getIODRoom().getState());
        FmStageHostSeatView host = room.get().findViewById(id.hostSeat);
        // The no-host view stays hidden because the room stage names a host.
        assertEquals(View.GONE, host.getNoHostView().getVisibility());
        View entry = room.get().findViewById(id.link_mic_entry);
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_waiting_tip),
                ((TextView) entry.findViewById(R.id.link_mic_entry_tip)).getText().toString());
        // The on-screen area that each seat head, the host thumb and the entry must lie inside.
        Rect game = gameAreaAboveChat(room.get());
        int[] seats = {id.link_mic_seat_1, id.link_mic_seat_2, id.link_mic_seat_3, id.link_mic_seat_4};
        // For each seat, its head must be shown with a height, lie inside the game area, sit below
        // the host thumb and sit above the entry.
        for (int seat : seats) {
            View head = room.get().findViewById(seat).findViewById(R.id.head);
            assertTrue(head.isShown() && head.getHeight() > 0 && game.contains(onScreen(head)));
            assertTrue(onScreen(host.getThumbImage()).bottom <= onScreen(head).top);
            assertTrue(onScreen(head).bottom <= onScreen(entry).top);
        }
        assertTrue(host.getThumbImage().isShown() && host.getThumbImage().getHeight() > 0 && game.contains(onScreen(host.getThumbImage())));
        assertTrue(entry.isShown() && entry.getHeight() > 0 && game.contains(onScreen(entry)));

        // The tap goes through the decor view at the entry's on-screen centre rather than
        // performClick, so it only reaches the entry if nothing else covers that point.
        Rect tap = onScreen(entry);
        View screen = room.get().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tap.centerX(), tap.centerY(), 0));
        // A down and an up 50 ms apart at the same point make one tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tap.centerX(), tap.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(room.get().getFragmentManager().findFragmentByTag("LinkMicList"));
        close(room);
    }

    /** A viewer taps the link-mic entry: the apply (14003) goes out, the list opens with him waiting, and his quit button takes him off the list (14004). */
    @Test
    public void aViewerAppliesFromTheEntryAndQuitsWaitingInTheList() throws Exception {
        answerFmRoom(HOST, 0);
        // Answers the viewer's own profile, which his row in the list reads.
        ODRoomTestRuntime.answerProfile(SELF, "me", 1);
        WaitingListOnRsp on = new WaitingListOnRsp();
        // The join answer lists the viewer as the only waiting user, so the list shows him
        // waiting.
        on.waitingList = waiting(SELF);
        Backend.answerBody(JOIN, MessageNano.toByteArray(on));
        WaitingListOffRsp off = new WaitingListOffRsp();
        // An empty waiting list answers the quit, which takes him off the list.
        off.waitingList = new WaitingListInfo();
        Backend.answerBody(QUIT, MessageNano.toByteArray(off));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        // Granted after entry and before the tap, so the apply goes out at once; without it the
        // tap starts the permission screen, as the refusal test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WaitingListOnReq apply = sent(JOIN, 0, new WaitingListOnReq());
        assertEquals(ROOM, apply.roomId);
        assertEquals(SELF, apply.uid);
        // Seat type 4 matches the waiting entries that waiting builds.
        assertEquals(4, apply.seatType);
        View self = linkMicList(room.get()).findViewById(R.id.off_mic);
        // The viewer's own row appears once the list redraws from its timer.
        await(() -> self.getVisibility() == View.VISIBLE);
        TextView quit = self.findViewById(R.id.button);
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_operate_quit_waiting), quit.getText().toString());

        quit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SELF, sent(QUIT, 0, new WaitingListOffReq()).uid);
        // The row hides once the quit answer's empty list is drawn.
        await(() -> self.getVisibility() == View.GONE);
        close(room);
    }

    /** The host opens the list and invites a waiting user (14001); the server's count-limit error (11126) shows the count-limit tip. */
    @Test
    public void theHostInvitesAWaitingUserAndTheCountLimitIsShown() throws Exception {
        // The viewer is the host here, so his list offers invites.
        answerFmRoom(SELF, 0);
        GetWaitingListRsp list = new GetWaitingListRsp();
        list.waitingList = waiting(777);
        Backend.answerBody(WAITING, MessageNano.toByteArray(list));
        // The invite fails with 11126, which must surface as the count-limit toast.
        Backend.error(INVITE, 11126, "limit");
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = linkMicList(room.get()).findViewById(R.id.link_list);
        String inviteText = room.get().getString(R.string.biz_od_ui_link_mic_operate_in_waiting);
        // Waits until the list has two children and the second child's button shows the invite
        // text, which is the row for user 777.
        await(() -> rows.getChildCount() == 2 && inviteText.equals(TestRuntime.firstText(rows.getChildAt(1).findViewById(R.id.button))));
        TextView invite = rows.getChildAt(1).findViewById(R.id.button);
        invite.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StageInviteReq sentInvite = sent(INVITE, 0, new StageInviteReq());
        assertEquals(777, sentInvite.uid);
        assertEquals(4, sentInvite.seatType);
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_invite_link_count_error_tip), toastText());
        close(room);
    }

    /** A linked guest leaves the link from the list: after the confirmation, 14002 goes out and the answer empties his seat. */
    @Test
    public void aLinkedGuestLeavesTheLinkAfterConfirming() throws Exception {
        // The viewer sits on link seat 1, so the list shows him as linked.
        answerFmRoom(HOST, SELF);
        ODRoomTestRuntime.answerProfile(SELF, "me", 1);
        StageKickRsp kicked = new StageKickRsp();
        // The kick answer carries an FM stage with no seats at seq 2, newer than the seq 1 stage
        // seen at entry.
        kicked.stageInfo = stage(0);
        kicked.stageInfo.seq = 2;
        Backend.answerBody(KICK, MessageNano.toByteArray(kicked));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        assertEquals(View.VISIBLE, room.get().findViewById(id.link_mic_seat_1).getVisibility());

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View self = linkMicList(room.get()).findViewById(R.id.off_mic);
        await(() -> self.getVisibility() == View.VISIBLE);
        self.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizedDialog confirm = null;
        // Takes the last CustomizedDialog among the activity's fragments as the confirmation.
        for (android.app.Fragment f : room.get().getFragmentManager().getFragments()) {
            if (f instanceof CustomizedDialog) {
                confirm = (CustomizedDialog) f;
            }
        }
        assertNotNull(confirm);
        // Nothing has gone out before the confirmation is pressed.
        assertTrue(Backend.requests(KICK).isEmpty());
        confirm.getDialog().findViewById(com.tencent.afwrapper.R.id.dialog_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SELF, sent(KICK, 0, new StageKickReq()).uid);
        assertEquals(room.get().getString(R.string.biz_od_ui_link_mic_leave_link_successful_tip), toastText());
        assertEquals(View.GONE, room.get().findViewById(id.link_mic_seat_1).getVisibility());
        close(room);
    }

    /** A viewer who refuses the microphone is sent towards the settings by a dialog, and no apply goes out. */
    @Test
    public void refusingTheMicrophoneAppliesNotAndPointsToTheSettings() throws Exception {
        answerFmRoom(HOST, 0);
        // Unlike the apply test, the microphone is not granted here, so the tap starts the
        // permission screen.
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainProcessPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen is built from the intent that was started, then handed a denial of
        // the audio permission for request code 1.
        MainProcessPermissionActivity permission = Robolectric.buildActivity(MainProcessPermissionActivity.class, ask).setup().get();
        permission.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // After the denial no join request has reached the backend.
        assertTrue(Backend.requests(JOIN).isEmpty());
        assertEquals("你已拒绝读取录音权限，请到应用权限中打开",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.tencent.qui.R.id.dialogText)).getText().toString());
        close(room);
    }

    /** The server refuses a minor's apply (10142): a dialog says why instead of the general failure tip. */
    @Test
    public void aMinorsApplyIsRefusedWithItsOwnDialog() throws Exception {
        answerFmRoom(HOST, 0);
        // The join fails with 10142; the mic is granted below, so the apply itself goes out.
        Backend.error(JOIN, 10142, "minor");
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        room.get().findViewById(id.link_mic_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one join went out, so the dialog answers the server's refusal and no second
        // apply followed.
        assertEquals(1, Backend.requests(JOIN).size());
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("由于您是未成年人，暂不支持连麦互动", ((TextView) refused.findViewById(com.tencent.qui.R.id.dialogText)).getText().toString());
        close(room);
    }

    /** The host taps the room notice: the editor opens with the current notice (21848/7) and submits the new one (21848/5). */
    @Test
    public void theHostEditsTheRoomNotice() throws Exception {
        // The viewer is the host, so a tap on the notice opens the editor.
        answerFmRoom(SELF, 0);
        GetRoomInfoRsp info = new GetRoomInfoRsp();
        // The notice is carried as bytes; the editor must show them as text.
        info.announcement = "old notice".getBytes();
        Backend.answerBody(GET_ROOM_INFO, MessageNano.toByteArray(info));
        Backend.answerBody(SET_ROOM_INFO, MessageNano.toByteArray(new SetRoomInfoRsp()));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(id.room_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment editor = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("ODRoomNoticeEditFragment");
        EditText text = editor.getView().findViewById(R.id.notice_edit);
        assertEquals("old notice", text.getText().toString());
        text.setText("new notice");
        editor.getView().findViewById(R.id.notice_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SetRoomInfoReq set = sent(SET_ROOM_INFO, 0, new SetRoomInfoReq());
        assertEquals(ROOM, set.roomId);
        assertEquals("new notice", new String(set.announcement));
        // A successful submit removes the editor fragment.
        assertNull(room.get().getFragmentManager().findFragmentByTag("ODRoomNoticeEditFragment"));
        close(room);
    }

    /** Back out of the room and let the screen go, which stops the link-mic list's and entry's timers. */
    static void close(ActivityController<RoomActivity> room) {
        // Leaves the room first, then pauses, stops and destroys the activity and drains the main
        // looper, so work queued by the teardown runs before the test ends.
        leave(room);
        room.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A viewer taps the room notice: the current notice (21848/7) shows as a tip, no editor opens. */
    @Test
    public void aViewerReadsTheRoomNotice() throws Exception {
        // HOST, not the viewer, holds the room, so the tap must show the notice instead of the
        // editor.
        answerFmRoom(HOST, 0);
        GetRoomInfoRsp info = new GetRoomInfoRsp();
        info.announcement = "be kind".getBytes();
        Backend.answerBody(GET_ROOM_INFO, MessageNano.toByteArray(info));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(id.room_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(room.get().getFragmentManager().findFragmentByTag("ODRoomNoticeEditFragment"));
        // The tip is read from the application's latest popup window.
        android.widget.PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("be kind", TestRuntime.firstText(tip.getContentView()));
        close(room);
    }

    /** The content of the link-mic list dialog. */
    private static View linkMicList(RoomActivity activity) {
        DialogFragment list = (DialogFragment) activity.getFragmentManager().findFragmentByTag("LinkMicList");
        // Returns the parent of the list's RecyclerView, which also holds the viewer's own off_mic
        // row that the tests look up.
        return (View) list.getDialog().findViewById(R.id.link_list).getParent();
    }

    /** Runs the main looper until the condition holds: the link-mic list redraws from a one-second timer thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and a looper drain, about three seconds; the
        // assertion after the loop fails the test if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Text of the latest toast's first text view; a toast must have been shown.
     */
    static String toastText() {
        return TestRuntime.firstText(ShadowToast.getLatestToast().getView());
    }
}
