/*
 * Robolectric tests that drive the room screen against a scripted backend. Each test signs in and
 * queues the server's answers with answerRoom, answerProfile or Backend.answerBody before the
 * screen sends the matching request. It then enters through enterFromPartyTab and acts through
 * view clicks, touch events or server pushes. Last, it decodes the recorded requests with sent or
 * Backend.requests and checks what the views show. Requests made through the swipe arrive as a
 * wnshead.ForwardReq whose busi_buf carries the business request, so those tests decode in two
 * steps.
 */
package com.tencent.now.od.odroom;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpServer;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.jungle.videohub.proto.nano.DatingInfoPush;
import com.tencent.jungle.videohub.proto.nano.EditWaitingReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingRsp;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoReq;
import com.tencent.jungle.videohub.proto.nano.ODWaitingUser;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now_love.ODRoomSwitchProto;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.JoinGameView;
import com.tencent.now.od.ui.widget.ODGameStageTitleView;
import com.tencent.now.od.ui.widget.ODGameStageView;
import com.tencent.now.od.ui.widget.WaitingUserCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.Backend;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dating room (type 10001) entered as the party tab's room item enters it: the room screen prepares
 * the OD room (game info 10134), enters the room (0x4027/1) and then the OD room with its AV room; the
 * seats show their users; back leaves (0x7500/2).
 */
@RunWith(RobolectricTestRunner.class)
// Lottie times its frames on the test clock, so the seat animations end in test time.
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODRoomEntryTest {
    /**
     * Command names under which Backend keys both the queued answers and the recorded requests.
     */
    private static final String SWITCH_LIST = "NowLoveSvcOnlineProxy.0x5561_0x1";
    private static final String JOIN_WAITING = "NowLoveSvcOnlineProxy.0x5554_0x5";
    /**
     * Kept apart from the list rooms 5151 and 6262, so a room id in a request shows which room it
     * was sent for.
     */
    private static final int ROOM = 4242;

    /** The eight seats and the join button lie in the game area above the chat (texts measured as on a device). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enteringShowsTheSeatsAndBackLeaves() throws Exception {
        signIn();
        // Queued before entering, because entering sends the room requests at once.
        answerRoom(ROOM, 0, datingWithGuest());

        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        assertEquals(ROOM, sent(GAME_INFO, 0, new GetGameInfoReq()).roomId);
        // The OD room reports state 2 once entered; after leaving, the check below expects 0.
        assertEquals(2, ODRoom.getIODRoom().getState());
        ODGameStageView stage = room.get().findViewById(R.id.gameStageView);
        assertEquals("guest", stage.getSeatView(1).getNickText().getText().toString());
        // Each seat's on-screen rectangle must lie fully inside this game-area rectangle, not just
        // overlap it.
        Rect game = gameAreaAboveChat(room.get());
        // Seat numbers run from 1 to 8 inclusive; seat 1 holds the guest checked above.
        for (int seatNo = 1; seatNo <= 8; seatNo++) {
            View seat = stage.getSeatView(seatNo);
            assertTrue(seat.isShown() && seat.getHeight() > 0 && game.contains(onScreen(seat)));
        }
        View join = room.get().findViewById(R.id.btnJoinGame);
        assertTrue(join.isShown() && join.getHeight() > 0 && game.contains(onScreen(join)));

        leave(room);
        assertTrue(room.get().isFinishing());
        // Exactly one leave request; a second one would mean the room was left twice.
        assertEquals(1, Backend.requests(LEAVE).size());
        assertEquals(0, ODRoom.getIODRoom().getState());
    }

    /** Swiping up in a dating room moves to the next room of the server's list (21857/1): the last room is left and the next one entered. */
    @Test
    public void swipingUpEntersTheNextRoomOfTheList() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ODRoomSwitchProto.RcmdRoomSwitchRsp list = new ODRoomSwitchProto.RcmdRoomSwitchRsp();
        // front_list holds the room before the current one and after_list the room after it;
        // swiping up must pick 6262, not 5151.
        list.front_list.add(switchRoom(5151));
        list.after_list.add(switchRoom(6262));
        list.update_time.set(30);
        Backend.answerBody(SWITCH_LIST, list.toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        // Queued after entering but before the swipe, because the switch enters 6262 and needs a
        // room answer of its own.
        answerRoom(6262, 0, datingWithGuest());

        swipeUp(room);
        // 500 ms covers the switch's 250 ms delay, so the leave and the new enter have both
        // happened.
        idle(500);

        assertEquals(1, Backend.requests(LEAVE).size());
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // The last recorded enter belongs to the switch; earlier ones belong to the entry into
        // ROOM.
        java.util.List<Backend.Request> entered = Backend.requests(ENTER);
        forward.mergeFrom(entered.get(entered.size() - 1).bytes);
        pbenterroom.EnterRoomReq sentEnter = new pbenterroom.EnterRoomReq();
        sentEnter.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(6262, sentEnter.roomId.get());
        // The OD room itself has moved on to 6262, not only the enter request.
        assertEquals(6262, ODRoom.getIODRoom().getRoomId());
    }

    /** The swipe's refresh of the list (21857/1) asks for the rooms around the room it moves to. */
    @Test
    public void swipingUpAsksForTheRoomsAroundTheNextRoom() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ODRoomSwitchProto.RcmdRoomSwitchRsp list = new ODRoomSwitchProto.RcmdRoomSwitchRsp();
        list.after_list.add(switchRoom(6262));
        list.update_time.set(30);
        Backend.answerBody(SWITCH_LIST, list.toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        answerRoom(6262, 0, datingWithGuest());

        swipeUp(room);
        idle(500);

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // Index 0 is the list request made on entering ROOM, and index 1 is the refresh the swipe
        // triggers.
        forward.mergeFrom(Backend.requests(SWITCH_LIST).get(1).bytes);
        ODRoomSwitchProto.RcmdRoomSwitchReq asked = new ODRoomSwitchProto.RcmdRoomSwitchReq();
        asked.mergeFrom(forward.busi_buf.get().toByteArray());
        // The refresh is centred on the target room 6262 rather than the room being left.
        assertEquals(6262, asked.curr_roomid.get());
    }

    /** A seat's guest changes (10934) while the old guest's head still loads: the seat keeps the new guest's head. */
    @Test
    public void aSeatKeepsItsNewGuestsHeadWhenTheOldOneLoadsLate() throws Exception {
        // The two heads differ only in size (8 and 16 pixels square), so the shown bitmap's width
        // tells which head is on the seat.
        byte[] oldHead = png(8);
        byte[] newHead = png(16);
        // Server threads append while the test thread reads, so a copy-on-write list avoids
        // concurrent-modification failures.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Holds back only the old guest's head; the new head waits 0 seconds and is answered at
        // once.
        CountDownLatch oldHeadGoes = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // Paths containing 777 are taken as the old guest's head; every other path gets the
            // new head.
            boolean old = exchange.getRequestURI().getPath().contains("777");
            try {
                // The wait ends early on countDown, or after 10 seconds if the test never releases
                // it.
                oldHeadGoes.await(old ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = old ? oldHead : newHead;
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // HttpServer's default executor serves requests one after another, so a held old-head
        // request would block the new head; a cached pool serves them in parallel.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Maps host p.example to the local server on the port it picked, since port 0 asked for
        // any free one.
        System.setProperty("huiyin.hosts", "p.example=127.0.0.1:" + server.getAddress().getPort());
        try {
            signIn();
            answerRoom(ROOM, 0, datingWithGuest());
            ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
            ImageView head = ((ODGameStageView) room.get().findViewById(R.id.gameStageView)).getSeatView(1).getThumbImage();
            // Waits until the old head has been requested, so it is still in flight when the seat
            // changes guest.
            waitFor(() -> !asked.isEmpty());

            // Queued before the push, so the seat can load the new guest's profile.
            answerProfile(888, "other", 0);
            VipUser other = new VipUser();
            // Seat type 2, number 1: the same seat the old guest occupies.
            other.seatType = 2;
            other.seatNo = 1;
            other.uid = 888;
            DatingInfoPush dating = new DatingInfoPush();
            dating.roomId = ROOM;
            dating.essentialDatingInfo = new EssentialDatingInfo();
            dating.essentialDatingInfo.essentialDatingInfoSeq = 2;
            dating.essentialDatingInfo.vipUsers = new VipUser[]{other};
            push(ROOM, 10934, dating);
            // The new head reaches the seat while the old request is still held.
            waitFor(() -> headWidth(head) == 16);
            // The message lists the requested paths if the width is wrong.
            assertEquals(asked.toString(), 16, headWidth(head));
            // Releases the old head, then alternates real sleeps with looper idling for about a
            // second. This lets the late response arrive and any callback it posts run.
            oldHeadGoes.countDown();
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                idle(20);
            }

            // The late old head must not replace the new guest's head.
            assertEquals(asked.toString(), 16, headWidth(head));
            leave(room);
        } finally {
            // Always stops the server and clears the property, so later tests in the same JVM
            // don't route p.example here.
            server.stop(0);
            System.clearProperty("huiyin.hosts");
        }
    }

    /**
     * Sends a down, two moves and an up on the game container, 10 ms apart, at x 100 and from y
     * 400 up to 100. That is a 300 px upward drag. idle(0) after each event runs the work it posts
     * before the next event comes.
     */
    private static void swipeUp(ActivityController<RoomActivity> room) {
        View game = room.get().findViewById(com.tencent.now.od.now_room.R.id.gameUIContainer);
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 330, 200, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Arguments are down time, event time, action, x, y and meta state; every event shares
            // the down time t.
            game.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
            idle(0);
        }
    }

    /**
     * Returns 0 when the image holds no BitmapDrawable, so a placeholder never equals either head
     * width.
     */
    private static int headWidth(ImageView head) {
        return head.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static byte[] png(int size) throws java.io.IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank transparent image of the given size, encoded as PNG.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", png);
        return png.toByteArray();
    }

    /** Back right after a swipe, before the switch's 250 ms delay is over, leaves the room; the delayed switch then does nothing. */
    @Test
    public void backRightAfterASwipeLeavesTheRoom() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ODRoomSwitchProto.RcmdRoomSwitchRsp list = new ODRoomSwitchProto.RcmdRoomSwitchRsp();
        list.after_list.add(switchRoom(6262));
        list.update_time.set(30);
        Backend.answerBody(SWITCH_LIST, list.toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        swipeUp(room);
        // Leaves before any idling, so the switch's 250 ms delay is still pending when back is
        // handled.
        leave(room);
        idle(500);

        assertTrue(room.get().isFinishing());
        // Still one leave request: the delayed switch left nothing and entered nothing after the
        // room finished.
        assertEquals(1, Backend.requests(LEAVE).size());
    }

    /** A viewer (male, 10001) taps the join button: the apply (11605) goes out and the answer's waiting list shows him. */
    @Test
    public void applyingPutsTheViewerOnTheWaitingList() throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, datingWithGuest());
        ODWaitingUser me = new ODWaitingUser();
        me.uid = TestRuntime.SELF;
        EditWaitingRsp answer = new EditWaitingRsp();
        answer.waitingInfo = new WaitingInfo();
        answer.waitingInfo.maleWaitingSeq = 1;
        // The answer lists the viewer among the male waiters, which is where the male count of 1
        // below comes from.
        answer.waitingInfo.maleWaitingUsers = new ODWaitingUser[]{me};
        Backend.answerBody(JOIN_WAITING, MessageNano.toByteArray(answer));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        JoinGameView join = room.get().findViewById(R.id.btnJoinGame);
        // The same button reads join before the tap and quit waiting after the answer.
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_join_game), join.getJoinGameTextView().getText().toString());
        join.performClick();
        idle(100);

        EditWaitingReq sentJoin = sent(JOIN_WAITING, 0, new EditWaitingReq());
        assertEquals(ROOM, sentJoin.roomId);
        assertEquals(TestRuntime.SELF, sentJoin.uid);
        WaitingUserCountView count = room.get().findViewById(R.id.waitCountView);
        assertEquals("1", count.getMaleCountView().getText().toString());
        assertEquals(room.get().getString(R.string.biz_od_ui_od_game_quit_waiting), join.getJoinGameTextView().getText().toString());
        leave(room);
    }

    /**
     * The server's dating pushes (10934) move the game through its stages: stage 1 shows its title at once; stages 2
     * and 3 first play their title animation (lottie_anims/stage_anim_<n>), then show their title.
     */
    @Test
    public void stagePushesMoveTheGameThroughItsStages() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        ODGame game = (ODGame) ODRoom.getIODRoom().getGame();
        // Before any push, the stage is 0.
        assertEquals(0, game.getDatingList().getGameStage());

        DatingInfoPush dating = new DatingInfoPush();
        dating.roomId = ROOM;
        dating.essentialDatingInfo = new EssentialDatingInfo();
        // Each push reuses this message and raises the sequence (2, then 3 and 4 in the loop), so
        // every push is newer than the one before it.
        dating.essentialDatingInfo.essentialDatingInfoSeq = 2;
        dating.essentialDatingInfo.datingStage = 1;
        push(ROOM, 10934, dating);

        assertEquals(1, game.getDatingList().getGameStage());
        ODGameStageTitleView title = room.get().findViewById(R.id.stageTitleView);
        assertEquals(View.VISIBLE, title.getTitleStaticView().getVisibility());
        assertEquals(R.drawable.biz_od_ui_stage_1, shadowOf(title.getTitleStaticView().getBackground()).getCreatedFromResId());

        // Indexed by stage minus 2: stage 2 maps to index 0 and stage 3 to index 1.
        int[] titles = {R.drawable.biz_od_ui_stage_2, R.drawable.biz_od_ui_stage_3};
        for (int stage = 2; stage <= 3; stage++) {
            dating.essentialDatingInfo.essentialDatingInfoSeq = stage + 1;
            dating.essentialDatingInfo.datingStage = stage;
            push(ROOM, 10934, dating);
            // Three seconds let the title animation run to its end on the test clock before the
            // static title is checked.
            idle(3000);
            assertEquals(stage, game.getDatingList().getGameStage());
            // A loaded composition shows the animation was set up, even though it is hidden again
            // afterwards.
            assertTrue(title.getTitleAnimView().getComposition() != null);
            assertEquals(View.GONE, title.getTitleAnimView().getVisibility());
            assertEquals(View.VISIBLE, title.getTitleStaticView().getVisibility());
            assertEquals(titles[stage - 2], shadowOf(title.getTitleStaticView().getBackground()).getCreatedFromResId());
        }
        leave(room);
    }

    /** A viewer taps the guest on VIP seat 1: the OD mini card (from 8) opens with the nick of the server's profile answer. */
    @Test
    public void tappingASeatedUserOpensTheMiniCard() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        // Opens the card for seat 1, the seat holding the guest.
        android.app.Fragment card = openMiniCard(room, 1);
        assertTrue(card instanceof com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog);
        android.widget.TextView nick = card.getView().findViewById(com.tencent.room.R.id.new_mini_user_nick);
        assertEquals("guest", nick.getText().toString());
        leave(room);
    }

    /**
     * A switch-list entry that carries only the room id.
     */
    private static ODRoomSwitchProto.SwitchRoomInfo switchRoom(int roomId) {
        ODRoomSwitchProto.SwitchRoomInfo info = new ODRoomSwitchProto.SwitchRoomInfo();
        info.roomid.set(roomId);
        return info;
    }
}
