/*
 * Two-button dialog fragment whose view is inflated eagerly in init, so the chained setters can
 * fill the title, message, buttons and a custom area before it is shown. onCreateDialog supplies a
 * transparent, centered, wrap-content window, and onCreateView returns the prebuilt view. Each
 * button click calls its listener, if one is set, and then dismisses the fragment. When the system
 * recreates the fragment, only the saved layout id comes back, so text, listeners and custom views
 * set earlier are gone. A static paint and width, shared by all instances, decide whether a
 * message fits on one line.
 */
package com.tencent.now.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class CustomizedDialog extends BaseDialogFragment {

  public enum DialogBtn {
    LEFT, RIGHT,
  }

  public interface OnDialogBtnClickListener {

    void onClick(final Dialog dialog, DialogBtn btn);
  }

  /**
   * Shared listener that just dismisses the dialog it is given, logging instead of throwing if
   * that fails.
   */
  public static final OnDialogBtnClickListener mDismissListener = new OnDialogBtnClickListener() {

    @Override
    public void onClick(final Dialog dialog, DialogBtn btn) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }
    }
  };

  private TextView mTitleTextView;

  private TextView mMsgTextView;

  private TextView mMsgWithoutTitleTextView;

  private OnDialogBtnClickListener mLeftClickListener;

  private OnDialogBtnClickListener mRightClickListener;

  private Button mLeftBtn;

  private Button mRightBtn;

  private View mContent;

  /**
   * Saved to instance state so a recreated fragment can inflate the same layout.
   */
  private int mLayoutRes;

  /**
   * Static and shared by every instance; init sets its text size so setMsg can measure message
   * width.
   */
  static Paint sContentPaint = new Paint();

  // 单行显示，行宽不能超过这个宽度
  static int sContentWidth;

  public static CustomizedDialog newInstance(Context context, int layout) {
    CustomizedDialog dialog = new CustomizedDialog();
    dialog.init(context, layout);
    return dialog;
  }

  public TextView getTitleTextView() {
    return mTitleTextView;
  }

  /**
   * Must run before any setter, since they all reach the views through the fields it fills. The
   * context argument is ignored and replaced with the app context, so inflation does not depend on
   * the caller's context.
   */
  public void init(Context context, int layout) {

    context = AppRuntime.getContext();
    sContentPaint.setTextSize(context.getResources()
        .getDimension(R.dimen.customized_dialog_content_text_size));
    sContentWidth = context.getResources().getDimensionPixelSize(R.dimen.customized_dialog_content_width);

    View v = LayoutInflater.from(context).inflate(layout, null, false);
    mTitleTextView = (TextView) v.findViewById(R.id.dialog_title);
    mMsgTextView = (TextView) v.findViewById(R.id.dialog_msg_text);
    mMsgWithoutTitleTextView = (TextView) v.findViewById(R.id.dialog_msg_text_without_title);

    mLeftBtn = (Button) v.findViewById(R.id.dialog_left_btn);
    mRightBtn = (Button) v.findViewById(R.id.dialog_right_btn);

    mLeftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mLeftClickListener != null) {
          // getDialog() is the window made in onCreateDialog; the listener runs first, then the
          // fragment dismisses itself, so a listener cannot keep the dialog open.
          mLeftClickListener.onClick(getDialog(), DialogBtn.LEFT);
        }
        dismissAllowingStateLoss();
      }
    });
    mRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mRightClickListener != null) {
          mRightClickListener.onClick(getDialog(), DialogBtn.RIGHT);
        }
        dismissAllowingStateLoss();
      }
    });
    // All three text views start hidden; setTitle, setMsg and setMsgWithoutTitle show them when
    // given non-empty text.
    mTitleTextView.setVisibility(View.GONE);
    mMsgTextView.setVisibility(View.GONE);
    mMsgWithoutTitleTextView.setVisibility(View.GONE);
    mLayoutRes = layout;
    mContent = v;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The transparent window background lets the layout's own root background be the visible one.
    Dialog dialog = new SafeDialog(getActivity(), R.style.AppDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window win = dialog.getWindow();
    win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams params = win.getAttributes();
    params.gravity = Gravity.CENTER;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    win.setAttributes(params);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // mContent is null only when the system recreated the fragment without newInstance; the layout
    // id then comes from savedInstanceState, which must be non-null in that case.
    if (mContent == null) {
      int layout = savedInstanceState.getInt("layout", R.layout.dialog_simple_layout);
      init(inflater.getContext(), layout);
    }
    return mContent;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("layout", mLayoutRes);
  }

  /**
   * 设置自定义View
   */
  public CustomizedDialog setCustomizedViewResId(int layoutResID) {
    // Each call appends another inflated view to the custom container and makes it visible; views
    // added earlier stay.
    LayoutInflater inflater = (LayoutInflater) mContent.getContext().getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
    View customizedView = inflater.inflate(layoutResID, null);
    LinearLayout customizedLayout = (LinearLayout) mContent.findViewById(R.id.customized_view_layout);
    customizedLayout.setVisibility(View.VISIBLE);
    customizedLayout.addView(customizedView);
    return this;
  }

  public CustomizedDialog setCustomizedViewResId(View customizedView) {
    LayoutInflater inflater = (LayoutInflater) mContent.getContext().getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
    // The given view is added as it is, so it must not already have a parent, or Android's addView
    // throws.
    LinearLayout customizedLayout = (LinearLayout) mContent.findViewById(R.id.customized_view_layout);
    customizedLayout.setVisibility(View.VISIBLE);
    customizedLayout.addView(customizedView);
    return this;
  }

  /**
   * 设置自定义View，并隐藏底部按钮区域
   */
  CustomizedDialog setFullyCustomized(int layoutResID) {
    // Adds the custom view first, then hides the bottom button zone, so the dialog shows no
    // buttons.
    setCustomizedViewResId(layoutResID);
    View buttonView = mContent.findViewById(R.id.dialog_bottom_btn_zone);
    buttonView.setVisibility(View.GONE);
    return this;
  }

  /**
   * 设置自定义背景
   */
  public CustomizedDialog setCustomizedBackground(Drawable bg) {
    mContent.findViewById(R.id.dialog_root_view).setBackgroundDrawable(bg);
    return this;
  }


  public CustomizedDialog setCustomizedBackground(int res) {
    setCustomizedBackground(mContent.getResources().getDrawable(res));
    return this;
  }

  public CustomizedDialog setTitle(String text) {
    if (mTitleTextView != null) {
      mTitleTextView.setText(text);
      // Null or empty text hides the title.
      mTitleTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    return this;
  }

  public void setTitle(int resId) {
    setTitle(mContent.getResources().getString(resId));

  }

  public CustomizedDialog setMsg(String text) {
    if (mMsgTextView != null) {
      if (TextUtils.isEmpty(text)) {
        mMsgTextView.setVisibility(View.GONE);
      } else {
        // Truncated to at most 511 characters before it is measured, so the width test sees the
        // text that is actually shown.
        text = limitLength(text);
        // 限定在一行之内时，设置Gravity为居中
        if (sContentPaint.measureText(text) < sContentWidth) {
          // Centering is only ever set, never reset, so a long message set after a short one on
          // the same dialog stays centered. Width is measured with the shared static paint, not
          // the TextView's own.
          mMsgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        mMsgTextView.setText(text);
        mMsgTextView.setVisibility(View.VISIBLE);
      }
    }
    // setMsg and setMsgWithoutTitle hide each other's view, so whichever ran last decides which
    // message shows.
    if (mMsgWithoutTitleTextView != null) {
      mMsgWithoutTitleTextView.setVisibility(View.GONE);
    }

    return this;
  }

  public CustomizedDialog setMsg(int resId) {
    setMsg(mContent.getResources().getString(resId));
    return this;
  }

  public CustomizedDialog setMsgWithoutTitle(int resId) {
    setMsgWithoutTitle(mContent.getResources().getString(resId));

    return this;
  }

  public CustomizedDialog setMsgWithoutTitle(String msg) {
    if (mMsgWithoutTitleTextView != null) {
      // limitLength reads msg.length() before the emptiness check, so msg must be non-null here,
      // unlike in setMsg.
      mMsgWithoutTitleTextView.setText(limitLength(msg));
      mMsgWithoutTitleTextView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
    if (mMsgTextView != null) {
      mMsgTextView.setVisibility(View.GONE);
    }

    return this;
  }

  public CustomizedDialog setLeftBtnClickListener(OnDialogBtnClickListener listener) {
    mLeftClickListener = listener;
    return this;
  }

  public CustomizedDialog setRightBtnClickListener(OnDialogBtnClickListener listener) {
    mRightClickListener = listener;
    return this;
  }

  /**
   * Keeps text of up to 512 characters whole; longer text is cut to its first 511, e.g. a
   * 600-character message becomes characters 0 to 510.
   */
  public String limitLength(String msg) {
    if (msg.length() > 1024 / 2) {
      return msg.substring(0, (1024 / 2) - 1);
    }
    return msg;
  }

  public CustomizedDialog setLeftBtnText(String msg) {
    if (mLeftBtn != null) {
      // An empty label hides the button, but a later non-empty label sets the text without making
      // the button visible again.
      if (TextUtils.isEmpty(msg)) {
        mLeftBtn.setVisibility(View.GONE);
      }
      mLeftBtn.setText(msg);
    }
    return this;
  }

  public void setLeftBtnText(int resId) {
    setLeftBtnText(mContent.getResources().getString(resId));
  }

  public CustomizedDialog setRightBtnText(String msg) {
    if (mRightBtn != null) {
      if (TextUtils.isEmpty(msg)) {
        mRightBtn.setVisibility(View.GONE);
      }
      mRightBtn.setText(msg);
    }
    return this;
  }

  public void setRightBtnText(int resId) {
    setRightBtnText(mContent.getResources().getString(resId));
  }

  public CustomizedDialog setLeftBtn(String msg, OnDialogBtnClickListener listener) {
    setLeftBtnText(msg);
    setLeftBtnClickListener(listener);
    return this;
  }

  /**
   * Returns void, so unlike the String variant it cannot be chained.
   */
  public void setLeftBtn(int msgResId, OnDialogBtnClickListener listener) {
    setLeftBtnText(msgResId);
    setLeftBtnClickListener(listener);
  }

  public CustomizedDialog setRightBtn(String msg, OnDialogBtnClickListener listener) {
    setRightBtnText(msg);
    setRightBtnClickListener(listener);
    return this;
  }

  public void setRightBtn(int msgResId, OnDialogBtnClickListener listener) {
    setRightBtnText(msgResId);
    setRightBtnClickListener(listener);
  }

  public CustomizedDialog setLeftBtnColor(int color) {
    mLeftBtn.setTextColor(color);
    return this;
  }

  public CustomizedDialog setLeftBtnColorStateList(ColorStateList colors) {
    mLeftBtn.setTextColor(colors);
    return this;
  }

  public CustomizedDialog setRightBtnColor(int color) {
    mRightBtn.setTextColor(color);
    return this;
  }

  public CustomizedDialog setRightBtnColorStateList(ColorStateList colors) {
    mRightBtn.setTextColor(colors);
    return this;
  }

  public CustomizedDialog setOnlyOneBtn(String msg, OnDialogBtnClickListener listener) {
    // Turns the right button into the only one: black text, single-button background, and the
    // divider and left button hidden. A left listener set earlier stays stored, but its button
    // cannot be seen.
    mRightBtn.setText(msg);
    mRightBtn.setTextColor(Color.BLACK);
    mRightBtn.setBackgroundResource(R.drawable.dialog_alert_btn_bg);
    mRightClickListener = listener;
    View divider = mContent.findViewById(R.id.dialog_vert_divider);
    divider.setVisibility(View.GONE);
    mLeftBtn.setVisibility(View.GONE);
    return this;
  }

  public CustomizedDialog setMsgMaxLines(int lines) {
    // Applies only to the message shown with a title, not to the without-title message.
    mMsgTextView.setSingleLine(false);
    mMsgTextView.setMaxLines(lines);
    return this;
  }

  public CustomizedDialog enableLeftBtn(boolean enable) {
    mLeftBtn.setEnabled(enable);
    return this;
  }

  public CustomizedDialog enableRightBtn(boolean enable) {
    mRightBtn.setEnabled(enable);
    return this;
  }

  public CustomizedDialog enableOnlyOneBtn(boolean enable) {
    // The single button left by setOnlyOneBtn is the right one.
    return enableRightBtn(enable);
  }

  @Override
  public void dismiss() {
    // Exceptions from the base dismissal are logged rather than thrown, in both dismiss variants.
    try {
      super.dismiss();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  @Override
  public void dismissAllowingStateLoss() {
    try {
      super.dismissAllowingStateLoss();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    // getDialog() is null until the dialog is created on show, so calling this earlier does
    // nothing.
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.setOnKeyListener(onKeyListener);
    }
  }
}
