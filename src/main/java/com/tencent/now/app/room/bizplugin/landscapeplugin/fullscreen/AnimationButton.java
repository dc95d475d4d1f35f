/*
 * A custom view that draws a filled rounded shape with a text label. When started, it animates the
 * shape's left edge from 0 to width minus height, so the shape shrinks to a height-by-height
 * square at the right edge while the text fades out. The animator is built in onSizeChanged, which
 * then notifies uiReadyListener, so start only has something to play after the view has been
 * sized. The end of the animation is forwarded to animationFinish. reset and animEnd jump straight
 * to the start or end state without animating.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimationButton extends View {
  private Paint paint;
  private Paint textPaint;
  private String buttonString;
  private ValueAnimator animator_rect_to_square;
  /**
   * Left x of the drawn shape. At 0 the shape spans the full width; at default_two_circle_distance
   * it is fully shrunk.
   */
  private int two_circle_distance;
  private int circleAngle;
  private int width;
  private int height;
  private int duration;
  private int default_two_circle_distance;
  private AnimationButtonListener animationButtonListener;
  private IUIReadyListener uiReadyListener;

  public void setAnimationButtonListener(AnimationButtonListener animationButtonListener) {
    this.animationButtonListener = animationButtonListener;
  }

  /**
   * Default fill is translucent black; setColor replaces it.
   */
  private int bg_color = 0x33000000;
  private RectF rectf;
  private Rect textRect;
  private AnimatorSet animatorSet;

  public AnimationButton(Context context) {
    this(context, null);
  }

  public AnimationButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    buttonString = "";
    duration = 1000;
    textRect = new Rect();
    animatorSet = new AnimatorSet();
    rectf = new RectF();
    initPaint();
    // A click is forwarded to the listener's onClickListener; with no listener set, the click does
    // nothing.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (animationButtonListener != null) {
          animationButtonListener.onClickListener();
        }
      }
    });
    // The listener is attached once, in the constructor; only the end of the animation is
    // forwarded.
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (animationButtonListener != null) {
          animationButtonListener.animationFinish();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  public void setColor(int color) {
    this.bg_color = color;
    paint.setColor(bg_color);
  }

  public void setButtonString(String buttonString) {
    this.buttonString = buttonString;
  }

  public void setAnimDuration(int i) {
    this.duration = i;
  }

  private void initAnimation() {
    set_rect_to_circle_animation();
    animatorSet.play(animator_rect_to_square);
  }

  private void set_rect_to_circle_animation() {

    // The animation runs from 0 to width minus height, so a 300x100 view animates 0 to 200 over
    // the set duration. The duration is read when the view is sized, so setAnimDuration must be
    // called before that to take effect.
    animator_rect_to_square = ValueAnimator.ofInt(0, default_two_circle_distance);
    animator_rect_to_square.setDuration(duration);
    animator_rect_to_square.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {

        two_circle_distance = (Integer) animation.getAnimatedValue();
        // With width 300 and height 100, distance 50 is a quarter of the range and gives alpha
        // 255 - 127 = 128. Alpha reaches 0 at distance 100, halfway through, and is clamped from
        // there on.
        int alpha =
            255 - (int) (animation.getAnimatedFraction() * 510);
        if (alpha < 0) {
          alpha = 0;
        }
        textPaint.setAlpha(alpha);
        invalidate();
      }
    });
  }

  private void initPaint() {
    paint = new Paint();
    paint.setStrokeWidth(4);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(bg_color);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(dp2Px(12));
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setAntiAlias(true);
  }

  public void setUIReadyListener(IUIReadyListener listener) {
    uiReadyListener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.width = w;
    this.height = h;
    // For a 300x100 view this gives 200, so the final shape is 100 wide, matching the height.
    default_two_circle_distance = width - height;
    initAnimation();
    if (uiReadyListener != null) {
      uiReadyListener.onReady();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    draw_oval_to_circle(canvas);

    drawText(canvas);
  }

  private void draw_oval_to_circle(Canvas canvas) {

    rectf.left = two_circle_distance;
    rectf.top = 0;
    rectf.right = width;
    rectf.bottom = height;
    // The corner radius is half the full width, whatever the shape's current width.
    circleAngle = width / 2;
    canvas.drawRoundRect(rectf, circleAngle, circleAngle, paint);
  }

  private void drawText(Canvas canvas) {
    textRect.left = 0;
    textRect.top = 0;
    textRect.right = width - two_circle_distance;
    textRect.bottom = height;
    Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
    // Centres the text vertically. For height 100 with font top -30 and bottom 8, the baseline is
    // (100 + 0 - 8 + 30) / 2 = 61.
    int baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

    // With centre-aligned text and integer division, width 300 gives circleAngle 150, then 75,
    // then 37, times 3 = 111. The label's x is therefore 111 plus the current distance, so it
    // moves right along with the shape.
    canvas.drawText(buttonString, (circleAngle / 2) / 2 * 3 + two_circle_distance, baseline,
        textPaint);
  }

  public void start() {
    animatorSet.start();
  }

  public void animEnd() {
    // Puts the view in the fully shrunk, text-hidden state without running the animator.
    two_circle_distance = default_two_circle_distance;
    textPaint.setAlpha(0);
    invalidate();
  }

  public void reset() {
    circleAngle = 0;
    two_circle_distance = 0;
    // Recomputes the end distance from the last size received in onSizeChanged.
    default_two_circle_distance = width - height;
    textPaint.setAlpha(255);
    invalidate();
  }

  private int dp2Px(int dp) {
    float scale = getContext().getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel. For example, 12 dp at density 2.625 gives 31.5 + 0.5 = 32.
    return (int) (dp * scale + 0.5f);
  }

  public interface AnimationButtonListener {
    void onClickListener();

    void animationFinish();
  }

  public interface IUIReadyListener {
    void onReady();
  }
}
