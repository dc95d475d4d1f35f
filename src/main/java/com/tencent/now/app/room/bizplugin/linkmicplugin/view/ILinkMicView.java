/*
 * Sets the contract between the link video UI and its controller. The controller drives each stage
 * through the view's methods. The view sends button taps back through the LinkMicCtrl given to
 * initView, and reports move-up shifts through the CallBack set by setCallBack.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkMicData;

public interface ILinkMicView {

  /**
   * Move-up distances, one per overlapping panel; as interface fields they are implicitly public
   * static final.
   */
  int MOVEUP_VIEW_FOR_PMFRAGMENT = 270;
  int MOVEUP_VIEW_FOR_USERINFO_DIALOG = 200;//用户信息弹框的上移距离
  int MOVEUP_VIEW_FOR_ANCHORMORE_DIALOG = 40;//主播点击更多列表
  int MOVEUP_VIEW_FOR_USERMORE_DIALOG = 95;//普通用户点击更多列表
  int MOVEUP_VIEW_FOR_GIFT_DIALOG = 80;//礼物弹框的上移距离
  int MOVEUP_VIEW_FOR_SKINCARE_DIALOG = 80;//美颜弹框的上移距离
  int MOVEUP_VIEW_FOR_SHARE_DIALOG = 110;

  int ERROT_TYPE_LINKMIC = 860001;

  void initView(View view, LinkMicCtrl ctrl);

  void linkRequesting();// 排队中

  void linkCancelRequest();// 取消排队

  void linking();// 连线中

  /**
   * 连线视频暂停
   */
  void linkVideoPause();

  void linkClose();// 关闭连线

  void setLinkUserInfo(LinkMicData.StageInteractiveUser user);// 设置当前用户信息，包括头像、昵称等

  Context getContext();

  View findViewById(int id);


  void showErrorView(int type, String errorString);

  /**
   * 返回系统视频图层大小
   */
  Rect getVideoRect();

  /**
   * 返回上移后的视频图层大小
   */
  Rect getUpVideoRect();

  Rect getUpVideoRect(float offsetPercent);

  /**
   * 渲染连线视频
   */
  void showLinkVideo();// 显示连线界面


  /**
   * 关闭连线，完全去除连线View的显示
   */
  void release();

  void linkSwitchOff();

  void linkSwitchOn();

  /**
   * 更新排队详情数据信息
   */
  void updateWaitingList(int type, LinkMicProto.LinkUserInfo userInfo);

  /**
   * 该接口用于在连线界面上移或者下移时候，连线界面自适应调整
   */
  void onChatViewShower(boolean show, float offsetPercent);

  public void setCallBack(CallBack callBack);

  interface CallBack {
    public void onMoveUpViewCallBack(float bias);

  }

  /**
   * 将连线界面上的按钮事件回调给controller
   */
  public interface LinkMicCtrl {
    void openLinkList();// 打开排队界面
    void showUserCard();// 显示用户信息框
    void sendCloseLink();// 发送关闭连线命令给服务器
    void reset();
    void sendCancelLink();
    void swithCamera();
    void showSkinCare();
    void closeSkinCare();
  }
}
