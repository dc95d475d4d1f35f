/*
 * Builds a share panel shown as a dialog at the bottom of the screen: onCreateDialog inflates the
 * layout, initView wires the share-target buttons and the optional title, and a posted UI task
 * then runs showAnimator to slide each row up. The helper, title and background setters must be
 * called before the dialog is created, because onCreateDialog and initView read them only then.
 * Every button click is forwarded to the abstract onShareIconClick, so subclasses decide what each
 * target does. onDestroyView clears and drops the helper, so a new one must be set before the
 * dialog is built again.
 */
package com.tencent.now.app.share.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

import java.util.Map;

/**
 * 分享操作面板
 */
public abstract class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  /**
   * Inflated panel root; set in onCreateDialog before initView runs, since initView finds every
   * child view through it.
   */
  public View mRootView;
  /**
   * Share delegate; initView reads it for the secret-title rule, and onDestroyView clears it and
   * sets it to null.
   */
  public ShareDelegate mHelper;
  public ShareDismissListener mOnDismissListener;
  private TextView mCancelView;
  private ImageView mWchatTimeBtn;
  private ImageView mWchatBtn;
  private ImageView mQQBtn;
  private ImageView mQzoneBtn;
  private ImageView mSinaBtn;
  private View mWchatTimeLayout;
  private View mWchatLayout;
  private View mQQLayout;
  private View mQzoneLayout;
  private View mSinaLayout;
  /**
   * Null at creation means a transparent window with no dimming; a drawable set earlier by
   * setBackgroundNormal turns on half dimming instead.
   */
  private ColorDrawable backgroundColorDrawable;
  private String shareTitle;
  /**
   * Custom title view; when set it takes precedence over the shareTitle text.
   */
  private View titleLayout;
  private TextView shareTitleView;
  private ViewGroup titleContainer;

  public void setOnDismissListener(ShareDismissListener onDismissListener) {
    mOnDismissListener = onDismissListener;
  }

  public void setShareDialogHelper(ShareDelegate helper) {
    mHelper = helper;
  }

  /**
   * Besides storing the helper, this passes the short-video data into it at once, so helper must
   * not be null here.
   */
  public void setShortVideoShareDialogHelper(ShareDelegate helper, Map<String, Object> shortVideo) {
    this.mHelper = helper;
    helper.setShareObjectWithShortVideoData(shortVideo);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Built from getActivity, so the fragment must be attached when the dialog is created.
    Dialog mDialog = new Dialog(getActivity());
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Inflated with a null parent, so the root's XML layout params are dropped; the window
    // attributes set below decide the panel's size and position.
    LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
    mRootView = inflater.inflate(R.layout.dialog_live_share, null, false);
    mDialog.setContentView(mRootView);
    mDialog.setCanceledOnTouchOutside(true);

    // Must run after mRootView is assigned, because every lookup in initView goes through it.
    initView();

    Window dialogWindow = mDialog.getWindow();

    // The transparent drawable is kept in the field, so if this instance builds its dialog a
    // second time the else branch runs and dims the screen by half.
    if (backgroundColorDrawable == null) {
      backgroundColorDrawable = new ColorDrawable(Color.TRANSPARENT);
      dialogWindow.setDimAmount(0);
    } else {
      dialogWindow.setDimAmount(0.5f);
    }
    dialogWindow.setBackgroundDrawable(backgroundColorDrawable);

    // Anchors the window to the bottom at full width, with height wrapping the panel.
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = LayoutParams.MATCH_PARENT;

    lp.height = LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
    dialogWindow.setWindowAnimations(R.style.PopupAnimation);

    // Deferred to a later UI-thread pass so it runs after onCreateDialog returns; showAnimator
    // returns early if the fragment was detached in the meantime.
    ThreadCenter.postDefaultUITask(new Runnable() {
      @Override
      public void run() {
        showAnimator();
      }
    });

    return mDialog;
  }

  private void initView() {
    mWchatTimeLayout = mRootView.findViewById(R.id.share_wchat_timelin_layout);
    mQQLayout = mRootView.findViewById(R.id.share_qq_layout);
    mWchatLayout = mRootView.findViewById(R.id.share_wchat_layout);
    mQzoneLayout = mRootView.findViewById(R.id.share_qzone_layout);
    mSinaLayout = mRootView.findViewById(R.id.share_sina_layout);

    // All five target rows start invisible; showAnimator sets each one back to alpha 1 when its
    // slide begins.
    mWchatTimeLayout.setAlpha(0);
    mQQLayout.setAlpha(0);
    mWchatLayout.setAlpha(0);
    mQzoneLayout.setAlpha(0);
    mSinaLayout.setAlpha(0);

    mWchatTimeBtn = (ImageView) mRootView.findViewById(R.id.share_wchat_timeline_btn);
    // Inside the plugin host, every target row except mSinaLayout can be hidden by its own
    // NowPluginProxy switch; outside the plugin, these checks hide nothing.
    if (BasicUtils.isRunningPlugin() && !NowPluginProxy.isShowShareToPyq()) {
      mWchatTimeLayout.setVisibility(View.GONE);
    }
    mWchatBtn = (ImageView) mRootView.findViewById(R.id.share_wchat_btn);
    if (BasicUtils.isRunningPlugin() && !NowPluginProxy.isShowShareToWX()) {
      mWchatLayout.setVisibility(View.GONE);
    }
    mQQBtn = (ImageView) mRootView.findViewById(R.id.share_qq_btn);
    if (BasicUtils.isRunningPlugin() && !NowPluginProxy.isShowShareToQQ()) {
      mQQLayout.setVisibility(View.GONE);
    }
    mQzoneBtn = (ImageView) mRootView.findViewById(R.id.share_qzone_btn);
    if (BasicUtils.isRunningPlugin() && !NowPluginProxy.isShowShareToQzone()) {
      mQzoneLayout.setVisibility(View.GONE);
    }
    mSinaBtn = (ImageView) mRootView.findViewById(R.id.share_sina_btn);
    mCancelView = (TextView) mRootView.findViewById(R.id.share_cancel);
    shareTitleView = (TextView) mRootView.findViewById(R.id.secret_share_title);

    titleContainer = (ViewGroup) mRootView.findViewById(R.id.custom_title_layout);
    // For secret shares the helper decides whether the built-in title text shows; the text-title
    // branch below can still make it visible.
    if (mHelper != null && mHelper.isSecret()) {
      shareTitleView.setVisibility(mHelper.isSecretTextVisible() ? View.VISIBLE : View.GONE);
    }

    // A custom title view wins over a text title. The text is parsed as HTML, so a title like
    // "<b>Hi</b>" shows in bold.
    if (titleLayout != null) {
      titleContainer.addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT));
    } else if (!TextUtils.isEmpty(shareTitle)) {
      shareTitleView.setVisibility(View.VISIBLE);
      shareTitleView.setText(Html.fromHtml(shareTitle));
    }

    // All clicks arrive at onClick, which passes the view on to onShareIconClick.
    mWchatTimeBtn.setOnClickListener(this);
    mWchatBtn.setOnClickListener(this);
    mQQBtn.setOnClickListener(this);
    mQzoneBtn.setOnClickListener(this);
    mSinaBtn.setOnClickListener(this);
    mCancelView.setOnClickListener(this);
  }

  @Override
  public void onDestroyView() {
    // Clears the helper before the view is torn down and sets it to null, so it is not reused with
    // a later view.
    if (mHelper != null) {
      mHelper.clear();
      mHelper = null;
    }
    super.onDestroyView();
  }

  /**
   * Only has an effect if called before onCreateDialog: it gives an opaque black window background
   * and a dim amount of 0.5.
   */
  public void setBackgroundNormal() {
    backgroundColorDrawable = new ColorDrawable(Color.parseColor("#ff000000"));
  }

  public void setShareTitle(String title) {
    shareTitle = title;
  }

  /**
   * Overload that takes a view; initView adds it to titleContainer, filling the container.
   */
  public void setShareTitle(View layout) {
    titleLayout = layout;
  }

  private void showAnimator() {

    // The posted task may run after the fragment has been removed; it stops here so it does not
    // animate views of a detached fragment.
    if (!isAdded()) {
      return;
    }

    // Each row slides up from this pixel offset to its resting position.
    int willDistance = AppRuntime.getContext().getResources().getDimensionPixelSize(R.dimen
                                                                                         .live_share_dialog_height);
    // The cancel view comes first, then the targets. With a 40 ms stagger, index 5 (mSinaLayout)
    // starts 200 ms after the first row and ends at 600 ms.
    final View[] mShareImageArray =
        {mCancelView, mWchatLayout, mWchatTimeLayout, mQQLayout, mQzoneLayout,
            mSinaLayout};

    int maxLength = mShareImageArray.length;

    for (int i = 0; i < maxLength; i++) {
      final int index = i;
      // Rows hidden with GONE still get an animator but are not drawn.
      ObjectAnimator pvh = ObjectAnimator.ofFloat(mShareImageArray[i], "translationY", willDistance, 0f);
      pvh.setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
      pvh.setStartDelay(i * 40);
      pvh.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        // Alpha is raised only when the delayed start fires, so a row never appears at its resting
        // spot before its slide begins.
        @Override
        public void onAnimationStart(Animator animation) {
          mShareImageArray[index].setAlpha(1);
        }
      });
      pvh.start();
    }
  }

  @Override
  public void onClick(View v) {
    // Every listener registered in initView lands here, and the subclass tells targets apart by
    // the view passed in.
    onShareIconClick(v);
  }

  /**
   * 分享图标点击监听
   */
  public abstract void onShareIconClick(View v);
}
