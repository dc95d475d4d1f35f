/*
 * The anchor view implements this to hear popup show and dismiss.
 */
package com.tencent.now.app.videoroom.guide.follow;

public interface OnFollowPopupAction {

  void onPopupShow();

  void onPopupDismiss();

}
