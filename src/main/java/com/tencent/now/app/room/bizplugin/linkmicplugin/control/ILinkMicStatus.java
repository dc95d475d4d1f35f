package com.tencent.now.app.room.bizplugin.linkmicplugin.control;

import com.tencent.now.app.room.bizplugin.linkmicplugin.linklist.LinkUserInfo;

/**
 * 用来定义多个不同的连线状态
 */
public interface ILinkMicStatus {
  // 开启连线
  void linkSwitchOn(boolean iscreategrournow);
  // 关闭连线
  void linkSwitchOff(boolean close);
  // 连线排队
  void linkRequesting();
  // 连线中
  void linking(LinkUserInfo userInfo, boolean isAnchor);
  // 连线展示海报
  void linkShowVideo();
  // 切后台
  void linkVideoPause();
  // 关闭连线，清除view和数据
  void linkClose(boolean isAnchor, boolean releaseImg);
  // 取消排队
  void linkCancelRequest();
}
