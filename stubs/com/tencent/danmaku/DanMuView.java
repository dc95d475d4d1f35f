/*
 * Stand-in for the danmaku view library: a plain view that moves its comments from right to left
 * in channels, draws their text or bitmap, and reports taps on touchable ones.
 */
package com.tencent.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.danmaku.model.DanMuModel;
import com.tencent.danmaku.model.DatingLoveDanmakuModel;
import com.tencent.danmaku.view.IDanMuParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanMuView extends View implements IDanMuParent {
    public static int sDanmuChennelWidth;
    private final List<DanMuModel> mModels = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChannelHeight = 50;
    private int mNextChannel;
    private boolean mPrepared;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare() {
        mPrepared = true;
    }

    public void setChannelHeight(int dp) {
        mChannelHeight = (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void add(DanMuModel model) {
        if (!mPrepared || model == null) {
            return;
        }
        int channels = Math.max(1, getHeight() / mChannelHeight);
        model.channel = mNextChannel++ % channels;
        model.x = Math.max(getWidth(), sDanmuChennelWidth);
        mModels.add(model);
        invalidate();
    }

    public List<DanMuModel> getModels() {
        return mModels;
    }

    public void clear() {
        mModels.clear();
        invalidate();
    }

    public void clearData() {
        clear();
    }

    public void release() {
        mPrepared = false;
        clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<DanMuModel> it = mModels.iterator();
        while (it.hasNext()) {
            DanMuModel m = it.next();
            float y = m.channel * mChannelHeight;
            if (m instanceof DatingLoveDanmakuModel && ((DatingLoveDanmakuModel) m).msgBitmap != null) {
                canvas.drawBitmap(((DatingLoveDanmakuModel) m).msgBitmap, m.x, y, mPaint);
            } else if (m.text != null) {
                mPaint.setTextSize(m.textSize);
                mPaint.setColor(m.textColor);
                m.setWidth((int) mPaint.measureText(m.text));
                canvas.drawText(m.text, m.x + m.marginLeft, y + m.textSize, mPaint);
            }
            m.x -= m.getSpeed();
            if (m.x + m.marginLeft + m.getWidth() < 0) {
                it.remove();
            }
        }
        if (!mModels.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (DanMuModel m : new ArrayList<>(mModels)) {
                float top = m.channel * mChannelHeight;
                if (m.isTouchEnabled() && m.getOnTouchCallBackListener() != null
                        && event.getX() >= m.x && event.getX() <= m.x + m.marginLeft + m.getWidth()
                        && event.getY() >= top && event.getY() <= top + mChannelHeight) {
                    m.getOnTouchCallBackListener().callBack(m);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
