/*
 * Draws a vertical strip of index labels and reports which label a finger is over. onMeasure
 * binary-searches a text size whose stacked label heights fit the view height and uses the widest
 * label at that size as the width, so setIndex has to run before the first measure. onLayout
 * records each label's pixel bounds at that size. onDraw spreads the labels evenly and can draw a
 * search icon in the first slot and a friends icon near the end. onTouchEvent maps the touch y
 * back to a label using the same height-plus-gap sums.
 */
package com.tencent.misc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.misc.R;

public class IndexView extends View {
    private String[] mIndexes;
    /**
     * Per-label pixel bounds at the measured text size, filled in onLayout. Both drawing and touch
     * hit-testing use them.
     */
    private int[] mIndexHeights;
    private int[] mIndexWidths;
    private OnIndexChangedListener mOnIndexChangedListener = null;
    private OnIndexChangedListener2 mOnIndexChangedListener2 = null;
    /**
     * Share of each label's height reserved as spacing when choosing the text size; for example, a
     * 10 px label counts as 10 + 8 = 18 px.
     */
    private static final float GAP_RATIO = 0.8f;
    private TextPaint mTextPaint = new TextPaint();
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL.
     */
    private boolean mPressed = false;
    /**
     * Markers placed in the label array. The search and QQ markers are drawn as icons in their
     * slots, while the plus marker is drawn as text.
     */
    public static final String INDEX_SEARCH = "$";
    public static final String INDEX_STAR = "★";
    public static final String INDEX_QQ = "&";
    public static final String INDEX_ADD = "+";
    private boolean hasSearchIcon;
    private Drawable mSearchDrawable;
    private Rect mSearchRect;
    private Drawable mExtraDrawable;
    private Rect mExtraRect;
    /**
     * Only the four-argument setIndex sets this, before it delegates, so the friends icon is
     * loaded in the same call.
     */
    private boolean mShowQQIcon = false;
    private boolean mShowPlus = false;

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener l) {
        mOnIndexChangedListener = l;
    }

    public void setOnIndexChangedListener2(OnIndexChangedListener2 l) {
        mOnIndexChangedListener2 = l;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getMeasuredHeight(heightMeasureSpec);
        int width = getMeasuredWidth(widthMeasureSpec, height);

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeWidth == MeasureSpec.AT_MOST) {
            width = Math.min(width, specSizeWidth);
        } else if (specModeWidth == MeasureSpec.EXACTLY) {
            width = specSizeWidth;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TextPaint textPaint = mTextPaint;
        final int specWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int needWidth = getPaddingLeft();
        final int tPaddingTop = getPaddingTop();
        final int tPaddingBottom = getPaddingBottom();
        final int specHeight = getHeight() - tPaddingTop - tPaddingBottom;
        final int needHeight = ArraySum(mIndexHeights);
        float gap = 0.0f;
        // Leftover height is split into equal gaps between labels, n-1 gaps for n labels. For
        // example, 400 px available, 300 px of labels and 11 labels give 10 px gaps; if the labels
        // overflow, the gap stays 0.
        if (specHeight > needHeight) {
            gap = (specHeight - needHeight) * 1.0f / (mIndexes.length - 1);
        }
        // y tracks the text baseline: each slot advances y by its height before drawing, then by
        // the gap after.
        float y = tPaddingTop;
        final int listLength = mIndexes.length;
        if (!mPressed) {
            textPaint.setColor(getContext().getResources().getColor(
                    R.color.common_item_setting_text_color));
        } else {
            textPaint.setColor(getContext().getResources().getColor(
                    R.color.common_item_setting_text_color));
        }
        int i = 0;
        int temp1, temp2;
        // Slot 0 holds the search marker and is drawn as an icon, so the text loop starts at 1.
        if (hasSearchIcon) {
            i = 1;
            y += this.mIndexHeights[0];
            float ratio = mSearchDrawable.getIntrinsicWidth() * 1.0f / mSearchDrawable.getIntrinsicHeight();
            // 按width对齐
            if (ratio >= specWidth * 1.0f / this.mIndexHeights[0]) {
                // A drawable proportionally wider than the specWidth-by-label-height box is scaled
                // to full width, otherwise to the label height. Example: a 20x10 box (ratio 2) and
                // an icon of ratio 3 give 20 wide by 6 tall.
                temp1 = specWidth;
                temp2 = (int) (temp1 / ratio);
            } else {
                temp2 = this.mIndexHeights[0];
                temp1 = (int) (temp2 * ratio);
            }
            mSearchRect.left = needWidth + (specWidth - temp1) / 2;
            mSearchRect.top = tPaddingTop + (this.mIndexHeights[0] - temp2) / 2;
            mSearchRect.right = mSearchRect.left + temp1;
            mSearchRect.bottom = mSearchRect.top + temp2;
            mSearchDrawable.setBounds(mSearchRect);
            mSearchDrawable.draw(canvas);
            y += gap;
        }
        if (mShowQQIcon) {
            // QQ图标
            int qqIndex = mShowPlus ? listLength - 2 : listLength - 1;
            for (; i < qqIndex; i++) {
                y += this.mIndexHeights[i];
                String text = mIndexes[i];
                canvas.drawText(text, 0, text.length(),
                        needWidth + (specWidth - mIndexWidths[i]) / 2,
                        y, textPaint);
                y += gap;
            }

            // The slot's top is captured before y moves past it, so the icon can be centred
            // vertically within the slot.
            int extraTop = (int) y;
            y += this.mIndexHeights[qqIndex]; // skip qq index
            float ratio = mExtraDrawable.getIntrinsicWidth() * 1.0f / mExtraDrawable.getIntrinsicHeight();
            // 按width对齐
            if (ratio >= 1.0f * specWidth / this.mIndexHeights[qqIndex]) {
                temp1 = specWidth;
                temp2 = (int) (temp1 / ratio);
            } else {
                temp2 = this.mIndexHeights[qqIndex];
                temp1 = (int) (temp2 * ratio);
            }
            mExtraRect.left = needWidth + (specWidth - temp1) / 2;
            mExtraRect.top = extraTop + (this.mIndexHeights[qqIndex] - temp2) / 2;
            mExtraRect.right = mExtraRect.left + temp1;
            mExtraRect.bottom = mExtraRect.top + temp2;
            mExtraDrawable.setBounds(mExtraRect);
            mExtraDrawable.draw(canvas);
            y += gap;

            if (mShowPlus) {
                // The plus marker takes the slot right after the icon and is drawn as text.
                y += this.mIndexHeights[++qqIndex];
                String text = mIndexes[qqIndex];
                canvas.drawText(text, 0, text.length(),
                        needWidth + (specWidth - mIndexWidths[qqIndex]) / 2,
                        y, textPaint);
            }
        } else {
            // 正常字母
            for (; i < listLength; i++) {
                y += this.mIndexHeights[i];
                String text = mIndexes[i];
                canvas.drawText(text, 0, text.length(),
                        needWidth + (specWidth - mIndexWidths[i]) / 2,
                        y, textPaint);
                y += gap;
            }
        }
    }

    /**
     * Returns 0 for a null array.
     */
    private static int ArraySum(int[] a) {
        int r = 0;
        if (a != null) {
            for (int aa : a) {
                r += aa;
            }
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            mPressed = true;
            int[] states = new int[1];
            states[0] = android.R.attr.state_pressed;
            if (mSearchDrawable != null) {
                mSearchDrawable.setState(states);
                mSearchDrawable.invalidateSelf();
            }
            if (mExtraDrawable != null) {
                mExtraDrawable.setState(states);
                mExtraDrawable.invalidateSelf();
            }
            // The background is used without a null check, so this view needs a background for
            // touch handling.
            getBackground().setState(states);
            getBackground().invalidateSelf();
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mPressed = false;
            int[] states = new int[0];
            if (mSearchDrawable != null) {
                mSearchDrawable.setState(states);
                mSearchDrawable.invalidateSelf();
            }
            if (mExtraDrawable != null) {
                mExtraDrawable.setState(states);
                mExtraDrawable.invalidateSelf();
            }
            getBackground().setState(states);
            getBackground().invalidateSelf();
        }

        // DOWN, MOVE and UP are consumed even when there is no listener or the touch is above the
        // top edge; CANCEL is consumed by the final return.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float bottom = event.getY();
            if (mOnIndexChangedListener != null) {
                if (bottom >= 0) {
                    int specHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    int needHeight = ArraySum(mIndexHeights);
                    float gap = 0.0f;
                    if (specHeight > needHeight) {
                        gap = (specHeight - needHeight) * 1.0f / (mIndexes.length - 1);
                    }
                    // Walks down from the top, subtracting each slot's height plus gap until y
                    // goes negative, so i ends on the slot containing the touch. Example: heights
                    // of 10, a gap of 5 and y of 27 give 27 → 12 → -3, so i=1.
                    int i = -1;
                    while (bottom >= 0) {
                        if (++i >= mIndexHeights.length)
                            break;
                        bottom -= (mIndexHeights[i] + gap);
                    }

                    // A touch below the last slot clamps to the last label.
                    if (i >= mIndexHeights.length)
                        i = mIndexHeights.length - 1;
                    mOnIndexChangedListener.onIndexChanged(mIndexes[i]);
                    // The second listener is notified only when the first one is also set.
                    if (mOnIndexChangedListener2 != null) {
                        mOnIndexChangedListener2.onIndexChanged(mIndexes[i], action);
                    }
                    return true;
                }
            }

            return true;
        }

        return action == MotionEvent.ACTION_CANCEL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputes label bounds at the text size left in mTextPaint by the last measure pass.
        calParamsOnLayout();
    }

    private int getMeasuredHeight(int heightMeasureSpec) {
        return MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Binary search over text sizes between 1 and 99 for the largest whose total height, labels
     * plus 0.8 gaps, fits the padded height. For example, if size 50 is too tall, e becomes 49 and
     * the next probe is 25. The widest label at the final probe plus horizontal padding is
     * returned.
     */
    private int getMeasuredWidth(int widthMeasureSpec, int height) {
        int specHeight = height - (getPaddingTop() + getPaddingBottom());

        int s = 1;
        int e = 100;
        int mid = 50;
        while (s < e) {
            mid = (s + e) / 2;
            int mHeight = calHeightOnMeasure(mid);

            if (mHeight <= specHeight) {
                s = mid + 1;
            }
            else {
                e = mid - 1;
            }
        }

        return calWidthOnMeasure(mid) + getPaddingLeft() + getPaddingRight();
    }

    private int calHeightOnMeasure(int textSize) {
        final int listLength = mIndexes.length;
        int mHeight = 0;

        TextPaint textPaint = mTextPaint;
        // Changes the shared paint; the width pass that follows sets the size that layout and
        // drawing then use.
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        Rect rect = new Rect();
        for (int i = 0; i < listLength; i++) {
            textPaint.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), rect);
            // Uses tight glyph bounds, so labels can differ in height.
            int tt = rect.bottom - rect.top;
            mHeight += tt;
            mHeight += (int) (tt * GAP_RATIO);
        }

        return mHeight;
    }

    private int calWidthOnMeasure(int textSize) {
        final int listLength = mIndexes.length;
        int mWidth = 0;

        TextPaint textPaint = mTextPaint;
        // Leaves mTextPaint at this size, which onLayout and onDraw then reuse.
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        Rect rect = new Rect();
        for (int i = 0; i < listLength; i++) {
            textPaint.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), rect);
            mWidth = Math.max(mWidth, rect.right - rect.left);
        }

        return mWidth;
    }

    private void calParamsOnLayout() {
        final int listLength = mIndexes.length;
        final Rect rect = new Rect();
        for (int i = 0; i < listLength; i++) {
            mTextPaint.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), rect);
            // Widths are used to centre each label horizontally in onDraw.
            mIndexWidths[i] = rect.right - rect.left;
            mIndexHeights[i] = rect.bottom - rect.top;
        }
    }

    /**
     * Keeps the given array by reference and reallocates the bounds arrays to its length; the
     * bounds are filled at the next layout. An empty array throws on ss[0].
     */
    public void setIndex(String[] ss) {
        if (INDEX_SEARCH.equals(ss[0])) {
            // 含搜索图标
            hasSearchIcon = true;
            mSearchDrawable = getResources().getDrawable(R.drawable.index_view_search_icon);
            mSearchRect = new Rect();
        }

        // 带有"QQ"图标
        if (mShowQQIcon) {
            mExtraDrawable = getResources().getDrawable(R.drawable.index_view_friends_icon);
            mExtraRect = new Rect();
        }

        mIndexes = ss;
        mIndexHeights = new int[ss.length];
        mIndexWidths = new int[ss.length];
    }

    /**
     * Prepends the search marker, so ["A","B"] becomes ["$","A","B"].
     */
    public void setIndex(String[] ss, boolean hasSearchIcon) {
        if (hasSearchIcon) {
            // 在开头加上搜索符号
            String[] ss2 = new String[ss.length + 1];
            ss2[0] = INDEX_SEARCH;
            for (int i = 0; i < ss.length; i++) {
                ss2[i + 1] = ss[i];
            }
            ss = ss2;
        }
        setIndex(ss);
    }

    /**
     * The QQ and plus flags are stored only when hasSearchIcon is true; otherwise the array passes
     * through unchanged and earlier flag values remain. With both extras, ["A","B"] becomes
     * ["$","A","B","&","+"]; with one, only that marker is appended.
     */
    public void setIndex(String[] ss, boolean hasSearchIcon, boolean showQQIcon, boolean showPlus) {
        if (hasSearchIcon) {
            mShowQQIcon = showQQIcon;
            mShowPlus = showPlus;
            // 在开头加上搜索符号，末尾加上特殊字符串
            String[] ss2;
            if (showQQIcon && showPlus) {
                ss2 = new String[ss.length + 3];
                ss2[0] = INDEX_SEARCH;
                for (int i = 0; i < ss.length; i++) {
                    ss2[i + 1] = ss[i];
                }
                ss2[ss2.length - 2] = INDEX_QQ;
                ss2[ss2.length - 1] = INDEX_ADD;
            } else if (!showQQIcon && !showPlus) {
                ss2 = new String[ss.length + 1];
                ss2[0] = INDEX_SEARCH;
                for (int i = 0; i < ss.length; i++) {
                    ss2[i + 1] = ss[i];
                }
            } else {
                // 二选一
                ss2 = new String[ss.length + 2];
                ss2[0] = INDEX_SEARCH;
                for (int i = 0; i < ss.length; i++) {
                    ss2[i + 1] = ss[i];
                }
                if (showQQIcon) {
                    ss2[ss2.length - 1] = INDEX_QQ;
                } else {
                    ss2[ss2.length - 1] = INDEX_ADD;
                }
            }
            ss = ss2;
        }
        setIndex(ss);
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }

    /**
     * Also receives the MotionEvent action, so a caller can tell a press from a drag or a release.
     */
    public interface OnIndexChangedListener2 {
        void onIndexChanged(String index, int motion);
    }
}
