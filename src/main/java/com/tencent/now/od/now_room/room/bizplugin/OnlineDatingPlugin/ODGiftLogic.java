/*
 * Keeps the room's two combo gift animation views placed around the gift dialog. init finds both
 * views, makes them non-touchable and subscribes to GiftDialogStatusEvent. Each event then
 * rewrites their top margins, and unInit drops the subscription. The class also holds an extension
 * that tags extension data with room type 10001 and a platform string.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.Event.GiftDialogStatusEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.od.now_room.R;

public class ODGiftLogic extends BaseRoomLogic {

  private ComboGiftAimationCtrl mTopComboGiftAimationCtrl;
  private ComboGiftAimationCtrl mBottomComboGiftAimationCtrl;

  /**
   * Fixed parts joined with the device identifier from getImei, built once when the class loads.
   */
  private static final String PF =
      "huyu_m" + "-2001" + "-android-" + "odLove" + "-" + BasicUtils.getImei();

  /**
   * Kept in a field so unInit passes unsubscribe the same instance that init subscribed.
   */
  private Subscriber<GiftDialogStatusEvent> mGiftDialogStatusEvent =
      new Subscriber<GiftDialogStatusEvent>() {
        @Override public void onEvent(GiftDialogStatusEvent event) {
          // The cast assumes both views sit in a FrameLayout; any other parent type would throw
          // here.
          FrameLayout.LayoutParams topLP =
              (FrameLayout.LayoutParams) mTopComboGiftAimationCtrl.getLayoutParams();
          FrameLayout.LayoutParams BottomLP =
              (FrameLayout.LayoutParams) mBottomComboGiftAimationCtrl.getLayoutParams();
          // Open dialog: top 0 and bottom 60dp. Closed dialog: top 23dp and bottom 95dp. The dp
          // values are converted to pixels with the activity context.
          if (event.isOpen) {
            topLP.topMargin = 0;
            BottomLP.topMargin = DeviceManager.dip2px(mActivityContext, 60f);
          } else {
            topLP.topMargin = DeviceManager.dip2px(mActivityContext, 23f);
            BottomLP.topMargin = DeviceManager.dip2px(mActivityContext, 95f);
          }
          // Setting the params back makes the views lay out again with the changed margins.
          mTopComboGiftAimationCtrl.setLayoutParams(topLP);
          mBottomComboGiftAimationCtrl.setLayoutParams(BottomLP);
        }
      };

  @Override public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    NotificationCenter.defaultCenter()
        .subscriber(GiftDialogStatusEvent.class, mGiftDialogStatusEvent);
    mTopComboGiftAimationCtrl =
        (ComboGiftAimationCtrl) getViewById(R.id.combo_gift_animation_top);
    mBottomComboGiftAimationCtrl =
        (ComboGiftAimationCtrl) getViewById(R.id.combo_gift_animation_bottom);
    mTopComboGiftAimationCtrl.setTouchable(false);
    mBottomComboGiftAimationCtrl.setTouchable(false);
  }

  @Override public void unInit() {
    super.unInit();
    NotificationCenter.defaultCenter()
        .unsubscribe(GiftDialogStatusEvent.class, mGiftDialogStatusEvent);
  }

  private ExtensionBaseImpl localIconExtension = new ExtensionBaseImpl() {
    @Override public void process(ExtensionData extensionData) {
      // ODMessageLogic's extension acts only when roomType is 10001, the value written here.
      int roomType = 10001;
      extensionData.putInt("roomType", roomType);
      extensionData.putString("platfrom", PF);
    }

    @Override public void onCreate(Context context) {

    }

    @Override public void onDestroy() {

    }
  };
}
