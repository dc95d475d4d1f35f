/*
 * Plays a customized gift animation: a list of sketch-pad points from a gift broadcast is scaled
 * onto this view's canvas, and a rotating copy of the gift icon is drawn at each point, with a
 * sender bar (name, count, icon) placed just above the highest point. init must run first to fix
 * the canvas size; showAnim then stores the event, and drawGift both starts drawing through resume
 * and posts a timeout that calls stop. resume creates the animation engine on demand, maps the
 * points and loads the icon asynchronously; pause tears the engine down again. The mIsWorking and
 * mIsCanShow flags decide whether resume may draw, and the listener is told whether a show ended
 * by timeout or by cancel.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldanex.view.runner.AnimatorCallback;
import com.peldanex.view.runner.AnimationRunner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.lightsurface.AniEngineFactory;
import com.tencent.lightsurface.IAniEngine;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.ani.Rotate;
import com.tencent.lightsurface.sprite.Sprite;
import com.tencent.lightsurface.sprite.UnifiedMovementSprite;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制化礼物动画
 */
public class CustomizedGiftShowView extends FrameLayout implements ThreadCenter.HandlerKeyable {
  private TextView mSenderNickName;
  private TextView mSenderCount;
  //礼物发送者view
  private View mSenderView;
  /**
   * Gets animationEnd when the timeout runs stop and animationCancel when cancel is called.
   */
  private IGiftAnimation mAnimationListener;
  /**
   * One interpolator instance is shared by the Rotate animators of every sprite.
   */
  private Interpolator mInterpolator = new CycleInterpolator(20);
  /**
   * True from showAnim until stop or cancel; resume, stop and cancel all check it.
   */
  private boolean mIsWorking = false;
  /**
   * Cleared by hide and set by visible; while false, resume draws nothing, but a show's timeout
   * still runs.
   */
  private boolean mIsCanShow = true;

  private Paint mPaint;//初始化画笔

  private static final String TAG = "CustomizedGiftShowView|GiftAnimation";

  /**
   * Set only by init; with a width of zero every mapped point lands at the origin.
   */
  private int mCanvasWidth;
  private int mCanvasHeight;
  //礼物展示序列，已映射为画布上的实际坐标
  private List<PointF> mPoints;
  //序列点坐标以sketchpad的宽2048为基准，映射到512等其他尺寸的点坐标
  private static final int RelativeCanvasWidth = 2048;
  private Bitmap mIconBitmap;
  private int mIconWidth;
  private int mIconHeight;

  private View mGiftIcon;
  /**
   * Created lazily in resume and released in pause and onDetachedFromWindow; while null,
   * startOneAniView adds no sprites.
   */
  private IAniEngine engine;
  //礼物事件参数
  private GiftBroadcastEvent mGiftEventInfo;
  private GiftInfo mGiftInfo;

  //sketchpad画布的高宽比
  //安卓坐标系和sketchpad坐标系，y轴的缩放比例大概是不一样的。
  private final float SKETCH_PAD_MAX_RATIO = 1.333f;
  /**
   * Timeout task that drawGift posts and cancel removes.
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      stop();
    }
  };

  private DisplayImageOptions mDisplayImageOptions = null;

  public CustomizedGiftShowView(Context context) {
    super(context);
    initView();
  }

  public CustomizedGiftShowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CustomizedGiftShowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public void setAnimationListener(IGiftAnimation animationListener) {
    mAnimationListener = animationListener;
  }

  public boolean isWorking() {
    return mIsWorking;
  }

  private void initView() {
    LayoutInflater from = LayoutInflater.from(getContext());
    // The sender bar is added at top centre, 49dp high, and stays hidden until showSender makes it
    // visible.
    mSenderView = from.inflate(R.layout.layout_custom_gift_sender, null, false);
    LayoutParams params =
        new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceManager.dip2px(getContext(), 49), Gravity.CENTER | Gravity.TOP);
    addView(mSenderView, params);

    mSenderNickName = (TextView) mSenderView.findViewById(R.id.sender_name);
    mSenderCount = (TextView) mSenderView.findViewById(R.id.send_count);
    mGiftIcon = mSenderView.findViewById(R.id.gift_logo);
  }

  /**
   * The height follows the sketch-pad ratio plus room for the sender name, e.g. width 1080 gives
   * (int)(1080 * 1.333) = 1439 px plus 69dp.
   */
  public void init(int canvasWidth) {
    mCanvasWidth = canvasWidth;
    //动画的canvas高度是根据比例计算出来的，高度可能会大于屏幕高度
    mCanvasHeight = (int) (mCanvasWidth * SKETCH_PAD_MAX_RATIO);

    //允许canvasview 超越屏幕高度,但留着发送者名字
    mCanvasHeight += DeviceManager.dip2px(getContext(), 69);

    LayoutParams params = new LayoutParams(mCanvasWidth, mCanvasHeight, Gravity.NO_GRAVITY | Gravity.TOP);
    //边距10dp
    params.topMargin = DeviceManager.dip2px(getContext(), 10);
    setLayoutParams(params);
  }

  /**
   * Returns without drawing when giftInfo or the event's point list is null; otherwise it marks
   * the view as working before drawGift, because resume refuses to draw unless mIsWorking is true.
   */
  public void showAnim(GiftBroadcastEvent giftEventInfo, GiftInfo giftInfo) {
    if (giftInfo == null) {
      LogUtil.e(TAG, " showAnim giftInfo is null");
      return;
    }
    if (giftEventInfo.customizedPoints == null) {
      LogUtil.e(TAG, " customPoint is null!!!");
      return;
    }
    LogUtil.e(TAG, " custom anim draw gift");
    mIsWorking = true;
    this.mGiftEventInfo = giftEventInfo;
    this.mGiftInfo = giftInfo;

    drawGift();
  }

  /**
   * 取消动画效果，并通知监听者动画已取消
   */
  public void cancel() {
    // Removed first, so a pending timeout cannot later report animationEnd for a show that was
    // cancelled.
    ThreadCenter.removeUITask(this, mRunnable);
    if (!mIsWorking) {
      return;
    }

    mIsWorking = false;
    if (mPoints != null) {
      mPoints.clear();
    }
    pause();

    if (mAnimationListener != null) {
      mAnimationListener.animationCancel();
    }
  }

  /**
   * Run by the timeout; it does the same teardown as cancel but reports animationEnd instead.
   */
  private void stop() {
    if (!mIsWorking) {
      return;
    }

    mIsWorking = false;
    if (mPoints != null) {
      mPoints.clear();
    }
    pause();

    if (mAnimationListener != null) {
      mAnimationListener.animationEnd();
    }
  }

  private void showSender(GiftBroadcastEvent giftEventInfo, int realTop) {
    LayoutParams layoutParams = (LayoutParams) mSenderView.getLayoutParams();
    // Places the bar 10dp above the highest drawn point, e.g. realTop 300 with 10dp = 30 px gives
    // a top margin of 270.
    layoutParams.topMargin = realTop - DeviceManager.dip2px(getContext(), 10);
    LogUtil.i(TAG, "showSender  top:" + layoutParams.topMargin);
    mSenderView.setLayoutParams(layoutParams);
    mSenderNickName.setText(giftEventInfo.uName);
    mSenderCount.setText("送出x" + giftEventInfo.giftnum + "个");
    mGiftIcon.setBackground(new BitmapDrawable(getResources(), mIconBitmap));
    mSenderView.setVisibility(VISIBLE);

    // Fades the bar in over 500 ms.
    AnimationRunner.create(AnimatorCallback.FadeIn)
        .setDuration(500L)
        .playOn(mSenderView);
  }

  /**
   * The timeout is posted even when resume returns false, so a show started while hidden still
   * ends and notifies the listener.
   */
  private void drawGift() {
    boolean flag = resume();
    LogUtil.e(TAG, " draGift time=" + mGiftEventInfo.duration + " result=" + flag);

    //最多展示时间，即使取不到，也要有一个展示时间
    ThreadCenter.postDelayedUITask(CustomizedGiftShowView.this, mRunnable, (mGiftEventInfo.duration > 0 ? mGiftEventInfo.duration
        : 6 * DateUtils.SECOND_IN_MILLIS));

  }

  /**
   * Maps input to a sine wave that repeats mCycles times over input 0..1, with output in -1..1.
   */
  public class CycleInterpolator implements Interpolator {

    private float mLastInput;
    private float mLastValue;

    private float mCycles;

    public CycleInterpolator(float cycles) {
      mCycles = cycles;
    }

    @Override
    public float getInterpolation(float input) {
      // Repeated calls with the same input return the cached value without recomputing the sine.
      if (mLastInput == input) {
        return mLastValue;
      }

      mLastInput = input;
      // E.g. with 20 cycles and input 0.0125: sin(2 * 20 * π * 0.0125) = sin(π/2) = 1.
      mLastValue = (float) Math.sin(2.0f * mCycles * Math.PI * input);
      return mLastValue;
    }
  }

  /**
   * 由于SketchPad的绘制轨迹是以2048为基准，所以需要将点坐标映射为实际坐标
   */
  public List<PointF> getPathPointsWithAbsoluteCoordinates(List<Point> points) {
    //映射到mCanvasWidth范围上
    int canvasWidth = mCanvasWidth;

    // The height comes from init, so init must run before this is called.
    int canvasHeight = mCanvasHeight;

    List<PointF> pointFs = new ArrayList<PointF>(points.size());
    for (int i = 0; i < points.size(); i++) {
      PointF pointF = new PointF();
      Point curPoint = points.get(i);
      // Integer arithmetic runs before the float conversion, so fractions are dropped: width 1080
      // and x = 1024 give 1024 * 1080 / 2048 = 540.
      pointF.set(curPoint.x * canvasWidth / RelativeCanvasWidth, curPoint.y * canvasHeight / 2729);
      pointFs.add(pointF);
    }

    return pointFs;
  }

  /**
   * Starts one sprite per mapped point, all sharing a single processor built from the icon bitmap,
   * and returns the smallest y as the top of the drawing.
   */
  private int drawPoints() {
    UnifiedMovementSprite.UnifiedMovementProcessor processor = new UnifiedMovementSprite.UnifiedMovementProcessor(mIconBitmap);
    // Starting value for the minimum, so an empty point list returns 65535.
    float top = 65535;
    for (PointF point : mPoints) {
      startOneAniView(processor, point.x, point.y);
      top = Math.min(top, point.y);
    }

    return (int) top;
  }

  /**
   * The icon's drawn size is fixed at 36dp square, whatever the bitmap's own size.
   */
  public void setIconBitmap(Bitmap bitmap) {
    this.mIconBitmap = bitmap;
    mIconWidth = DeviceManager.dip2px(getContext(), 36);
    mIconHeight = mIconWidth;
  }

  public DisplayImageOptions getGiftDisplayImageOptions() {
    if (mDisplayImageOptions == null) {
      mDisplayImageOptions =
          new DisplayImageOptions.Builder()
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .considerExifParams(false)
              .build();
    }

    return mDisplayImageOptions;
  }

  /**
   * Each sprite gets its own Rotate animator at its point; nothing is drawn if the engine has
   * already been released.
   */
  public void startOneAniView(final UnifiedMovementSprite.UnifiedMovementProcessor processor, final float x, final float y) {
    if (engine == null) {
      return;
    }

    Sprite sprite = new UnifiedMovementSprite(processor, (int) x, (int) y, mIconWidth, mIconHeight);
    List<com.tencent.lightsurface.ani.Animator> animators = new ArrayList<com.tencent.lightsurface.ani.Animator>();
    sprite.setAnimators(animators);

    // The duration argument is 30 * SECOND_IN_MILLIS = 30000, and the shared cycle interpolator
    // drives it.
    Rotate rotate =
        new Rotate(-5, 25, (int) x, (int) y, 30 * DateUtils.SECOND_IN_MILLIS, 0, mInterpolator);
    animators.add(rotate);

    // When the rotation ends, the listener removes the sprite from the engine.
    rotate.animatorListener = mAnimatorListener;

    engine.startSprite(sprite);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (engine != null) {
      engine.stopEngine();
      engine = null;
    }

    // Also drops the pending timeout, so stop will not run after the view is detached.
    ThreadCenter.clear(this);
  }

  private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimatorStart(Sprite sprite, com.tencent.lightsurface.ani.Animator animator) {

    }

    @Override
    public void onAnimatorEnd(Sprite sprite, com.tencent.lightsurface.ani.Animator animator) {
      if (engine != null) {
        engine.cancelSprite(sprite);
      }
    }
  };

  /**
   * Hiding keeps mIsWorking, so a later visible() can redraw the same gift while its timeout is
   * still pending.
   */
  public void hide() {
    mIsCanShow = false;
    pause();
  }

  public void visible() {
    // The flag must be set before resume, which returns at once while it is false.
    mIsCanShow = true; // DONT remove it
    resume();
  }

  private void pause() {
    if (engine == null) {
      return;
    }

    // The engine is stopped and then dropped, so the next resume builds a new one.
    engine.removeViews();
    engine.stopEngine();
    engine = null;

    // Uses super.setVisibility directly to hide the whole view once the engine is gone.
    super.setVisibility(GONE);
  }

  private boolean resume() {
    if (!mIsWorking || !mIsCanShow) {
      return false;
    }

    setVisibility(VISIBLE);

    if (engine == null) {
      // The engine's view fills this layout below a 49dp top margin, leaving the sender bar clear.
      engine = AniEngineFactory.getEngine(this);
      LayoutParams viewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      //礼物条的高度
      viewLayout.topMargin = DeviceManager.dip2px(getContext(), 49);
      engine.initView(viewLayout);
      mPaint = new Paint();
      mPaint.setAntiAlias(true);
      mPaint.setFilterBitmap(true);
      engine.setClearColor(Color.WHITE);
      engine.setPaint(mPaint);
      engine.resume();
    }

    //从礼物事件中获取点位置信息
    mPoints = getPathPointsWithAbsoluteCoordinates(mGiftEventInfo.customizedPoints);

    // The icon loads asynchronously; drawing and the sender bar wait for onLoadingComplete. If
    // pause has already run, startOneAniView skips the sprites, but the bar is still shown.
    ImageLoader.getInstance()
        .loadImage(
            UrlConfig
                .getGiftLogoURL(mGiftInfo.bigIcon, 0),
            getGiftDisplayImageOptions(),
            new SimpleImageLoadingListener() {
              @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setIconBitmap(loadedImage);
          int realTop = drawPoints();
          showSender(mGiftEventInfo, realTop);
        }
      });

    return true;
  }
}
