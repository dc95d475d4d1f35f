/*
 * Command 792 with subcommand 2 queries the guide, 3 records a shown popup.
 */
package com.tencent.now.app.videoroom.guide.follow;

public interface IGuideFollowPresenter {
  int CMD = 792;
  int SUB_CMD_GET_FOLLOW_GUIDE = 2;
  int SUB_CMD_RECORD_FOLLOW_GUIDE = 3;

  void checkNeedPopup();
  void recordPopup(long time);
  void clear();
}
