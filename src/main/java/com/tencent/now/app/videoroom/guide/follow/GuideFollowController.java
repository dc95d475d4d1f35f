/*
 * Shows a one-time follow-guide popup below the anchor view. checkNeedPopup asks the presenter,
 * whose IView callback schedules mShowRunnable after the server's delay in seconds. The show step
 * requires the anchor view and its ancestors to be visible and no DismissEvent suppression to be
 * active. It then shows the popup, records it to the server and schedules a dismissal 3 s later.
 * Listener callbacks go to the anchor view itself, and clear() cancels pending tasks and drops
 * references.
 */
package com.tencent.now.app.videoroom.guide.follow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.room.R;

import java.util.concurrent.atomic.AtomicInteger;

public class GuideFollowController implements ThreadCenter.HandlerKeyable {

  private static final int DELAY_DISMISS = 3 * 1000; // 3s dismiss
  private static final String TAG = "GuideFollowController";

  private long mAnchorUin;
  private Context mContext;
  private OnFollowPopupAction mListener;
  private GuideFollowPresenter mPresenter;
  private PopupWindow mPopupWindow;
  private View mUpView;
  private boolean isChecked = false;
  /**
   * Counts outstanding DismissEvent(true) events; the popup is shown only while it is 0.
   */
  private AtomicInteger mInteger = new AtomicInteger(0);

  public GuideFollowController(long anchorUin, Context context, View upView, String title) {
    mAnchorUin = anchorUin;
    mContext = context;
    mUpView = upView;
    // Field initializers run before the constructor body, so mView is already set when it is
    // handed to the presenter.
    mPresenter = new GuideFollowPresenter(mAnchorUin, mView);
    // upView must implement OnFollowPopupAction or this cast throws.
    mListener = (OnFollowPopupAction) upView;
    createPopupWindow(title);
  }

  private Eventor mEvent = new Eventor()
    .addOnEvent(new OnEvent<DismissEvent>() {
      @Override
      public void onRecv(DismissEvent event) {
        if (event == null) {
          return;
        }
        if (event.isDismiss) {
          mInteger.getAndIncrement();
        } else {
          mInteger.getAndDecrement();
          // Clamped at 0 so unmatched false events build no credit: after true, true, false the
          // count is 1 and the popup stays suppressed.
          if (mInteger.get() < 0) {
            mInteger.set(0);
          }
        }
      }
    });

  public void clear() {
    cancelPopup();
    mContext = null;
    mUpView = null;
    mListener = null;
    mPresenter.clear();
    mEvent.removeAll();
    ThreadCenter.clear(this);
  }

  public void cancelPopup() {
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      try {
        mPopupWindow.dismiss();
      } catch (IllegalArgumentException e) {

      }
    }
    // Pending show and dismiss tasks are removed even when nothing is showing, so a scheduled show
    // cannot fire later.
    ThreadCenter.removeUITask(this, mDismissRunnable);
    ThreadCenter.removeUITask(this, mShowRunnable);
  }

  public void checkNeedPopup() {
    LogUtil.e(TAG, "checkNeedPopup");
    if (isChecked || AppConfig.isQQPlugin()) {
      return;
    }
    // Set before the request, so a failed or timed-out check is not retried by this controller.
    isChecked = true;
    mPresenter.checkNeedPopup();
  }

  private void createPopupWindow(String tips) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.guide_follow_popup_layout, null);
    TextView tipsTv = (TextView) view.findViewById(R.id.guide_follow_tips_tv);
    if (tipsTv != null) {
      tipsTv.setText(tips);
    }
    mPopupWindow = new PopupWindow(view,
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mPopupWindow.setFocusable(true);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setAnimationStyle(R.style.PopupFadeInOutAnim);
    // Alpha 0 gives the popup a fully transparent background.
    ColorDrawable sd = new ColorDrawable(0x00FFFFFF);
    mPopupWindow.setBackgroundDrawable(sd);
  }

  private IView mView = new IView() {
    @Override
    public void showPopupWindow(GuideModel model) {
      if (model == null) {
        return;
      }
      if (!model.isGuideCanUse) {
        return;
      }
      if (!model.isShowFollowGuide) {
        return;
      }
      LogUtil.e(TAG, "showPopupWindow");
      // mPopupDelay is in seconds: a delay of 10 posts the show task 10000 ms later.
      ThreadCenter.postDelayedUITask(GuideFollowController.this, mShowRunnable, model.mPopupDelay * 1000);
    }
  };

  private void showPopupWindow() {
    if (mUpView == null || mUpView.getVisibility() != View.VISIBLE ||
      mUpView.getMeasuredHeight() <= 0 || mUpView.getMeasuredWidth() <= 0 ||
      mInteger.get() > 0) {
      return;
    }
    ViewParent upbvParent = mUpView.getParent();
    boolean upvisible = true;
    // Any invisible ancestor, up to the first parent that is not a View, blocks the popup.
    while (upbvParent != null && upbvParent instanceof View){
      View tmpPar = (View)upbvParent;
      if (tmpPar.getVisibility() != View.VISIBLE){
        upvisible = false;
        break;
      }
      upbvParent = upbvParent.getParent();
    }
    if (!upvisible) {
      LogUtil.e(TAG, "up view is not visible, mInteger " + mInteger.get());
      return;
    }
    // upView must be an AnchorInfoCtrl. x comes from its follow-button offset, and y sits 85 px
    // below its bottom edge.
    int x = ((AnchorInfoCtrl)mUpView).getFollowBtnOffset();
    int y = mUpView.getBottom() + 85;
    LogUtil.e(TAG, "pop pos is x: " + x + ", y: " + y);
    try {
      if (mPopupWindow != null) {
        mPopupWindow.showAtLocation((View) mUpView.getParent(), Gravity.TOP | Gravity.LEFT, x, y);
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    // Recording and the 3 s dismiss still run if showAtLocation threw.
    recordPopup();
    ThreadCenter.postDelayedUITask(this, mDismissRunnable, DELAY_DISMISS);
  }

  private void recordPopup() {
    LogUtil.i(TAG, "record popup time");
    long time = TimeUtil.getServerCurTime();
    mPresenter.recordPopup(time);
  }

  private Runnable mShowRunnable = new Runnable() {
    @Override
    public void run() {
      LogUtil.e(TAG, "mShowRunnable");
      showPopupWindow();
      // Notified after showPopupWindow returns, whether or not its guards let the popup appear.
      if (mListener != null) {
        mListener.onPopupShow();
      }
    }
  };

  private Runnable mDismissRunnable = new Runnable() {
    @Override
    public void run() {
      LogUtil.e(TAG, "mDismissRunnable");
      if (mPopupWindow != null && mPopupWindow.isShowing()) {
        try {
          mPopupWindow.dismiss();
        } catch (IllegalArgumentException e) {
        }
      }
      if (mListener != null) {
        // take some time to dismiss
        ThreadCenter.postDelayedUITask(GuideFollowController.this, new Runnable() {
          @Override
          public void run() {
            mListener.onPopupDismiss();
          }
        }, 550);
      }
    }
  };

}
