/*
 * Turns touches on the chatting area and the game UI container into ON_PLAYER_TOUCHED
 * MediaPlayerCmd commands, sent through an ODUICommandDeliver that the plugin supplies. When the
 * input bar is shown, two seat views are made unclickable, and they become clickable again when it
 * hides. After init, a synthetic ACTION_UP is queued on the UI thread. Commands are sent only
 * while a deliverer is set, so before setODUICommandDeliver or after unInit or
 * unSetODUICommandDeliver each touch is dropped.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.ListenTouchFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频区域空事件处理
 */
public class ODRoomClickLogic extends BaseRoomLogic {

  /**
   * Seat views whose clickability is switched off while the input bar is visible.
   */
  List<View> mChattingAvoidView = new ArrayList<>();

  View mChattingView;

  /**
   * Sends commands on to the plugin; null until the plugin sets it, and every send checks for
   * null.
   */
  ODUICommandDeliver mODUICommandDeliver;

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    mEventor.addOnEvent(new OnEvent<InputBarDisplayEvent>() {
      @Override
      public void onRecv(InputBarDisplayEvent event) {
        // isShowInputBar true disables clicks on the avoid-list views.
        setChatState(event.isShowInputBar);
      }
    });

    initGameClickArea();

    mChattingView = getViewById(R.id.chatting_click_area);
    if (mChattingView != null) {
      mChattingView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          MediaPlayerCmd cmd = new MediaPlayerCmd();
          cmd.cmd = MediaPlayerCmd.ON_PLAYER_TOUCHED;
          cmd.motionEvent = event;

          if (null != mODUICommandDeliver) {
            mODUICommandDeliver.doUICommand(cmd);
          }
          // Returning false leaves the touch unconsumed, so the view still handles it after the
          // command is sent.
          return false;
        }
      });
    }
    ListenTouchFrameLayout gameUIContainer =
        (ListenTouchFrameLayout) getViewById(R.id.gameUIContainer);
    if (null != gameUIContainer) {
      // Touches are seen at dispatch time, so the command is sent even when a child of the
      // container takes the event.
      gameUIContainer.setDispatchTouchEventListener(new ListenTouchFrameLayout
          .DispatchTouchEventListener() {
        @Override
        public void onDispatchTouchEvent(MotionEvent ev) {
          Log.d("onDispatchTouchEvent", "action:" + ev.getAction());
          MediaPlayerCmd cmd = new MediaPlayerCmd();
          cmd.cmd = MediaPlayerCmd.ON_PLAYER_TOUCHED;
          cmd.motionEvent = ev;

          if (null != mODUICommandDeliver) {
            mODUICommandDeliver.doUICommand(cmd);
          }
        }
      });
    }
    // Runs later on the UI thread; if no deliverer is set by then, hiddenInput sends nothing.
    ThreadCenter.postDefaultUITask(new Runnable() {
      @Override
      public void run() {
        hiddenInput();
      }
    });
  }

  private void initGameClickArea() {
    // Cleared first so a repeat call does not add the seats twice.
    mChattingAvoidView.clear();
    IGame game = ODRoom.getIODRoom().getGame();
    // ODGame and MeleeGame add the same two seats; any other game leaves the list empty, and
    // setChatState then changes nothing.
    if (game instanceof ODGame) {
      mChattingAvoidView.add(getViewById(R.id.seatViewNo8));
      mChattingAvoidView.add(getViewById(R.id.seatViewNo6));
    } else if (game instanceof MeleeGame) {
      mChattingAvoidView.add(getViewById(R.id.seatViewNo8));
      mChattingAvoidView.add(getViewById(R.id.seatViewNo6));
    }
  }

  public void hiddenInput() {
    if (null != mODUICommandDeliver) {
      MediaPlayerCmd cmd = new MediaPlayerCmd();
      cmd.cmd = MediaPlayerCmd.ON_PLAYER_TOUCHED;
      // A synthetic ACTION_UP at (0, 0), with down time and event time both set to the current
      // uptime and no meta state.
      cmd.motionEvent =
          MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
              MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
      mODUICommandDeliver.doUICommand(cmd);
    }
  }

  @Override
  public void unInit() {
    super.unInit();
    mChattingView = null;
    mODUICommandDeliver = null;
    mChattingAvoidView.clear();
  }

  public void setODUICommandDeliver(ODUICommandDeliver mODUICommandDeliver) {
    this.mODUICommandDeliver = mODUICommandDeliver;
  }

  public void unSetODUICommandDeliver() {
    this.mODUICommandDeliver = null;
  }

  private void setChatState(boolean isChatting) {
    // Null entries are skipped, since getViewById may not find a seat in the current layout.
    for (View view : mChattingAvoidView) {
      if (null != view) {
        view.setClickable(!isChatting);
      }
    }
  }
}
