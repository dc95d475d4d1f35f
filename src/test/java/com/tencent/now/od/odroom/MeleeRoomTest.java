/*
 * Drives a melee room through Robolectric and checks what the viewer sees. Each test signs in,
 * stubs the room's game info answer and any command answers, and enters the room from the party
 * tab. It then feeds server pushes or taps, and checks the views, the toasts and the requests that
 * were sent. The static builders assemble the protobuf messages: melee sets the stage and both
 * teams' scores, meleeWithGuest and seat fill seats, and waiting and queue fill the two waiting
 * lists. Seat pushes carry vipSeatInfo seq 2, above the seq 1 the info answer sets, and each test
 * ends with ODRoomTestRuntime.leave.
 */
package com.tencent.now.od.odroom;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.widget.animation.BaseFullScreenLottie;
import com.tencent.now.od.ui.widget.MeleeCountDownView;
import com.tencent.now.od.ui.widget.MeleeGameStageView;
import com.tencent.now.od.ui.widget.MeleeStageJoinGameView;
import com.tencent.now.od.ui.widget.MeleeVipSeatView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import m.a.MeleeWaitingListOperateReq;
import m.a.MeleeWaitingListOperateRsp;
import m.a.MeleeGameInfoRsp;
import m.a.MeleeVipSeatInfo;
import m.a.MeleeScoreInfo;
import m.a.MeleeScorePush;
import m.a.MeleeResult;
import m.a.MeleeSeatAndWaitingListPush;
import m.a.MeleeResultReq;
import m.a.MeleeVipUser;
import m.a.MeleeWaitingUser;
import m.a.MeleeWaitingInfo;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.gameAreaAboveChat;
import static com.tencent.now.od.odroom.ODRoomTestRuntime.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A melee room (game 1 in the game info answer) entered from the party tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class MeleeRoomTest {
    /**
     * The room id is used for the stubbed answer, for every push and for entering, and joining and
     * the end push assert it back as roomId in the sent request.
     */
    private static final int ROOM = 4343;
    /**
     * Each command name keys both the stubbed answer given to Backend and the lookup of the
     * request sent under it, so the two must stay identical.
     */
    private static final String JOIN = "NowLoveSvcOnlineProxy.0x5560_0x3";
    private static final String QUIT_WAITING = "NowLoveSvcOnlineProxy.0x5560_0x4";
    private static final String RESULT = "NowLoveSvcOnlineProxy.0x5560_0x9";

    /** The melee game's detail: user 777 on red seat 1, the red team at 120 points, the blue one at 30. */
    private static MeleeGameInfoRsp meleeWithGuest() {
        // Seat type 2 is the red side, so this guest lands on red seat 1; uid 777 is reused as the
        // score push's MVP uid and as a result user.
        MeleeVipUser guest = new MeleeVipUser();
        guest.seatType = 2;
        guest.seatNo = 1;
        guest.uid = 777;
        // Builds on stage 1 and then replaces the empty seat array with the single guest.
        MeleeGameInfoRsp detail = melee(1);
        detail.vipSeatInfo.vipUsers = new MeleeVipUser[]{guest};
        return detail;
    }

    /** The melee game's detail at a game stage with no one seated: the red team at 120 points, the blue one at 30. */
    private static MeleeGameInfoRsp melee(int stage) {
        MeleeGameInfoRsp detail = new MeleeGameInfoRsp();
        detail.vipSeatInfo = new MeleeVipSeatInfo();
        // The seat push tests send seq 2, which is higher than this seq 1 and so must count as
        // newer than the info answer.
        detail.vipSeatInfo.seq = 1;
        detail.vipSeatInfo.gameStage = stage;
        detail.scoreInfo = new MeleeScoreInfo();
        // The entering test reads "120" back from the red item, and the score push test replaces
        // it with 480.
        detail.scoreInfo.redTeamScore = score(120);
        detail.scoreInfo.blueTeamScore = score(30);
        return detail;
    }

    private static MeleeScoreInfo.TeamScore score(int points) {
        // Level 1 and base 500 are what the weapon tip shows: its first line is formatted with 1
        // and its second with 500.
        MeleeScoreInfo.TeamScore team = new MeleeScoreInfo.TeamScore();
        team.score = points;
        team.level = 1;
        team.base = 500;
        return team;
    }

    /** The melee waiting list with a sequence for both teams: red users, then blue users. */
    private static MeleeWaitingInfo waiting(int seq, long[] red, long[] blue) {
        // Both lists share one seq. anOlderQueuePushIsIgnored sends 2 and then 1, so the second
        // list is the older one.
        MeleeWaitingInfo info = new MeleeWaitingInfo();
        info.redTeamListSeq = seq;
        info.blueTeamListSeq = seq;
        info.redTeamList = queue(red);
        info.blueTeamList = queue(blue);
        return info;
    }

    private static MeleeWaitingUser[] queue(long[] uids) {
        // One waiting user per uid, kept in the given order; an empty uid array gives an empty
        // list.
        MeleeWaitingUser[] list = new MeleeWaitingUser[uids.length];
        for (int i = 0; i < uids.length; i++) {
            list[i] = new MeleeWaitingUser();
            list[i].uid = uids[i];
        }
        return list;
    }

    /** The viewer taps the room's join button and the waiting dialog opens (after the audio permission). */
    private static DialogFragment openWaitingDialog(ActivityController<RoomActivity> room) {
        // The join tap opens the dialog only after the audio permission, so the permission is
        // granted to the shadow application before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        room.get().findViewById(R.id.joinGameView).performClick();
        // Lets the main looper run for 100 ms so the dialog fragment gets added before it is
        // looked up.
        ODRoomTestRuntime.idle(100);
        // Returns null if nothing was added under that tag, and callers then fail on getView()
        // with a NullPointerException.
        return (DialogFragment) room.get().getFragmentManager().findFragmentByTag("MeleeWaitingUserDialog");
    }

    /** The teams' scores show, and the eight seats and the room notice chip lie in the game area above the chat. */
    @Test
    public void enteringShowsTheTeamsAndTheirScores() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, meleeWithGuest());

        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        // game 1 in the info answer must yield a MeleeGame as the room's game.
        assertTrue(ODRoom.getIODRoom().getGame() instanceof MeleeGame);
        MeleeGameStageView stage = room.get().findViewById(R.id.gameStageView);
        assertEquals("guest", stage.getSeatView(1).getNickText().getText().toString());
        // The red item's first row holds its score.
        ViewGroup red = room.get().findViewById(R.id.red);
        // Goes to the first child of the red item's first row, which holds the score text.
        TextView redScore = (TextView) ((ViewGroup) red.getChildAt(0)).getChildAt(0);
        assertEquals("120", redScore.getText().toString());
        // The eight seats stand in the game area, above the chat.
        Rect game = gameAreaAboveChat(room.get());
        // Seat numbers run from 1 to 8 inclusive, covering all eight seats.
        for (int seatNo = 1; seatNo <= 8; seatNo++) {
            View head = stage.getSeatView(seatNo).getThumbImage();
            // The height check is needed because Rect.contains only tests the outer rect for
            // emptiness, so a zero-height head lying inside the area would still pass.
            assertTrue(head.isShown() && head.getHeight() > 0 && game.contains(onScreen(head)));
        }
        // The room notice chip shows its word there too.
        TextView notice = room.get().findViewById(R.id.room_notice);
        assertTrue(notice.isShown() && notice.getText().length() > 0 && game.contains(onScreen(notice)));
        ODRoomTestRuntime.leave(room);
    }

    /** The viewer joins the red team from the waiting dialog: 13603 goes out with operator 5 and the answer lists him in red. */
    @Test
    public void joiningTheRedTeamPutsTheViewerInItsWaitingList() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerProfile(TestRuntime.SELF, "me", 1);
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        // The join answer lists SELF in red at seq 1, so the dialog and the join view switch to
        // quit once it is applied.
        MeleeWaitingListOperateRsp answer = new MeleeWaitingListOperateRsp();
        answer.waitingInfo = waiting(1, new long[]{TestRuntime.SELF}, new long[0]);
        Backend.answerBody(JOIN, MessageNano.toByteArray(answer));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        DialogFragment dialog = openWaitingDialog(room);
        TextView joinRed = dialog.getView().findViewById(R.id.melee_join_red);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_join), joinRed.getText().toString());
        joinRed.performClick();
        ODRoomTestRuntime.idle(100);

        // Reads the first request sent under JOIN back into a MeleeWaitingListOperateReq so its
        // fields can be checked.
        MeleeWaitingListOperateReq sent = ODRoomTestRuntime.sent(JOIN, 0, new MeleeWaitingListOperateReq());
        assertEquals(ROOM, sent.roomId);
        assertEquals(TestRuntime.SELF, sent.uid);
        assertEquals(5, sent.operator);
        // After the join the red button offers quit, the blue one is hidden and the room's join
        // view offers to leave the queue.
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_quit), joinRed.getText().toString());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.melee_join_blue).getVisibility());
        MeleeStageJoinGameView join = room.get().findViewById(R.id.joinGameView);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_quit_waiting),
                join.getJoinGameTextView().getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** The server's push (10941) puts the viewer in the blue queue; he quits it from the dialog (13604) and may join again. */
    @Test
    public void quittingTheBlueQueueSendsTheQuitAndOffersJoinAgain() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerProfile(TestRuntime.SELF, "me", 1);
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        MeleeWaitingListOperateRsp answer = new MeleeWaitingListOperateRsp();
        // The quit answer has seq 2 and empty lists. Being newer than the push's seq 1, it takes
        // the viewer off the blue queue.
        answer.waitingInfo = waiting(2, new long[0], new long[0]);
        Backend.answerBody(QUIT_WAITING, MessageNano.toByteArray(answer));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.waitingInfo = waiting(1, new long[0], new long[]{TestRuntime.SELF});
        // The push puts SELF in the blue queue at seq 1, so the join view must already offer
        // quitting before any dialog opens.
        ODRoomTestRuntime.push(ROOM, 10941, push);
        MeleeStageJoinGameView join = room.get().findViewById(R.id.joinGameView);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_quit_waiting),
                join.getJoinGameTextView().getText().toString());

        DialogFragment dialog = openWaitingDialog(room);
        TextView joinBlue = dialog.getView().findViewById(R.id.melee_join_blue);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_quit), joinBlue.getText().toString());
        joinBlue.performClick();
        ODRoomTestRuntime.idle(100);

        MeleeWaitingListOperateReq sent = ODRoomTestRuntime.sent(QUIT_WAITING, 0, new MeleeWaitingListOperateReq());
        assertEquals(TestRuntime.SELF, sent.uid);
        // A quit goes out with operator 0, while a join uses 5 as the join test asserts.
        assertEquals(0, sent.operator);
        // Once the answer is applied, both the dialog button and the room's join view go back to
        // offering a join.
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_join), joinBlue.getText().toString());
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_join_game),
                join.getJoinGameTextView().getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** The server's push (10941) starts the game (stage 1, 600 s from 10 s ago): the countdown shows 09:50 and ticks each second. */
    @Test
    public void aStartPushRunsTheCountdown() throws Exception {
        ODRoomTestRuntime.signIn();
        // Stage 0 has no round running, so the countdown reads 00:00 and seconds() returns 0.
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeCountDownView countdown = room.get().findViewById(com.tencent.now.od.now_room.R.id.countdownView);
        assertEquals(0, seconds(countdown));

        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.vipSeatInfo = new MeleeVipSeatInfo();
        push.vipSeatInfo.seq = 2;
        push.vipSeatInfo.gameStage = 1;
        // Server time in milliseconds divided by 1000 gives seconds; starting 10 s earlier with a
        // 600 s limit leaves 600 - 10 = 590 s.
        push.vipSeatInfo.startTime = (int) (TimeUtil.getServerCurTime() / 1000) - 10;
        push.vipSeatInfo.timeLimit = 600;
        push.vipSeatInfo.punishment = "sing";
        ODRoomTestRuntime.push(ROOM, 10941, push);

        // 590 s were left when the push came; the push's own handling takes a few seconds of the clock.
        int left = seconds(countdown);
        // The range allows up to 10 s of clock drift taken by handling the push, while ruling out
        // both a stale 0 and a full 600.
        assertTrue(left <= 590 && left > 580);
        // Advancing the main looper by 1000 ms must take exactly one second off, e.g. 587 becomes
        // 586.
        ODRoomTestRuntime.idle(1000);
        assertEquals(left - 1, seconds(countdown));
        TextView punish = room.get().findViewById(R.id.punish);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_punish_tip, "sing"), punish.getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** The push of stage 2 ends the round: the result (13609) is asked for the round's start seq and its picture plays full screen. */
    @Test
    public void theEndPushShowsTheResultPicture() throws Exception {
        ODRoomTestRuntime.signIn();
        MeleeGameInfoRsp playing = melee(1);
        // The same startSeq 77 goes into both the info answer and the end push, and the result
        // request must carry it.
        playing.vipSeatInfo.startSeq = 77;
        ODRoomTestRuntime.answerRoom(ROOM, 1, playing);
        MeleeResult result = new MeleeResult();
        result.result = 1;
        result.myTeam = 1;
        result.teamOneUsers = new MeleeResult.MeleeUser[]{new MeleeResult.MeleeUser()};
        result.teamOneUsers[0].uid = 777;
        result.teamOneUsers[0].score = 300;
        Backend.answerBody(RESULT, MessageNano.toByteArray(result));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        List<Fragment> shown = new ArrayList<>();
        // Registered after entering, so only fragments created by the end push are recorded; false
        // keeps child fragment managers out.
        room.get().getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                shown.add(f);
            }
        }, false);

        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.vipSeatInfo = new MeleeVipSeatInfo();
        push.vipSeatInfo.seq = 2;
        push.vipSeatInfo.gameStage = 2;
        push.vipSeatInfo.startSeq = 77;
        ODRoomTestRuntime.push(ROOM, 10941, push);

        MeleeResultReq sent = ODRoomTestRuntime.sent(RESULT, 0, new MeleeResultReq());
        assertEquals(ROOM, sent.roomId);
        assertEquals(77, sent.startSeq);
        // Stage 2 hides the countdown and shows the punishment tips.
        assertEquals(View.GONE, room.get().findViewById(com.tencent.now.od.now_room.R.id.countdownView).getVisibility());
        assertEquals(View.VISIBLE, room.get().findViewById(com.tencent.now.od.now_room.R.id.punish_stage_tips).getVisibility());
        // The red team (the viewer's) won: the win/lose picture played full screen.
        assertEquals(1, shown.size());
        assertEquals("lottie_anims/stage_punish/winlose/result.json",
                shown.get(0).getArguments().getString(BaseFullScreenLottie.LOTTIE_FILE_NAME));
        ODRoomTestRuntime.leave(room);
    }

    /** A round the blue team won (result 2): the result picture plays with the teams' pictures the users' profiles drew. */
    @Test
    public void aBlueWinPlaysWithTheTeamsPictures() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(1));
        MeleeResult result = new MeleeResult();
        result.result = 2;
        result.teamOneUsers = new MeleeResult.MeleeUser[]{new MeleeResult.MeleeUser()};
        result.teamOneUsers[0].uid = 777;
        Backend.answerBody(RESULT, MessageNano.toByteArray(result));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        // The pictures the result picture held when its view was made and it started to play.
        Field pictures = BaseFullScreenLottie.class.getDeclaredField("mReplaceIdBitmap");
        pictures.setAccessible(true);
        List<Map<?, ?>> held = new ArrayList<>();
        room.get().getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                try {
                    // The map is copied when the view is created so that later changes made while
                    // the animation plays do not alter what is checked.
                    held.add(new HashMap<>((Map<?, ?>) pictures.get(f)));
                } catch (IllegalAccessException e) {
                    // The callback cannot throw checked exceptions, so the access failure is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }, false);

        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.vipSeatInfo = new MeleeVipSeatInfo();
        push.vipSeatInfo.seq = 2;
        push.vipSeatInfo.gameStage = 2;
        ODRoomTestRuntime.push(ROOM, 10941, push);
        // Gives the result answer and the profile lookups 100 ms to land before the held pictures
        // are checked.
        ODRoomTestRuntime.idle(100);

        assertEquals(1, held.size());
        // On failure the message prints the keys that were actually held.
        assertTrue(held.get(0).keySet().toString(), held.get(0).containsKey("image_7") && held.get(0).containsKey("image_20"));
        ODRoomTestRuntime.leave(room);
    }

    /** The server's score push (10942) moves the red team to 480 points and names the guest on red seat 1 MVP (level 100). */
    @Test
    public void aScorePushUpdatesTheTeamScoreAndTheMvp() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, meleeWithGuest());
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeVipSeatView seat = ((MeleeGameStageView) room.get().findViewById(R.id.gameStageView)).getSeatView(1);
        // Before the score push, the guest's seat shows no MVP badge.
        assertEquals(View.GONE, seat.getMvpView().getVisibility());

        MeleeScorePush push = new MeleeScorePush();
        push.scoreInfo = new MeleeScoreInfo();
        push.scoreInfo.redTeamScore = score(480);
        push.scoreInfo.blueTeamScore = score(30);
        // 777 is the guest on red seat 1, so that seat's MVP view and MVP level view turn visible.
        push.scoreInfo.mvpUid = 777;
        push.scoreInfo.mvpLevel = 100;
        ODRoomTestRuntime.push(ROOM, 10942, push);

        ViewGroup red = room.get().findViewById(R.id.red);
        assertEquals("480", ((TextView) ((ViewGroup) red.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, seat.getMvpView().getVisibility());
        assertEquals(View.VISIBLE, seat.getMvpLevelView().getVisibility());
        ODRoomTestRuntime.leave(room);
    }

    /** The seconds left as the countdown shows them (minutes, then seconds). */
    private static int seconds(MeleeCountDownView view) {
        // Child 0 holds minutes and child 2 seconds. For example, "09" and "50" give 9 * 60 + 50 =
        // 590, and parseInt accepts the leading zero.
        return Integer.parseInt(((TextView) view.getChildAt(0)).getText().toString()) * 60
                + Integer.parseInt(((TextView) view.getChildAt(2)).getText().toString());
    }

    /** During a round a tap on the red weapon shows its level and the points of the next one; a second tap closes it. */
    @Test
    public void tappingTheWeaponTogglesItsTip() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(1));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        View weapon = room.get().findViewById(R.id.weapon_red);

        weapon.performClick();
        // The tip is a PopupWindow, so it is fetched as the latest one the shadow application
        // recorded.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_weapon_name, 1),
                ((TextView) tip.getContentView().findViewById(R.id.txt1)).getText().toString());
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_weapon_score, 500),
                ((TextView) tip.getContentView().findViewById(R.id.txt2)).getText().toString());

        // A second tap on the same weapon must dismiss the popup it opened rather than open
        // another one.
        weapon.performClick();
        assertFalse(tip.isShowing());
        ODRoomTestRuntime.leave(room);
    }

    /** The server refuses a join with 11605 and no message: the viewer hears that the queue is full and may try again. */
    @Test
    public void aFullQueueRefusesTheJoin() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        // The join answer is an error reply with code 11605 and an empty message, so the client
        // supplies its own text.
        Backend.answer(JOIN, Backend.forwardRsp(11605, "", null));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        DialogFragment dialog = openWaitingDialog(room);
        TextView joinRed = dialog.getView().findViewById(R.id.melee_join_red);
        joinRed.performClick();
        ODRoomTestRuntime.idle(100);

        // The toast is compared with literal text rather than a resource, so a change to that
        // wording must be made here too.
        assertEquals("候场嘉宾过多，请稍后重试", TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
        // After the refusal the red button still offers a join, so the viewer can retry.
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_join), joinRed.getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** The same full queue (11605, no message) refuses a join of the blue team with the same toast. */
    @Test
    public void aFullQueueRefusesTheBlueJoin() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        Backend.answer(JOIN, Backend.forwardRsp(11605, "", null));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);

        DialogFragment dialog = openWaitingDialog(room);
        TextView joinBlue = dialog.getView().findViewById(R.id.melee_join_blue);
        joinBlue.performClick();
        ODRoomTestRuntime.idle(100);

        // Checks the toast exists first, so a missing toast fails with an assertion instead of a
        // NullPointerException.
        assertTrue(ShadowToast.getLatestToast() != null);
        assertEquals("候场嘉宾过多，请稍后重试", TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_join), joinBlue.getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** A waiting list push older than the one shown (seq 1 after seq 2) changes nothing. */
    @Test
    public void anOlderQueuePushIsIgnored() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerProfile(TestRuntime.SELF, "me", 1);
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeSeatAndWaitingListPush queued = new MeleeSeatAndWaitingListPush();
        // seq 2 puts SELF in the red queue, and the join view switches to offering to leave the
        // queue.
        queued.waitingInfo = waiting(2, new long[]{TestRuntime.SELF}, new long[0]);
        ODRoomTestRuntime.push(ROOM, 10941, queued);

        MeleeSeatAndWaitingListPush older = new MeleeSeatAndWaitingListPush();
        // If this seq 1 list with empty queues were applied, the join view would go back to
        // offering a join, and the assertion below would fail.
        older.waitingInfo = waiting(1, new long[0], new long[0]);
        ODRoomTestRuntime.push(ROOM, 10941, older);

        MeleeStageJoinGameView join = room.get().findViewById(R.id.joinGameView);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_quit_waiting),
                join.getJoinGameTextView().getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** With 30 seconds left a viewer's countdown turns its seconds red. */
    @Test
    public void theLastThirtySecondsShowRed() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerRoom(ROOM, 1, melee(0));
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeCountDownView countdown = room.get().findViewById(com.tencent.now.od.now_room.R.id.countdownView);
        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.vipSeatInfo = new MeleeVipSeatInfo();
        push.vipSeatInfo.seq = 2;
        push.vipSeatInfo.gameStage = 1;
        // Starting now with a 45 s limit leaves about 45 s, with white seconds at first.
        push.vipSeatInfo.startTime = (int) (TimeUtil.getServerCurTime() / 1000);
        push.vipSeatInfo.timeLimit = 45;
        ODRoomTestRuntime.push(ROOM, 10941, push);
        TextView secondsText = (TextView) countdown.getChildAt(2);
        assertEquals(Color.WHITE, secondsText.getCurrentTextColor());

        // Idles until 30 s remain. For example, with 45 s left it advances (45 - 30) * 1000 =
        // 15000 ms, and the long literal keeps the product a long.
        ODRoomTestRuntime.idle((seconds(countdown) - 30) * 1000L);

        assertEquals(30, seconds(countdown));
        // At 30 s the seconds' text color must equal #FF3B30.
        assertEquals(Color.parseColor("#FF3B30"), secondsText.getCurrentTextColor());
        ODRoomTestRuntime.leave(room);
    }

    /** The viewer sits on blue seat 5; a seat push without him, which he didn't ask for, tells him he was put out of the game. */
    @Test
    public void beingTakenOffTheSeatTellsTheViewer() throws Exception {
        ODRoomTestRuntime.signIn();
        ODRoomTestRuntime.answerProfile(TestRuntime.SELF, "me", 1);
        MeleeGameInfoRsp seated = melee(1);
        // SELF sits on blue seat 5 from the start, so the join view offers to quit the game.
        seated.vipSeatInfo.vipUsers = new MeleeVipUser[]{seat(5, TestRuntime.SELF)};
        ODRoomTestRuntime.answerRoom(ROOM, 1, seated);
        ActivityController<RoomActivity> room = ODRoomTestRuntime.enterFromPartyTab(ROOM);
        MeleeStageJoinGameView join = room.get().findViewById(R.id.joinGameView);
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_quit_game),
                join.getJoinGameTextView().getText().toString());

        MeleeSeatAndWaitingListPush push = new MeleeSeatAndWaitingListPush();
        push.vipSeatInfo = new MeleeVipSeatInfo();
        push.vipSeatInfo.seq = 2;
        push.vipSeatInfo.gameStage = 1;
        // The push leaves seat 5 empty (uid 0) and no request of the viewer's came first, so the
        // client reports a removal and offers joining again.
        push.vipSeatInfo.vipUsers = new MeleeVipUser[]{seat(5, 0)};
        ODRoomTestRuntime.push(ROOM, 10941, push);

        assertEquals(room.get().getString(R.string.biz_od_ui_tips_kick_off_game), TestRuntime.firstText(ShadowToast.getLatestToast().getView()));
        assertEquals(room.get().getString(R.string.biz_od_ui_melee_user_operator_join_game),
                join.getJoinGameTextView().getText().toString());
        ODRoomTestRuntime.leave(room);
    }

    /** A blue seat (type 1) with its user (0: empty). */
    private static MeleeVipUser seat(int seatNo, long uid) {
        // Used only for blue seats. A uid of 0 stands for an empty seat, as in the takeoff push.
        MeleeVipUser seat = new MeleeVipUser();
        seat.seatType = 1;
        seat.seatNo = seatNo;
        seat.uid = uid;
        return seat;
    }
}
