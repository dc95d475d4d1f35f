/*
 * Runs the room's operating-activity widgets through two UI controllers: a right one for view id
 * 0, always built in init, and a left one built only when iconbg is given. init registers a push
 * listener with OperatingActivityMgr and schedules mAct for 5 seconds later, which enables
 * mIsCanShowCtrl and makes the first pull. Pulled and pushed notifications are routed by view id,
 * and IHasActWidgetListener hears whether a right widget exists. uninit undoes all of this and
 * must follow init.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.view.View;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.framework.channel.CsTask;

import java.util.List;

/***
 *  拉取运营活动：进入直播间5s后根据room_id查询一次，并监听活动push
 */
public class OperatingActivityController implements ThreadCenter.HandlerKeyable {
  private static final String TAG = "OperatingActivityController";

  /**
   * Built in init; most methods use it without a null check, so they need init to have run first.
   */
  private OperatingActivityUIController mRightUiController;
  private OperatingActivityUIController mLeftUiController;

  /**
   * Kept so uninit can cancel a reply that is still pending.
   */
  private CsTask mCsTask;

  private Activity mActivity;
  private RoomContext mRoomContext;
  private long mAnchorUin = 0l;
  /**
   * False until the delayed first pull runs, and false again after uninit; each push passes it to
   * pushComplete.
   */
  private boolean mIsCanShowCtrl = false;
  protected boolean mIsNeedShowView = true;

  /**
   * Posted with this object as handler key, so ThreadCenter.clear(this) in uninit drops it if the
   * room is left within 5 seconds.
   */
  private Runnable mAct = new Runnable() {
    @Override
    public void run() {
      //进入直播间5s后查询一次
      //不同UI组件，在不同IsCanShowCtrl情况下，显示表现逻辑不同
      mIsCanShowCtrl = true;

      if (mRoomContext != null) {
        fetchActInfo(mRoomContext.getMainRoomId(), mAnchorUin);
        LogUtil.i(TAG, "first time enter the room");
      }
    }
  };

  public OperatingActivityController() {
  }

  private IHasActWidgetListener mHasActWidgetListener;

  /**
   * Gets true when a pull yields a view-id-0 notification, and false when a pull returns nothing
   * or when an op_type 2 push reaches a controller whose act type is 2.
   */
  public interface IHasActWidgetListener {
    void onCallBack(boolean hasActWidget);
  }

  public void setHasActWidgetListener(IHasActWidgetListener listener) {
    mHasActWidgetListener = listener;
  }

  public void removeHasActWidgetListener(IHasActWidgetListener listener) {
    mHasActWidgetListener = null;
  }

  /**
   * View id 0 gives the right controller; any other value, negatives included, gives the left one,
   * which may be null.
   */
  private OperatingActivityUIController getUIController(int viewid) {
    OperatingActivityUIController vc;
    if (viewid == 0) {
      vc = mRightUiController;
    } else {
      vc = mLeftUiController;
    }
    return vc;
  }

  private OperatingActivityMgr.IPushOperatingActivityListener mPushOperatingActivityListener
      = new OperatingActivityMgr.IPushOperatingActivityListener() {
    @Override
    public void onPushComplete(pbroomactpush.PushRoomActData notification) {
      LogUtil.i(TAG, "mPushOperatingActivityListener data");
      if (notification == null) {
        return;
      }
      // A non-zero view id with no left controller yields null, and the push is dropped.
      OperatingActivityUIController uiController = getUIController(notification.view_id.get());
      if (uiController != null) {
        int actType = uiController.getActType();
        LogUtil.i(TAG, "mPushOperatingActivityListener actType = " + actType + ",viewId:" + notification.view_id.get());
        uiController.pushComplete(notification, mIsCanShowCtrl);
        if (actType == 2) {
          if (notification != null && notification.op_type.get() == 2 && mHasActWidgetListener != null) {
            mHasActWidgetListener.onCallBack(false);
          }
        }
      }
    }
  };

  /**
   * 查询活动
   */
  public void fetchActInfo(final long roomId) {
    fetchActInfo(roomId, mAnchorUin);
  }

  private void fetchActInfo(final long roomId, final long anchorUin) {
    LogUtil.e(TAG, "fetchActInfo,roomId=" + roomId + ",anchorUin=" + anchorUin);

    // Each call overwrites mCsTask, so uninit can cancel only the latest request.
    mCsTask = AppRuntime.getComponent(OperatingActivityMgr.class).fetchActInfo(roomId, new OperatingActivityMgr.IFetchOperatingActivityListener() {
      @Override
      public void onComplete(List<pbroomactpull.ActNotification> list) {
        // A null list means the pull failed or returned a non-zero result code; both sides are
        // then cleared as for an empty list.
        if (list == null || list.size() == 0) {
          if (mLeftUiController != null) {
            mLeftUiController.actInfoNull();
          }
          mRightUiController.actInfoNull();
          if (mHasActWidgetListener != null) {
            mHasActWidgetListener.onCallBack(false);
          }
        } else {
          pbroomactpull.ActNotification rightInfo = null;
          pbroomactpull.ActNotification leftInfo = null;
          // Scans from last to first, so for each side the entry nearest the front wins: right
          // entries at indices 1 and 3 leave index 1. Negative view ids are ignored.
          for (int i = list.size() - 1; i >= 0; i--) {
            pbroomactpull.ActNotification info = list.get(i);
            if (info.view_id.get() == 0) {
              rightInfo = info;
            } else if (info.view_id.get() > 0) {
              leftInfo = info;
            }
          }

          // With a non-empty list that has no view-id-0 entry, the has-widget listener is not
          // called.
          if (rightInfo != null) {
            mRightUiController.updateActInfo(rightInfo, roomId, anchorUin);
            if (mHasActWidgetListener != null) {
              mHasActWidgetListener.onCallBack(true);
            }
          } else {
            mRightUiController.actInfoNull();
          }

          if (mLeftUiController != null) {
            if (leftInfo != null) {
              mLeftUiController.updateActInfo(leftInfo, roomId, anchorUin);
            } else {
              mLeftUiController.actInfoNull();
            }
          }
        }
      }
    });
  }

  public void init(Activity activity, RoomContext roomContext, View rootView, View iconbg, View defaultSharedViewBg) {
    AppRuntime.getComponent(OperatingActivityMgr.class).init();
    mActivity = activity;
    mRoomContext = roomContext;
    mRightUiController = new OperatingActivityUIController(this, mRoomContext,
        activity, rootView, defaultSharedViewBg, 0);

    if (iconbg != null) {
      mLeftUiController = new OperatingActivityUIController(this, mRoomContext, activity,
          iconbg, defaultSharedViewBg, 1);
    }

    if (mRoomContext.getAnchorInfo() != null) {
      mAnchorUin = mRoomContext.getAnchorInfo().uin;
    }

    //runnable for act need fetch
    ThreadCenter.postDelayedUITask(this, mAct, 5000L);

    // Pushes that arrive before the delayed pull reach the UI controllers with mIsCanShowCtrl
    // still false.
    AppRuntime.getComponent(OperatingActivityMgr.class).addPushListener(mPushOperatingActivityListener);
  }

  public void uninit() {
    AppRuntime.getComponent(OperatingActivityMgr.class).removePushListener(mPushOperatingActivityListener);
    ThreadCenter.clear(this);

    if (mLeftUiController != null) {
      mLeftUiController.uninit();
    }
    mRightUiController.uninit();
    mIsCanShowCtrl = false;

    // Cancelling keeps a late reply from reaching UI controllers that are already torn down.
    if (mCsTask != null) {
      mCsTask.cancel();
      mCsTask = null;
    }

    onDestroyOperActView();
  }

  private void onDestroyOperActView() {
    if (mLeftUiController != null) {
      mLeftUiController.onDestroyOperActView();
    }
    mRightUiController.onDestroyOperActView();
  }

  /**
   * Only the right widget's image control is animated, over 300 ms; nothing happens if that
   * control is absent.
   */
  public void showCtrl(boolean show) {
    RoomImageActCtrl vc = mRightUiController.getRoomImageActCtrl();
    if (vc == null) return;
    if (show) {
      vc.showAnim(300L);
    } else {
      vc.hideAnim(300L);
    }
  }

  public void setNeedShowView(boolean needShow) {
    mIsNeedShowView = needShow;
  }

  public void showActView() {
    if (mLeftUiController != null) {
      mLeftUiController.showActView();
    }
    mRightUiController.showActView();
  }

  public void hideActView() {
    if (mLeftUiController != null) {
      mLeftUiController.hideActView();
    }
    mRightUiController.hideActView();
  }

  public void onResume() {
    if (mLeftUiController != null) {
      mLeftUiController.onResume();
    }
    mRightUiController.onResume();
  }

  public void onPause() {
    if (mLeftUiController != null) {
      mLeftUiController.onPause();
    }
    mRightUiController.onPause();
  }

  public void onStop() {
    if (mLeftUiController != null) {
      mLeftUiController.onStop();
    }
    mRightUiController.onStop();
  }

  public void changeOfficialMicstate(OfficialPendentInfo notify) {
    if (mLeftUiController != null) {
      mLeftUiController.changeOfficialMicstate(notify);
    }
    mRightUiController.changeOfficialMicstate(notify);
  }
}
