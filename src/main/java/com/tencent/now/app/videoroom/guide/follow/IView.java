/*
 * Receives a GuideModel from the presenter once the popup is allowed.
 */
package com.tencent.now.app.videoroom.guide.follow;

public interface IView {
  void showPopupWindow(GuideModel model);
}
