/*
 * Declares the calls a controller for an in-room activity view must support: set-up with an
 * Activity, RoomContext and view, lifecycle hooks, showing or hiding the view, tear-down, and
 * displaying a Bitmap.
 */
package com.tencent.now.app.web.webservice.biz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;

public interface IOperatingActivityController {
  void init(Activity activity, RoomContext roomContext, View iActsView);


  void onResume();

  void onStop();

  void onPause();
  void setNeedShowView(boolean needShow);

  void showActView();

  void hideActView();

  void uninit();

  void showBitmap(final Bitmap bm);
}
