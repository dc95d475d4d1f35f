/*
 * Room logic that owns a watermark controller and, unless the AppConfig plugin check is true, an
 * operating-activity controller. Both are wired to views by id in init and released in unInit. The
 * plugin's commands call forceHide and forceShow, the activity visibility setters and the link-mic
 * methods, and the activity lifecycle callbacks are forwarded to the activity controller. Two
 * flags record whether the link-mic view is visible and whether it may overlap the activity
 * button, and together they decide when that button view is hidden.
 */
package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.CooperateWaterMarkCtrl;
import com.tencent.now.app.videoroom.logic.OperatingActivityController;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class CooperateWaterMarkLogic extends BaseRoomLogic {

  /**
   * Created in init() on every path. The methods that use it without a null check therefore rely
   * on init() having run.
   */
  private CooperateWaterMarkCtrl mCooperateWaterMarkCtrl;
  /**
   * Null when the AppConfig plugin check is true, which is why every use is guarded.
   */
  private OperatingActivityController mOperatingActivityController;//运营活动

  /**
   * Set by link-mic commands. It only affects the button when linkMicMayOverLap or show(false)
   * runs afterwards.
   */
  boolean mLinkMicVisible = false;
  //连麦的按钮与角标重叠偏移
  boolean mLinkMicMayOverLap = false;

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    if (!AppConfig.isWeiShiPlugin()) {
      mOperatingActivityController = new OperatingActivityController();
      mOperatingActivityController.init(getActivity(),mRoomContext,getViewById(R.id.oper_act_view),getViewById(R.id.oper_act_view_left), getViewById(R.id.business_view));
    }

    mCooperateWaterMarkCtrl = new CooperateWaterMarkCtrl();
    mCooperateWaterMarkCtrl.init(getViewById(R.id.cooperate_water_mark));

  }

  @Override
  public void unInit(){
    super.unInit();
    mCooperateWaterMarkCtrl.unInit();
    if (mOperatingActivityController != null) {
      mOperatingActivityController.uninit();
    }
  }

  public void forceHide(){
    mCooperateWaterMarkCtrl.forceHide();
  }

  public void forceShow(){
    mCooperateWaterMarkCtrl.forceShow();
  }

  public void showCtrl(boolean bVisible) {
    if (mOperatingActivityController != null){
      mOperatingActivityController.showCtrl(bVisible);
    }
  }

  /**
   * Only VISIBLE and INVISIBLE are handled; GONE or any other value leaves the controller
   * untouched.
   */
  public void setmOperatingActivityControllerVisible(int visible){
    if (mOperatingActivityController != null) {

      if (visible == View.VISIBLE){
        mOperatingActivityController.setNeedShowView(true);
        mOperatingActivityController.showActView();
      } else if (visible == View.INVISIBLE){
        mOperatingActivityController.setNeedShowView(false);
        mOperatingActivityController.hideActView();
      }

    }
  }

  @Override
  public void onLandScape(boolean landscape){
    super.onLandScape(landscape);
    // Repositions the button only for the offline KSong room type, and only when switching into
    // landscape.
    if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFLINE_KSONG_ROOM && landscape){
      changeOperaViewPosition();
    }
  }

  /**
   * Moves the activity button to the top-right with an 80 dp top margin, which is 240 px at
   * density 3.
   */
  private void changeOperaViewPosition(){
    View portraitImage = getViewById(R.id.oper_act_view);
    // The cast requires the view's parent to be a FrameLayout.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) portraitImage.getLayoutParams();
    params.gravity = Gravity.TOP | Gravity.RIGHT;
    params.topMargin = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, AppRuntime.getContext()
            .getResources().getDisplayMetrics());
    portraitImage.setLayoutParams(params);
  }

  @Override
  public void onActivityPause() {
    if (mOperatingActivityController != null){
      mOperatingActivityController.onPause();
    }
  }

  @Override
  public void onActivityResume() {
    if (mOperatingActivityController != null){
      mOperatingActivityController.onResume();
    }
  }

  @Override
  public void onActivityStop() {
    if (mOperatingActivityController != null){
      mOperatingActivityController.onStop();
    }
  }

  /**
   * show(true) always reveals the button. show(false) hides it only while the link-mic view is
   * visible and may overlap; otherwise the button is left as it is.
   */
  public void show(boolean show){
    if(show){
      getViewById(R.id.oper_act_view).setVisibility(View.VISIBLE);
    }else {
      //连麦可见且可能与活动按钮重叠时才隐藏活动按钮
      if (mLinkMicMayOverLap && mLinkMicVisible){
        getViewById(R.id.oper_act_view).setVisibility(View.GONE);
      }
    }
  }

  /**
   * 官方房间角标
   */
  public void changeOfficialMicstate(OfficialPendentInfo officialInfo) {
    if (mOperatingActivityController != null) {
      mOperatingActivityController.changeOfficialMicstate(officialInfo);
    }
  }

  public void recordLinkMicVisible(boolean bVisible) {
    mLinkMicVisible = bVisible;
  }

  /**
   * Unlike show(false), this also makes the button visible again when either flag is false, so it
   * can undo an earlier hide.
   */
  public void linkMicMayOverLap(boolean bOverLap) {
    mLinkMicMayOverLap = bOverLap;
    if (mLinkMicVisible && mLinkMicMayOverLap){
      getViewById(R.id.oper_act_view).setVisibility(View.GONE);
    }else {
      getViewById(R.id.oper_act_view).setVisibility(View.VISIBLE);
    }
  }
}
