/*
 * A switch-style CompoundButton drawn entirely by its background. A StateListDrawable chooses
 * between a checked and an unchecked CheckDrawable. Each one paints a pill track and a round thumb
 * sized from the button's width and height at draw time. Thumb, checked and unchecked colors are
 * read once from XML attributes, with defaults, in the three-argument constructor.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.tencent.misc.R;
import com.tencent.misc.utils.DeviceManager;

public class CommonToggleButton extends CompoundButton
{
  private int mThumbColor;
  private int mCheckBackground;
  private int mUnCheckBackground;

  public CommonToggleButton(Context context)
  {
    super(context);

    createDrawable();
  }

  public CommonToggleButton(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public CommonToggleButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // defStyle is passed as the default style attribute, with no default style resource.
    TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CommonToggleButton, defStyle, 0);

    this.mThumbColor = attrsArray.getColor(R.styleable.CommonToggleButton_thumb_color, Color.WHITE);

    this.mCheckBackground = attrsArray.getColor(R.styleable.CommonToggleButton_check_background, -16395392);

    this.mUnCheckBackground = attrsArray.getColor(R.styleable.CommonToggleButton_uncheck_background, Color.LTGRAY);

    attrsArray.recycle();

    createDrawable();
  }

  /**
   * A StateListDrawable uses the first state set that matches. The empty set matches every state,
   * so it must be added last, or the unchecked drawing would always win.
   */
  private void createDrawable() {
    StateListDrawable sld = new StateListDrawable();
    sld.addState(new int[] { 16842912 }, new CheckDrawable(true));

    sld.addState(new int[0], new CheckDrawable(false));

    setBackgroundDrawable(sld);
  }

  /**
   * Draws using the enclosing button's size and colors rather than its own bounds, so it follows
   * resizes without setBounds.
   */
  protected class CheckDrawable extends Drawable
  {
    private boolean mChecked;
    /**
     * Inset of the checked thumb from the track edge, converted from 1.5dp.
     */
    private int padding = DeviceManager.dip2px(getContext(), 1.5F);

    public CheckDrawable(boolean checked) {
      this.mChecked = checked;
    }

    /**
     * Example with width 100, height 40 and padding 3: the checked case fills a track with corner
     * radius 20 (integer height/2) and draws the thumb at x=72, y=20, radius 17. The unchecked
     * case fills the track with the thumb color and strokes an inset border. It then draws the
     * thumb at 0.25 width plus 4 offsets, filled and outlined.
     */
    public void draw(Canvas canvas)
    {
      if (this.mChecked) {
        RectF rectf1 = new RectF(0.0F, 0.0F, CommonToggleButton.this.getWidth(), CommonToggleButton.this.getHeight());

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);

        background.setColor(CommonToggleButton.this.mCheckBackground);
        canvas.drawRoundRect(rectf1, CommonToggleButton.this.getHeight() / 2, CommonToggleButton.this.getHeight() / 2, background);

        background.setColor(CommonToggleButton.this.mThumbColor);
        canvas.drawCircle(CommonToggleButton.this.getWidth() * 0.75F - this.padding, CommonToggleButton.this.getHeight() * 0.5F, CommonToggleButton.this.getHeight() * 0.5F - this.padding, background);
      }
      else
      {
        RectF rectf1 = new RectF(0.0F, 0.0F, CommonToggleButton.this.getWidth(), CommonToggleButton.this.getHeight());

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);

        background.setColor(CommonToggleButton.this.mThumbColor);
        canvas.drawRoundRect(rectf1, CommonToggleButton.this.getHeight() / 2, CommonToggleButton.this.getHeight() / 2, background);

        Paint border = new Paint();
        border.setFlags(Paint.ANTI_ALIAS_FLAG);
        border.setAntiAlias(true);
        border.setColor(CommonToggleButton.this.mUnCheckBackground);

        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(DeviceManager.dip2px(CommonToggleButton.this.getContext(), 1.0F));

        // Offset is half the 1dp stroke width, so the stroked border stays inside the view.
        float offset = DeviceManager.dip2px(CommonToggleButton.this.getContext(), 0.5F);

        RectF rectFBack = new RectF(offset, offset, CommonToggleButton.this.getWidth() - offset, CommonToggleButton.this.getHeight() - offset);
        canvas.drawRoundRect(rectFBack, CommonToggleButton.this.getHeight() / 2, CommonToggleButton.this.getHeight() / 2, border);

        canvas.drawCircle(CommonToggleButton.this.getWidth() * 0.25F + offset * 4.0F, CommonToggleButton.this.getHeight() * 0.5F, CommonToggleButton.this.getHeight() * 0.5F - offset * 2.0F, background);

        // The thumb outline uses a thinner stroke than the track border.
        border.setStrokeWidth(DeviceManager.dip2px(CommonToggleButton.this.getContext(), 0.5F));
        canvas.drawCircle(CommonToggleButton.this.getWidth() * 0.25F + offset * 4.0F, CommonToggleButton.this.getHeight() * 0.5F, CommonToggleButton.this.getHeight() * 0.5F - offset * 2.0F, border);
      }
    }

    public void setAlpha(int alpha)
    {
    }

    public void setColorFilter(ColorFilter cf)
    {
    }

    public int getOpacity()
    {
      return 0;
    }
  }
}
