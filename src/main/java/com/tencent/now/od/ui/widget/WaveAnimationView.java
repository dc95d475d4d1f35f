/*
 * Draws an animated set of ripples: several stroked ovals traced around an empty inner area in the
 * middle of the view, each thickening and fading in and then out, with their starts staggered. The
 * constructors split the colour into alpha and RGB bytes and prepare one reusable RectF and stroke
 * Paint. While mIsPlaying is set, each onDraw derives every ring's ratio from the shared
 * mProgress, draws the rings, advances mProgress and posts the next frame, so the loop keeps
 * itself going until a draw returns early.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.now.od.ui.R;

/**
 * 定制的 View, 用于支持水波动画效果.
 */
public class WaveAnimationView extends View {

    private final int DEFAULT_COLOR    = 0xffff0000;
    private final int DEFAULT_DURATION = 1000;
    private final int DEFAULT_COUNT    = 3;

    /**
     * Bytes of mColor, kept in sync by the constructors and setColor; the RGB bytes are used as
     * they are, while mA is the peak alpha that calcStrokeAlpha scales for each ring.
     */
    private int     mA = 0;
    private int     mR = 0;
    private int     mG = 0;
    private int     mB = 0;

    /** 水波动画的颜色, 格式为 0xAARRGGBB, a, r, g, b 各占 8 位 */
    private int     mColor         = DEFAULT_COLOR;

    /** 水波每一轮扩散的持续时效, 单位为 ms */
    private int     mDuration      = DEFAULT_DURATION;

    /** 水波内部空余区域的宽度, 仅支持像素值 */
    private int     mInnerWidth    = 0;

    /** 水波内部空余区域的高度, 仅支持像素值 */
    private int     mInnerHeight   = 0;

    /** 水波同时播放的轮数, xml 中未配置时为 3 轮 */
    private int     mCount         = 0;

    /** 水波动画当前进展的毫秒数 */
    private int     mProgress      = 0;

    private boolean mIsPlaying     = false;

    /**
     * Reused on every frame rather than allocated in onDraw; the paint's width and ARGB are reset
     * for each ring.
     */
    private RectF   mRectF;
    private Paint   mPaint;

    /**
     * Uses the default colour and count and leaves the inner area at 0 by 0 until setInnerSize is
     * called.
     */
    public WaveAnimationView(Context context) {
        super(context);
        this.mA = (this.mColor >> 24) & 0xff;
        this.mR = (this.mColor >> 16) & 0xff;
        this.mG = (this.mColor >> 8) & 0xff;
        this.mB = this.mColor & 0xff;
        this.mCount = DEFAULT_COUNT;
        this.mRectF = new RectF();
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setAntiAlias(true);
    }

    public WaveAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 根据 attributes 构造 View, 以使用 xml 文件来配置水波的各个属性
     * @param context 上下文环境
     * @param attrs   自定义 xml 属性集
     * @param refId   依赖的 style 资源句柄
     */
    public WaveAnimationView(Context context, AttributeSet attrs, int refId) {
        super(context, attrs, refId);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BizOdUiWaveAnimationView);
        this.mColor = a.getColor(R.styleable.BizOdUiWaveAnimationView_biz_od_ui_wave_color, DEFAULT_COLOR);
        this.mA = (this.mColor >> 24) & 0xff;
        this.mR = (this.mColor >> 16) & 0xff;
        this.mG = (this.mColor >> 8) & 0xff;
        this.mB = this.mColor & 0xff;
        this.mDuration = a.getInt(R.styleable.BizOdUiWaveAnimationView_biz_od_ui_duration, DEFAULT_DURATION);
        this.mInnerWidth = a.getDimensionPixelSize(R.styleable.BizOdUiWaveAnimationView_biz_od_ui_inner_width, 0);
        this.mInnerHeight = a.getDimensionPixelSize(R.styleable.BizOdUiWaveAnimationView_biz_od_ui_inner_height, 0);
        this.mCount = a.getInt(R.styleable.BizOdUiWaveAnimationView_biz_od_ui_count, DEFAULT_COUNT);
        // Every attribute is copied into a field before the TypedArray is recycled.
        a.recycle();

        this.mRectF = new RectF();
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setAntiAlias(true);
    }

    /**
     * 设置水波扩散时的颜色
     * @param color     水波的颜色, 为 ARGB8888 格式
     * @param bInitType 是否初始化波纹动画, 如果非易失修改, 则建议为 true
     */
    public void setColor(int color, boolean bInitType) {
        // An unchanged colour returns at once, so bInitType is ignored and progress is not reset.
        if (color == this.mColor) {
            return;
        }
        this.mColor = color;
        this.mA = (this.mColor >> 24) & 0xff;
        this.mR = (this.mColor >> 16) & 0xff;
        this.mG = (this.mColor >> 8) & 0xff;
        this.mB = this.mColor & 0xff;
        if (bInitType) {
            this.setProgress(0);
        }
    }

    /**
     * 设置水波内部空余区域的尺寸
     * @param width     空余区域的宽度
     * @param height    空余区域的高度
     * @param bInitType 是否初始化波纹动画, 如果非易失修改, 则建议为 true
     */
    public void setInnerSize(int width, int height, boolean bInitType) {
        this.mInnerWidth = width;
        this.mInnerHeight = height;
        if (bInitType) {
            this.setProgress(0);
        }
    }

    /**
     * 设置波纹每轮扩散的总耗时
     * @param duration  波纹的总耗时效, 单位为毫秒
     * @param bInitType 是否初始化波纹动画, 如果非易失修改, 则建议为 true
     *
     */
    public void setDuration(int duration, boolean bInitType) {
        this.mDuration = duration;
        if (bInitType) {
            this.setProgress(0);
        }
    }

    /**
     * 设置当前波纹的扩散进展
     * @param progress  波纹当前的扩散进展, 为毫秒为单位的数值
     */
    public void setProgress(int progress) {
        // Only stores the value and requests no redraw, so the change shows on the next frame the
        // draw loop posts.
        this.mProgress = progress;
    }

    /**
     * 启动波纹动画
     */
    public void startWaveAnimation() {
        if (this.mIsPlaying) {
            return;
        }
        this.mIsPlaying = true;
        this.setProgress(0);
        this.invalidate();
    }

    /**
     * 停止波纹动画
     */
    public void stopWaveAnimation() {
        if (!this.mIsPlaying) {
            return;
        }
        this.mIsPlaying = false;
        // The redraw runs with mIsPlaying false, so it draws no rings and posts no further frame.
        this.setProgress(0);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each early return below also skips postInvalidateDelayed, which is how the frame loop
        // stops.
        if(this.getVisibility() != View.VISIBLE) {
            return;
        }
        if(this.mDuration <= 0) {
            return;
        }
        if(!this.mIsPlaying) {
            return;
        }
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // The oval follows the outline of the inner area centred in the view; a 200x100 view with
        // a 120x40 inner area gives bounds (40,30)-(160,70). If the inner area is not strictly
        // smaller on both axes, the whole view is used and calcStrokeWidth returns 0.
        if (this.mInnerWidth < width && this.mInnerHeight < height) {
            this.mRectF.set((width - mInnerWidth) / 2f, (height - mInnerHeight) / 2f,
                    (width + mInnerWidth) / 2f, (height + mInnerHeight) / 2f);
        } else {
            this.mRectF.set(0, 0, width, height);
        }

        // A cycle repeats each time progress reaches mDuration.
        if (this.mProgress >= this.mDuration) {
            this.setProgress(0);
        }
        for(int i = 0; i < this.mCount; ++i) {
            float  ratio       = this.getRelativeProgressRation(i);
            // A ratio of 0 or 1 means the ring has not started yet or has already finished in this
            // cycle.
            if(ratio <= 0 || ratio >= 1) {
                continue;
            }
            float  strokeWidth = this.calcStrokeWidth(ratio);
            int    alpha       = this.calcStrokeAlpha(ratio);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setARGB(alpha, this.mR, this.mG, this.mB);
            canvas.drawOval(this.mRectF, this.mPaint);
        }
        // Progress moves by a fixed 50 per frame, whatever the real time between frames, and the
        // next frame is requested 80 ms later.
        this.setProgress(this.mProgress + 50);
        this.postInvalidateDelayed(80);
    }

    /**
     * 获取某批水波在当前时刻的进度百分比
     * @param index 第几批水波
     * @return 返回计算后的百分比值
     */
    private float getRelativeProgressRation(int index) {
        if(index < 0 || index >= this.mCount) {
            return 0;
        }
        // Each ring lasts one segment and ring i starts i*segment/2 into the cycle, so the last
        // ring ends exactly at mDuration. With a duration of 1000 and a count of 3 the segment is
        // 500: ring 0 covers 0..500, ring 1 covers 250..750 and ring 2 covers 500..1000, so at
        // progress 400 ring 1 has ratio (400-250)/500 = 0.3.
        float segment = this.mDuration * 2f / (this.mCount + 1);
        float ratio = (this.mProgress - index * segment / 2f) / segment;
        if(ratio < 0) {
            return 0.0f;
        } else if(ratio > 1) {
            return 1.0f;
        } else {
            return ratio;
        }
    }

    /**
     * The width eases up from 0 toward maxRadius as 2 - 2/(1+ratio), quickly at first and then
     * slowing; ratio 0.5 gives 0.67 times maxRadius. The stroke is centred on the outline, so at
     * maxRadius half of it reaches the nearer view edge.
     */
    private float calcStrokeWidth(float ratio) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        if (this.mInnerWidth < width && this.mInnerHeight < height) {
            float maxRadius = Math.min(width - mInnerWidth, height - mInnerHeight);
            if(ratio <= 0.0f) {
                return 0;
            } else if (ratio >= 1.0f) {
                return maxRadius;
            } else {
                float scale = ratio + 1.0f;
                return (2.0f - 2.0f / scale) * maxRadius;
            }
        }
        return 0;
    }

    /**
     * Scales mA by sin(pi*(ratio-1)^2), which is 0 at both ends and peaks near ratio 0.29, so a
     * ring fades in fast and out slowly; ratio 0.5 gives 0.71, about 180 when the colour is
     * opaque.
     */
    private int calcStrokeAlpha(float ratio) {
        double factor = Math.pow(ratio - 1, 2);
        float  progress = (float)Math.sin(Math.PI * factor);
        return (int)(progress * mA);
    }
}
