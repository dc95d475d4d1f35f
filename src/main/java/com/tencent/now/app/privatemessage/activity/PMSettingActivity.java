/*
 * Shows the message settings screen with two rows: one opens a comment/like/follow settings page,
 * the other opens the live reminder page and sends a report. Every time the screen starts, the
 * follow row's summary is rebuilt from two switches read from the shared PushSwitchCenter
 * component. The summary has three possible texts: closed, everyone, or only followed people. The
 * summary does not change while the screen stays in front; it is only refreshed when the screen
 * starts again.
 */
package com.tencent.now.app.privatemessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.privatemessage.logic.PushSwitchCenter;
import com.tencent.now.app.pushsetting.activity.CommentLikeFollowMsgSettingActivity;
import com.tencent.now.app.pushsetting.activity.LiveMsgRemindActivity;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.userinfomation.userpage.RedPointListItemView;
import com.tencent.now.framework.report.ReportTask;

public class PMSettingActivity extends LiveCommonTitleActivity implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

  RedPointListItemView follow;
  RedPointListItemView liveTips;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pmsetting);

    initView();
    setTitle("消息设置");

  }

  @Override
  protected void onStart() {
    // onStart also runs when returning from the pushed settings page, so the summary picks up
    // whatever PushSwitchCenter holds at that moment.
    super.onStart();
    // 32: follow message switch, 256: follow range switch
    getState(follow, 32, 256);
  }

  private void initView() {
    follow = (RedPointListItemView) findViewById(R.id.follow);
    follow.setOnClickListener(this);
    liveTips = (RedPointListItemView) findViewById(R.id.live_tips);
    liveTips.setOnClickListener(this);

  }

  /**
   * The on/off switch takes priority: when it is closed the range switch is ignored.
   * PushSwitchCenter reports true for keys it has not loaded, so before its response arrives both
   * reads are true and the row shows the followed-people text.
   */
  private void getState(RedPointListItemView item, int onOffType, int rangeType) {
    boolean isOnOffOpen = AppRuntime.getComponent(PushSwitchCenter.class).getSwitchState(onOffType);
    boolean isRangeOpen = AppRuntime.getComponent(PushSwitchCenter.class).getSwitchState(rangeType);
    if (isOnOffOpen) {  // 开关打开
      if (isRangeOpen) {  // 关注的人
        item.summary.setText("关注的人");
      } else {  // 全部人
        item.summary.setText("所有人");
      }
    } else {  // 全部关闭
      item.summary.setText("关闭");
    }
  }

  @Override
  public void onItemClicked(SettingItemView itemView) {

  }

  @Override
  public void onClick(View v) {
    // This intent is built on every click but only used for the follow row.
    Intent intent = new Intent(this, CommentLikeFollowMsgSettingActivity.class);
    int id = v.getId();
    if (id == R.id.follow) {
      // The target page reads "type" to know which switch group it edits; 32 matches the follow
      // switch read in onStart.
      intent.putExtra("type", 32);
      startActivity(intent);
    } else if (id == R.id.live_tips) {
      // The live reminder row is launched without extras, and the report is sent after the launch
      // is requested.
      Intent intent1 = new Intent();
      intent1.setClass(this, LiveMsgRemindActivity.class);
      startActivity(intent1);
      new ReportTask().setModule("push").setAction("live_click").send();
    }
  }
}
