/*
 * Settings screen for one notification switch (like, comment, follow or conversation), chosen by
 * the "type" intent extra, plus its paired sub switch choosing everyone or only followed users.
 * onCreate maps type to subType and a title, wires the main toggle and two radio buttons, then
 * getState reads both switches from PushSwitchCenter to set the views. Each user change updates
 * state and subState, and setSate then sends both switches together.
 */
package com.tencent.now.app.pushsetting.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.privatemessage.logic.PushSwitchCenter;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.app.userinfomation.userpage.SettingRadioButton;
import com.tencent.pushsettings.TipsControl;

import java.util.ArrayList;
import java.util.List;

public class CommentLikeFollowMsgSettingActivity extends LiveCommonTitleActivity {

  /**
   * Main switch key; 16, 64, 32 and 16384 are the supported values.
   */
  private int type = 0;
  private ToggleSettingItemView item;
  private SettingRadioButton all, followed;

  private int subType = 0;
  public static final int TYPE_LIKE = 16;
  public static final int TYPE_COMMENT = 64;
  public static final int TYPE_FOLLOW = 32;
  public static final int TYPE_CONVERSATION = 16384;

  private boolean state = false, subState = false;
  private String wording = "";
  public static final String LIKE_WORDING = "点赞通知";
  public static final String COMMENT_WORDING = "评论通知";
  public static final String CONVERSATION_WORDING = "对话消息通知";
  public static final String FOLLOW_WORDING = "关注通知";

  private boolean isCheck = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_like_follow_msg_setting);
    item = (ToggleSettingItemView) findViewById(R.id.item);
    all = (SettingRadioButton) findViewById(R.id.all);
    followed = (SettingRadioButton) findViewById(R.id.followed);

    if (getIntent() != null) {
      // A missing or unknown type leaves subType at 0 and the title empty, because no case below
      // matches.
      type = getIntent().getIntExtra("type", 0);
    }

    // each main switch has a sub switch for "only people I follow"
    switch (type) {
      case TYPE_LIKE:
        subType = 128;
        wording = LIKE_WORDING;
        break;
      case TYPE_COMMENT:
        subType = 512;
        wording = COMMENT_WORDING;
        break;
      case TYPE_FOLLOW:
        subType = 256;
        wording = FOLLOW_WORDING;
        break;
      case TYPE_CONVERSATION:
        subType = 32768;
        wording = CONVERSATION_WORDING;
        break;
    }

    setTitle(wording);
    item.setItemText(wording);
    item.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
      @Override public void onItemClicked(SettingItemView itemView) {
        // isSelected on the clicked item is taken as the new main-switch state.
        isCheck = itemView.isSelected;
        state = isCheck;
        // Turning the main switch either way resets the sub switch to "all", so setSate sends sub
        // value 2.
        subState = false;

        if (isCheck) {
          all.setVisibility(View.VISIBLE);
          followed.setVisibility(View.VISIBLE);
          all.setCheck(true);
          followed.setCheck(false);
        } else {
          all.setVisibility(View.GONE);
          followed.setVisibility(View.GONE);
        }
        setSate();
      }
    });
    all.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        all.setCheck(true);
        followed.setCheck(false);
        // The "all" choice means subState false and the "followed" choice means subState true.
        subState = false;
        setSate();
      }
    });
    followed.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        followed.setCheck(true);
        all.setCheck(false);
        subState = true;
        setSate();
      }
    });

    getState();
  }

  private void setSate() {
    List<TipsControl.KeyValue> list = new ArrayList<>();
    TipsControl.KeyValue value = new TipsControl.KeyValue();
    value.key.set(type);
    // Value 1 means on and 2 means off. Example: like switch on with "all" sends (16,1) and
    // (128,2).
    value.value.set(state ? 1 : 2);
    list.add(value);

    TipsControl.KeyValue value1 = new TipsControl.KeyValue();
    value1.key.set(subType);
    value1.value.set(subState ? 1 : 2);
    list.add(value1);

    AppRuntime.getComponent(PushSwitchCenter.class).setSwitchState(list);
  }

  private void getState() {
    state = AppRuntime.getComponent(PushSwitchCenter.class).getSwitchState(type);
    subState = AppRuntime.getComponent(PushSwitchCenter.class).getSwitchState(subType);

    // The radio buttons reflect subState only when the main switch is on, and their visibility is
    // not changed here.
    if (state) {
      item.setCheck(true);
      if (subState) {
        all.setCheck(false);
        followed.setCheck(true);
      } else {
        all.setCheck(true);
        followed.setCheck(false);
      }
    } else {
      item.setCheck(false);
    }
  }
}
