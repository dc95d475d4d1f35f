/*
 * Shows a QQ group number and, when tapped anywhere, reports the click and asks JumpQQUtil to join
 * that group from the stored activity. setQQId supplies the group id, uin and activity; before it
 * runs they are 0 and null, and clear drops the activity.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.logic.JumpQQUtil;
import com.tencent.now.framework.report.ReportTask;

/**
 * QQ群
 */
public class UserQQGroupPart extends LinearLayout {

  /**包含qq群id的view*/
  private TextView mQQIDView;
  /**qq群id*/
  private long mQQID;
  /**用户uid*/
  private long mUin;
  /**所在的activity*/
  private Activity mActivity;

  public UserQQGroupPart(Context context) {
    super(context);
    initView(context);
  }

  public UserQQGroupPart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public UserQQGroupPart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * 初始化view
   * @param context
   */
  private void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.layout_user_center_qq, this);
    mQQIDView = (TextView)findViewById(R.id.qq_user_center_id);
    // The whole part is the click target, not only the id text.
    setOnClickListener(v -> requestJoinQQGroup());
  }

  /**
   * 设置qq群号
   * @param qqId qq群id
   */
  public void setQQId(long qqId, long uin, Activity activity) {
    // The activity is held until clear is called.
    this.mQQID = qqId;
    this.mUin = uin;
    this.mActivity = activity;

    String qqIDStr = "" + this.mQQID;
    mQQIDView.setText(qqIDStr);
  }

  /**
   * 请求跳转
   */
  private void requestJoinQQGroup() {
    // 上报加群点击事件
    new ReportTask().setModule("group_join").setAction("click").addKeyValue("obj1", 1).
      addKeyValue("obj2", mQQID).addKeyValue("obj3", mUin).send();

    JumpQQUtil.joinQQGroup(mActivity, mQQID);
  }

  /**
   * 清空资源
   */
  public void clear() {
    mActivity = null;
  }
}
