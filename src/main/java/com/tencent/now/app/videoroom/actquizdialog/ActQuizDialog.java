/*
 * Shows a quiz question in a centered dialog fragment, lets the user pick one answer and confirm
 * it, and reports the choice through a listener. The quiz data travels as a serializable argument,
 * is read back in onCreateView, and is shared with the choice adapter, which holds the current
 * selection and calls onSelectChanged. While the quiz is open and unanswered, a one-second task
 * refreshes the countdown, the bottom hints and the confirm button. It stops rescheduling once the
 * data reports time up or an earlier selection, and pending tasks are cleared on detach.
 */
package com.tencent.now.app.videoroom.actquizdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

import java.text.DecimalFormat;

/**
 * 答题活动 弹窗
 */
public class ActQuizDialog extends BaseDialogFragment implements ThreadCenter.HandlerKeyable {
  /**
   * Receives the confirmed answer together with the callback name and question id taken from the
   * quiz data.
   */
  public interface ActQuizDialogListener {
    /**
     * 选择答案回调方法
     */
    void onSelected(String jsCallback, String ques_id, String item);
  }

  /**
   * Held only in this field and not in the arguments, so it is null unless setListener is called
   * on this instance; the confirm handler checks for that.
   */
  private ActQuizDialogListener mListener;
  private ViewGroup mDialogView;
  private TextView mTitleTv, mBottomTv1, mBottomTv2;
  private Button mConfirmBtn, mCloseBtn;
  private ImageView mBgIv;
  private ActQuizChoiceAdapter mAdapter;
  private RecyclerView mRecyclerView;
  /**
   * Read from the arguments in onCreateView; every refresh method assumes it is non-null.
   */
  private ActQuizData mData;

  /**
   * 定时检查活动是否结束 runnable
   */
  private Runnable mCountDownRunnable = new Runnable() {
    @Override
    public void run() {
      // The tick can arrive before the view is built, so it does nothing until both the data and
      // the adapter exist.
      if (mData == null || mAdapter == null)
        return;

      // Once time is up, answers can no longer be picked; refreshUI then stops scheduling further
      // ticks.
      if (mData.isTimeUp()) {
        mAdapter.setIsClickable(false);
      }
      refreshUI();
    }
  };

  public static ActQuizDialog newInstance(String data, String jsCallback, ActQuizDialogListener listener) {
    ActQuizData actQuizData = new ActQuizData();
    actQuizData.jsCallback = jsCallback;
    // The callback is set on the data before serializing, so it survives in the arguments along
    // with the parsed quiz fields.
    actQuizData.parseFromJson(data);

    Bundle bundle = new Bundle();
    bundle.putSerializable("quizData", actQuizData);
    bundle.putString("jsCallback", jsCallback);
    ActQuizDialog newFragment = new ActQuizDialog();
    newFragment.setArguments(bundle);
    newFragment.setListener(listener);
    return newFragment;
  }

  public void setListener(ActQuizDialogListener listener) {
    mListener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If the argument is missing, no view is inflated and onCreateView returns null.
    mData = (ActQuizData)getArguments().getSerializable("quizData");
    if (mData != null)
      initView(inflater, container);
    return mDialogView;
  }

  private void initView(LayoutInflater inflater, ViewGroup container) {
    mDialogView = (ViewGroup)inflater.inflate(R.layout.dialog_act_quiz, container, false);
    mTitleTv = (TextView)mDialogView.findViewById(R.id.act_quiz_title);
    mBottomTv1 = (TextView)mDialogView.findViewById(R.id.act_quiz_bottom_text1);
    mBottomTv2 = (TextView)mDialogView.findViewById(R.id.act_quiz_bottom_text2);
    mConfirmBtn = (Button)mDialogView.findViewById(R.id.act_quiz_confirm_btn);
    mCloseBtn = (Button)mDialogView.findViewById(R.id.act_quiz_close_btn);
    mBgIv = (ImageView)mDialogView.findViewById(R.id.bg_iv);

    mRecyclerView = (RecyclerView) mDialogView.findViewById(R.id.act_quiz_choice_list);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    // Choices are clickable only while the question is unanswered and time remains.
    mAdapter = new ActQuizChoiceAdapter(getActivity(), mData, this, !mData.is_selected && !mData.isTimeUp());
    mRecyclerView.setAdapter(mAdapter);

    initDialogView();
    initTitleView();
    initCloseBtn();
    // The first refresh also starts the one-second countdown loop.
    refreshUI();
  }

  /**
   * 刷新页面UI
   */
  private void refreshUI() {
    updateBottomView1();
    updateBottomView2();
    updateConfirmBtn();
    // Redraws the choices so that selection and clickable state follow the data.
    mAdapter.notifyDataSetChanged();

    // Reschedules only while the quiz is still open, so the loop ends after the first refresh that
    // sees time up or a selection.
    if (!mData.isTimeUp() && !mData.is_selected) {
      // Removing any pending tick first keeps only one tick queued, even though both initView and
      // the runnable call this method.
      ThreadCenter.removeUITask(ActQuizDialog.this, mCountDownRunnable);
      ThreadCenter.postDelayedUITask(ActQuizDialog.this, mCountDownRunnable, 1000);
    }
  }

  /**
   * 设置 整个弹窗背景色（背景图）
   */
  private void initDialogView() {
    if (!TextUtils.isEmpty(mData.container_bg_url)) {
      DisplayImageOptions options = new DisplayImageOptions.Builder()
          .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(
              Bitmap.Config.RGB_565).displayer(
              new FadeInBitmapDisplayer(200)).build();
      // The image loads asynchronously; until it arrives, the view keeps whatever background the
      // layout gave it.
      ImageLoader.getInstance().loadImage(mData.container_bg_url, options, new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
          if (mBgIv != null && bitmap != null) {
            // Clears the layout background so that only the loaded bitmap shows.
            mBgIv.setBackgroundResource(0);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            mBgIv.setImageDrawable(drawable);
          }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
      });

    } else {
      // Passing the same colour as both gradient ends gives a solid fill.
      ActQuizUtils.modifyBgColor(mBgIv, mData.container_bg_color, mData.container_bg_color);
    }
    // A negative alpha leaves the view's own transparency unchanged.
    if (mData.container_bg_alpha >= 0) {
      mBgIv.setAlpha(mData.container_bg_alpha);
    }

  }

  /**
   * 初始化 关闭按钮
   */
  private void initCloseBtn() {
    mCloseBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
  }

  /**
   * 初始化 title
   */
  private void initTitleView() {
    mTitleTv.setText(mData.ques_content);
    ActQuizUtils.setTextColor(mTitleTv, mData.ques_color);
  }

  /**
   * 更新 倒计时 上面的 文字 bottom view1
   */
  private void updateBottomView1() {
    // The first line appears only when time ran out without an answer and a text for it exists; in
    // every other state it is hidden.
    if (!mData.is_selected && mData.isTimeUp() && !TextUtils.isEmpty(mData.time_up_text1)) {
      mBottomTv1.setText(mData.time_up_text1);
      ActQuizUtils.setTextColor(mBottomTv1, mData.time_up_text_color);
      mBottomTv1.setVisibility(View.VISIBLE);
    } else {
      mBottomTv1.setVisibility(View.GONE);
    }
  }

  /**
   * 刷新下方 倒计时view
   */
  private void updateBottomView2() {
    if (mData.is_selected) {
      mBottomTv2.setText(mData.selected_hint_text);
      ActQuizUtils.setTextColor(mBottomTv2, mData.selected_hint_text_color);

    } else if (mData.isTimeUp()) {
      mBottomTv2.setText(mData.time_up_text2);
      ActQuizUtils.setTextColor(mBottomTv2, mData.time_up_text_color);

    } else {
      // Countdown prefix followed by the remaining time, for example "01:02:05".
      mBottomTv2.setText(mData.count_down_text + getTimeDiff());
      ActQuizUtils.setTextColor(mBottomTv2, mData.count_down_color);
    }

    // 第二块 舍弃 第一块 需要调整 margin
    if (mData.is_selected || (mData.isTimeUp() && TextUtils.isEmpty(mData.time_up_text1))) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomTv2.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.setMargins(layoutParams.leftMargin, DeviceManager.dip2px(getActivity(), 21), layoutParams.rightMargin, layoutParams.bottomMargin);
        mBottomTv2.setLayoutParams(layoutParams);
      }
    }

    mBottomTv2.setVisibility(View.VISIBLE);
  }

  /**
   * 更新 按钮
   * 状态 1 ：不可点击 ；状态2：可点击；状态3：已选择(隐藏)；状态4：已截止(隐藏)
   */
  private void updateConfirmBtn() {
    // After an answer or the deadline, the button is hidden instead of being disabled.
    if (mData.is_selected || mData.isTimeUp()) {
      mConfirmBtn.setVisibility(View.GONE);

    } else {
      mConfirmBtn.setText(mData.confirm_button_text);
      // With a selection, the button uses the gradient and text colours for its active state;
      // otherwise it uses the disabled colours. It stays clickable either way, and the listener
      // returns early.
      if (!TextUtils.isEmpty(mAdapter.getCurSelectItem())) { // 已选择
        ActQuizUtils.setTextColor(mConfirmBtn, mData.confirm_button_text_color);
        ActQuizUtils.modifyBgColor(mConfirmBtn, mData.confirm_button_bg_color_start, mData.confirm_button_bg_color_end);

      } else {
        ActQuizUtils.setTextColor(mConfirmBtn, mData.confirm_button_unable_text_color);
        ActQuizUtils.modifyBgColor(mConfirmBtn, mData.confirm_button_unable_bg_color, mData.confirm_button_unable_bg_color);
      }

      mConfirmBtn.setVisibility(View.VISIBLE);
      // Reassigned on every refresh, but it is always the same listener object.
      mConfirmBtn.setOnClickListener(mConfirmListener);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops tasks posted under this fragment's key, so the countdown runnable cannot fire after
    // detach.
    ThreadCenter.clear(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      // Configured on each resume, once the dialog window exists: transparent so that only the
      // layout's own background shows, centered, and full screen width.
      window.setBackgroundDrawable(new ColorDrawable(0x00000000));
      window.setGravity(Gravity.CENTER);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Called by the adapter when the picked choice changes, so the button switches between its
   * enabled and disabled look.
   */
  public void onSelectChanged() {
    updateConfirmBtn();
  }

  /**
   * 确认按钮点击
   */
  private View.OnClickListener mConfirmListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (TextUtils.isEmpty(mAdapter.getCurSelectItem())) { // 未选择
        return;
      }

      if (!ChannelManager.getInstance().isNetworkConnected()) {
        UIUtil.showToast("当前没有网络连接", false);
        return;
      }
      // Without a callback name, the dialog still closes but nothing is reported.
      if (mListener != null && !TextUtils.isEmpty(mData.jsCallback)) {
        mListener.onSelected(mData.jsCallback, mData.ques_id, mAdapter.getCurSelectItem());
      }
      dismissAllowingStateLoss();
    }
  };

  /**
   * 获取 时间差：需要显示的格式
   */
  private String getTimeDiff() {
    // Server time is divided by 1000 to get seconds, the unit the countdown timestamp is compared
    // in.
    long cur = TimeUtil.getServerCurTime() / 1000;
    long timeDiff = mData.count_down_timestamp - cur;
    if (timeDiff <= 0) {
      return "00:00";
    }

    // For example, 90000 seconds gives 1 day, so the result is "1" followed by the day character,
    // with no hours or minutes.
    long days = timeDiff / 3600 / 24;
    // 超过一天
    if (days > 0) {
      return days + "天";
    }
    timeDiff -= days * 3600 * 24;
    long hours = timeDiff / 3600;
    // For example, 3725 seconds: hours 1, minutes (3725 - 3600) / 60 = 2, seconds 3725 % 60 = 5,
    // so the result is "01:02:05".
    long minutes = (timeDiff - 3600 * hours) / 60;
    long seconds = timeDiff % 60;

    String ret = "";
    // Hours are left out when zero, so 125 seconds shows as "02:05".
    if (hours > 0)
      ret += new DecimalFormat("00:").format(hours);
    ret += new DecimalFormat("00:").format(minutes);
    ret += new DecimalFormat("00").format(seconds);
    return ret;
  }
}
