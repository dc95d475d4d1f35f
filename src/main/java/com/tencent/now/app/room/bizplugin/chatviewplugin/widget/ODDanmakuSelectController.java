/*
 * Drives a two-option danmaku choice inside a root view: a no-danmaku option and a level option
 * whose icon and visibility follow the user's current level. Both options are found by tag, the
 * choice is kept in the views' selected state, and callers read it through getSelectDanmakuLevel.
 * setVisible posts a request for top-wealth data. The answer arrives as an ODTopWealthChangeEvent,
 * which decides whether the current game supports the choice and, for the account holding the top
 * spot, sets its level. The root is shown only while both visible and enabled, and destroy
 * detaches the click listeners and the event subscription.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.widget;

import android.view.View;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.events.ODRequestTopWealthEvent;
import com.tencent.now.app.room.events.ODTopWealthChangeEvent;
import com.tencent.room.R;

/**
 * 档位弹幕选择控制
 */

public class ODDanmakuSelectController implements View.OnClickListener{

  // 弹幕选择根 view
  private View mSelectRootView;
  // 不使用弹幕
  private View mNoUseDanmakuView;
  // 指定档位弹幕
  private ODDammakuSelectView mDanmakuLevelView;

  // 当前档位
  private int mDanmakuLevel = 0;

  /**
   * Level to send with a danmaku. It is 0 for none; otherwise it equals mDanmakuLevel while the
   * level option is selected.
   */
  private int mSelectDanamkuLevel;

  private boolean mVisible;
  private boolean mEnable;
  private Eventor mEventor = new Eventor();

  public ODDanmakuSelectController(View rootView) {
    mSelectRootView = rootView;
    // Both children must carry these tags, and the level child must be an ODDammakuSelectView for
    // the cast to succeed.
    mNoUseDanmakuView = mSelectRootView.findViewWithTag("no_select_view");
    mDanmakuLevelView = (ODDammakuSelectView) mSelectRootView.findViewWithTag("danmaku_level_view");

    mNoUseDanmakuView.setOnClickListener(this);
    mDanmakuLevelView.setOnClickListener(this);

    mSelectDanamkuLevel = 0;
    mNoUseDanmakuView.setSelected(true);
    mSelectRootView.setVisibility(View.GONE);

    mVisible = false;
    mEnable = false;
    // Runs once with level 0, which hides the level option until an event raises the level to 2 or
    // more.
    onDanmakuLevelChange();

    mEventor.addOnEvent(new OnEvent<ODTopWealthChangeEvent>() {
      @Override
      public void onRecv(ODTopWealthChangeEvent odTopWealthChangeEvent) {
        mEnable = checkEnable(odTopWealthChangeEvent.gameId);
        updateVisibility();
        // Only the account holding the top wealth spot gets a level. Every other account is reset
        // to 0, which hides the level option.
        if (odTopWealthChangeEvent.topWealthUid == AppRuntime.getAccount().getUid()) {
          setDanmakuLevel(odTopWealthChangeEvent.topWealthLevel);
        } else {
          setDanmakuLevel(0);
        }
      }
    });
  }

  /**
   * Skips the refresh when the level is unchanged.
   */
  private void setDanmakuLevel(int level) {
    if (mDanmakuLevel != level) {
      mDanmakuLevel = level;
      onDanmakuLevelChange();
    }
  }


  private void onDanmakuLevelChange() {
    // Levels below 2 hide the option and clear the chosen level back to 0.
    if (mDanmakuLevel < 2) {
      // 不显示指定档位弹幕
      mSelectDanamkuLevel = 0;
      mDanmakuLevelView.setVisibility(View.GONE);
    } else {
      mDanmakuLevelView.setVisibility(View.VISIBLE);
      // Keeps the chosen level in step when the level option is already selected, so a rise from 2
      // to 3 makes 3 the chosen level.
      if (mDanmakuLevelView.isSelected()) {
        // 设置当前选择档位
        mSelectDanamkuLevel = mDanmakuLevel;
      }

      // 不同档位不同图标
      if (mDanmakuLevel <= 1) {
        mDanmakuLevelView.setImageResource(R.drawable.od_danamku_select_level_1);
      } else if (mDanmakuLevel == 2) {
        mDanmakuLevelView.setImageResource(R.drawable.od_danamku_select_level_2);
      } else {
        mDanmakuLevelView.setImageResource(R.drawable.od_danamku_select_level_3);
      }
    }
  }

  /**
   * Returns 0 whatever the user picked while the current game is unsupported, or when no event has
   * arrived since the last setVisible.
   */
  public int getSelectDanmakuLevel() {
    if (mEnable) {
      return mSelectDanamkuLevel;
    }

    return 0;
  }

  // 设置弹幕选择入口是否可见，可见时请求财富榜信息
  public void setVisible(boolean visible) {
    mVisible = visible;
    // Enable is cleared on every call, so the entry stays hidden until a fresh event confirms that
    // the game is supported.
    mEnable = false;
    if (visible) {
      EventCenter.post(new ODRequestTopWealthEvent());
    }
    updateVisibility();
  }
  // 可用且可见时才显示入口
  private void updateVisibility(){
    if (mEnable && mVisible) {
      // Visibility is only set when it would actually change.
      if (mSelectRootView.getVisibility() != View.VISIBLE) {
        mSelectRootView.setVisibility(View.VISIBLE);
      }
      } else {
        if (mSelectRootView.getVisibility() != View.GONE) {
          mSelectRootView.setVisibility(View.GONE);
      }
    }
  }

  public void hide() {
  }

  @Override
  public void onClick(View v) {
    // Works like a radio group: selecting one option deselects the other and updates the chosen
    // level to match.
    if (v == mNoUseDanmakuView) {
      mSelectDanamkuLevel = 0;
      mNoUseDanmakuView.setSelected(true);
      mDanmakuLevelView.setSelected(false);
    } else if (v == mDanmakuLevelView) {
      mNoUseDanmakuView.setSelected(false);
      mDanmakuLevelView.setSelected(true);
      mSelectDanamkuLevel = mDanmakuLevel;
    }
  }

  public void destroy() {
    mNoUseDanmakuView.setOnClickListener(null);
    mDanmakuLevelView.setOnClickListener(null);
    mEventor.removeAll();
  }

  // 校验当前玩法是否支持档位弹幕
  private boolean checkEnable(int gameId) {
    // Only game ids 0 and 1 enable the choice.
    return (gameId == 0) || (gameId == 1);
  }

}
