/*
 * Displays a gift package as a full-screen dialog and plays an opening animation when a claimed
 * result arrives. The list passed to setList fills a horizontal scroller when the view is created,
 * and the title comes from the "wording" argument. Tapping the confirm button posts a
 * CheckResultEvent, after which outside code calls either resetClickButton or showResultView.
 * showResultView swaps to the result panel and starts the APNG box animation, whose callbacks
 * scale in the animation layer, start the ray rotation and fade in the result. Gift and gold icons
 * load asynchronously and attach only while the fragment is still added, visible and not
 * dismissed.
 */
package com.tencent.now.app.mainpage.giftpackage;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.b.a.a.e_2;
import com.c.b.a.a_2;
import com.c.b.a.b_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.mainpage.giftpackage.event.CheckResultEvent;
import com.tencent.now.app.mainpage.giftpackage.event.RecordPopupTimeEvent;
import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftResult;
import com.tencent.now.app.mainpage.giftpackage.widget.ApngImageView;
import com.tencent.now.app.mainpage.giftpackage.widget.HScrollAdapter;
import com.tencent.now.app.mainpage.giftpackage.widget.RotateView;
import com.tencent.now.app.mainpage.giftpackage.widget.XHScrollView;
import com.tencent.now.framework.popup.BaseQueueDialog;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.List;

/**
 * 大礼包fragment
 */
public class GiftPackageFragment extends BaseQueueDialog implements ThreadCenter.HandlerKeyable
{
  /**
   * Its measured size is captured once after the first layout and used as the pivot for the
   * box-opening scale animation.
   */
  private FrameLayout mFirstChild;
  /**
   * Handed to HScrollAdapter in onCreateView, so setList must be called before the view is created
   * for the items to appear.
   */
  private List<GiftInfo> mList;

  // 第一个子view宽
  private int mFirstWidth;
  // 第一个子view高
  private int mFirstHeight;
  /**
   * Inflated once in onCreate and reused by startAnim, which retargets it to the animation layer
   * each time.
   */
  private Animator mContentAnim;
  // The dialog of this fragment while it shows as a dialog.
  private Dialog mDialog;

  // content
  private View mContent;
  private LinearLayout mGiftShowContent;
  private ImageView mCloseView;
  private XHScrollView mXHScrollView;
  private TextView mGiftTitleSmall;
  private String mGiftWording;

  // result view
  private RelativeLayout mResultContent;
  private RelativeLayout mResultItem;
  private TextView mGiftGotTips;
  private RotateView mRotateView;
  private RelativeLayout mGiftResultAnimateLayer;// 动画层
  private ImageView mBlocksView;
  private ApngImageView mApngImageView;
  private static final String TAG = "GiftPackageFragment";
  // 开箱子 Apng动画图
  public static final String OPEN_GIFT_ANIM_URL = "assets://gift_box_open_anim.png";
  /**
   * Passed unchanged to showApng together with mApngListener.
   */
  private b_2.a_2 mConfig;// 开箱子 Apng配置

  private Button mConfirmButton;
  /**
   * Built lazily by getImageOptions and shared by both icon loads.
   */
  private DisplayImageOptions mImageOptions = null; // 设置礼品缓存图片参数
  /**
   * 开箱子 Apng动画监听
   */
  private e_2 mApngListener = new e_2()
  {
    @Override
    public void onAnimationStart(a_2 apng)
    {
      super.onAnimationStart(apng);
      startAnim(mGiftResultAnimateLayer);
    }

    @Override
    public void onAnimationEnd(a_2 apng)
    {
      super.onAnimationEnd(apng);

      mApngImageView.setVisibility(View.GONE);
      mBlocksView.setVisibility(View.GONE);

      // 旋转
      mRotateView.startSelfRotate(true, false);

      // The fade runs from alpha 0 to 1 over 1000 ms, and fill-after keeps the item fully opaque
      // once the animation ends.
      AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
      a.setDuration(1000);
      // 设置动画结束时保留结束位置
      a.setFillEnabled(true);
      a.setFillAfter(true);
      mResultItem.startAnimation(a);
      // The item is made visible right after the fade starts, so it appears at alpha 0 and becomes
      // opaque over the animation.
      mResultItem.setVisibility(View.VISIBLE);
    }

  };

  /**
   * Removes itself from the clicked view, so further taps do nothing until resetClickButton
   * restores it or setResultView installs the dismiss handler.
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      LogUtil.i(TAG, "click achieve button");
      //点击领取
      EventCenter.post(new CheckResultEvent());
      // 不能连续点击
      setProgressBar(true);
      v.setOnClickListener(null);
    }
  };

  public GiftPackageFragment()
  {
  }

  /**
   * Empties the previously supplied list before replacing it, so a caller must not keep using a
   * list it passed earlier.
   */
  public void setList(List<GiftInfo> list)
  {
    if (mList != null)
    {
      mList.clear();
      mList = null;
    }
    mList = list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 入场动画
    mContentAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.gift_item_anim);
    // Throws if the fragment was created without an arguments bundle; a missing "wording" key
    // leaves the title null.
    mGiftWording = getArguments().getString("wording");
    mConfig = new b_2.a_2(1, true, false);
    EventCenter.post(new RecordPopupTimeEvent());
    // 90 dp converted to pixels, for example 180 px at density 2, used as the square bounds of the
    // result icons.
    int wh = DeviceManager.dip2px(this.getContext(), 90);
    mDrawableWidth = wh;
    mDrawableHeight = wh;
  }
  @Override
  public void onResume()
  {
    // 强制全屏
    super.onResume();
    // mDialog is assigned in onCreateView only when the fragment shows as a dialog, and that call
    // runs before onResume.
    if (getShowsDialog())
    {
      Window window = mDialog.getWindow();
      // Alpha 160 out of 255 gives a translucent black scrim behind the content.
      window.setBackgroundDrawable(new ColorDrawable(Color.argb(160, 0, 0, 0)));

      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

      // Sizes the window to the full display so the dialog covers the screen.
      window.setLayout(dm.widthPixels, dm.heightPixels);
      // dialog居中显示
      window.setGravity(Gravity.CENTER);
    }
  }
  /**
   * Set once the dialog is dismissed and checked by the icon-loading callback so that late images
   * are dropped.
   */
  private boolean isDismiss = false;
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    isDismiss =true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Cancels any pending delayed spinner and hides the loading view.
    setProgressBar(false);

    // Removes every UI task posted under this fragment's key, including mRunnable.
    ThreadCenter.clear(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    mContent = inflater.inflate(R.layout.gift_dialog_layout, container, false);

    mFirstChild = (FrameLayout)mContent.findViewById(R.id.first_child);
    // Runs once after the first layout and then removes itself. Until that happens mFirstWidth and
    // mFirstHeight stay 0, so the pivot would be the corner.
    mFirstChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        mFirstWidth = mFirstChild.getMeasuredWidth();
        mFirstHeight = mFirstChild.getMeasuredHeight();
        mFirstChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });

    // 标题
    mGiftTitleSmall = (TextView)mContent.findViewById(R.id.gift_title_small);
    mGiftTitleSmall.setText(mGiftWording);
    // 主要容器
    mGiftShowContent = (LinearLayout)mContent.findViewById(R.id.gift_show_content);

    // 退出按钮
    mCloseView = (ImageView)mContent.findViewById(R.id.close_gift_dialog);

    mXHScrollView = (XHScrollView)mContent.findViewById(R.id.gift_item_scroll);
    // item adapter
    mXHScrollView.initDatas(new HScrollAdapter(getContext(), mList));

    // 礼物结果显示
    mResultContent = (RelativeLayout)mContent.findViewById(R.id.gift_result_content);
    mResultItem = (RelativeLayout)mContent.findViewById(R.id.git_result);

    mGiftGotTips = (TextView)mContent.findViewById(R.id.gift_got_tips);

    // 动画层
    mGiftResultAnimateLayer = (RelativeLayout)mContent.findViewById(R.id.gift_result_ainime);
    // 旋转View
    mRotateView = (RotateView)mContent.findViewById(R.id.gift_result_ray);
    // 设置旋转背景图片
    mRotateView.setImage(R.drawable.gift_result_ray, false, false);

    // 文字渐入背景
    mBlocksView = (ImageView)mContent.findViewById(R.id.gift_result_blocks_view);

    // 显示背景动画
    mApngImageView = (ApngImageView)mContent.findViewById(R.id.gift_result_apngview);
    // 加载等待View
    mGiftLoading = (ProgressBar)mContent.findViewById(R.id.gift_loading_view);
    // 点击领取
    mConfirmButton = (Button)mContent.findViewById(R.id.bt_get_gift);
    mConfirmButton.setOnClickListener(mOnClickListener);

    // 强制全屏
    if (getShowsDialog())
    {
      mContent.setAlpha(1.0f);
      // The dialog exists only when showing as a dialog. The title feature must be requested here,
      // before the dialog's content is set.
      mDialog = getDialog();
      // 去除标题
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setCanceledOnTouchOutside(false);
      mCloseView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          new ReportTask().setModule("Login-gifts_close").setAction("click").send();
          //关闭窗口
          dismiss();
        }
      });
    }

    return mContent;
  }

  /**
   * Restores the claim state after a failed check: the spinner is hidden, the click handler is
   * reattached and the label is reset.
   */
  public void resetClickButton()
  {
    setProgressBar(false);
    mConfirmButton.setOnClickListener(mOnClickListener);
    mConfirmButton.setText("立即领取");
  }

  /**
   * Assumes onCreateView has run, since every view field it touches is assigned there.
   */
  public void showResultView(GiftResult result)
  {
    // 隐藏加载
    setProgressBar(false);
    // 切换显示
    mGiftShowContent.setVisibility(View.GONE);
    mResultContent.setVisibility(View.VISIBLE);
    mApngImageView.showApng(OPEN_GIFT_ANIM_URL, mConfig, mApngListener);
    setResultView(result);
  }

  /**
   * 开箱子动画
   */
  private void startAnim(final View view)
  {
    // Centers the pivot on the first child's size. For example, 300×200 gives a pivot of (150,
    // 100), and integer division drops the half pixel for odd sizes.
    view.setPivotX(mFirstWidth / 2);
    view.setPivotY(mFirstHeight / 2);
    view.invalidate();
    mContentAnim.setTarget(view);
    // Each call adds another listener to the shared animator. The view stays hidden until the
    // animator actually starts.
    mContentAnim.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {

      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {

      }
    });
    mContentAnim.start();
  }

  /**
   * Turns the confirm button into a close action. dismissAllowingStateLoss lets it work even after
   * the activity's state has been saved.
   */
  private void setResultView(GiftResult result)
  {
    // 设置点击关闭按钮
    mConfirmButton.setText("去看直播");
    mConfirmButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dismissAllowingStateLoss();
      }
    });

    // 设置领取提示可见
    mGiftGotTips.setVisibility(View.VISIBLE);
    // 隐藏关闭按钮
    mCloseView.setVisibility(View.GONE);

    // Detaching the handler makes the hidden close button inert as well.
    mCloseView.setOnClickListener(null);

    int textColor = Color.rgb(255, 255, 255);
    String giftUrl = result.mGiftUrl;
    String goldUrl = result.mGoldUrl;

    // 礼物名字以及数量
    TextView giftName = (TextView)mResultItem.findViewById(R.id.gift_result_gift_count);
    giftName.setTextColor(textColor);
    // A null name hides the row, but a non-null gift URL is still loaded for it below.
    if (result.mGiftName == null)
    {
      giftName.setVisibility(View.GONE);
    }
    else
    {
      // For example, a name of "Rose" and a count of 3 display as "Rose × 3".
      giftName.setText(result.mGiftName + " × " + result.mGiftCount);
    }
    // 金币名字以及数量
    TextView goldName = (TextView)mResultItem.findViewById(R.id.gift_result_gold_count);
    goldName.setTextColor(textColor);
    if (result.mGoldName == null)
    {
      goldName.setVisibility(View.GONE);
    }
    else
    {
      goldName.setText(result.mGoldName + " × " + result.mGoldCount);
    }
    // 提示语显示
    TextView resultTips = (TextView)mResultItem.findViewById(R.id.gift_result_tips);
    resultTips.setText(result.mGiftResultWording);
    setTextDrawable(giftUrl, giftName);
    setTextDrawable(goldUrl, goldName);
  }

  /**
   * 设置图片显示选项
   */
  private DisplayImageOptions getImageOptions()
  {
    // Created on the first call, then reused; results are cached in memory and on disk and decoded
    // as RGB_565.
    if (mImageOptions == null)
    {
      mImageOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true).cacheOnDisk(true)
          .considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .delayBeforeLoading(1)
          .displayer(new SimpleBitmapDisplayer()).build();
    }
    return mImageOptions;
  }

  private int mDrawableWidth;
  private int mDrawableHeight;

  /**
   * 设置TextDrawableTop
   */
  private void setTextDrawable(String url, final TextView view)
  {
    // A null URL leaves the text view without an icon.
    if (url == null)
    {
      return;
    }
    // lib 加载
    ImageLoader.getInstance().loadImage(url, getImageOptions(), new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String uri, View view)
      {
      }

      @Override
      public void onLoadingFailed(String uri, View view, FailReason failReason)
      {
      }

      @Override
      public void onLoadingComplete(String url, View v, Bitmap bitmap)
      {
        if (bitmap == null)
        {
          return;
        }
        // Skips attaching the icon if the load finishes after dismissal, removal or hiding,
        // because the views may no longer be on screen.
        if (isDismiss ||!isAdded()||!isVisible()){
          LogUtil.i(TAG,"current fragment is dismiss");
          return;
        }
        BitmapDrawable d = new BitmapDrawable(bitmap);
        // Explicit bounds are needed because setCompoundDrawables uses them as given; each icon is
        // mDrawableWidth by mDrawableHeight.
        d.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        view.setCompoundDrawables(null, d, null, null);
      }

      @Override
      public void onLoadingCancelled(String uri, View view)
      {
      }

    });
  }

  // 处理延迟加载ProgerssBar
  private ProgressBar mGiftLoading;

  /**
   * Always clears a pending runnable first so that calls never stack. Showing is deferred 500 ms,
   * so a hide arriving within that time means the spinner never appears.
   */
  private void setProgressBar(boolean show)
  {
    ThreadCenter.removeUITask(this, mRunnable);
    if (show)
    {
      ThreadCenter.postDelayedUITask(this, mRunnable, 500);
    }
    else
    {
      if (mGiftLoading != null)
      {
        mGiftLoading.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Runs 500 ms after a claim tap, blanks the button label and shows the spinner over it.
   */
  private Runnable mRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      if (mGiftLoading != null)
      {
        // 不能连续点击
        if (mConfirmButton != null)
        {
          mConfirmButton.setText("");
        }
        mGiftLoading.setVisibility(View.VISIBLE);
      }
    }
  };

  private SpannableString buildStringSpan(String ss, int giftCount)
  {
    String s = ss + "×" + giftCount;
    SpannableString spannableString = new SpannableString(ss);
    AbsoluteSizeSpan span = new AbsoluteSizeSpan(20);
    spannableString.setSpan(span, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }
}
