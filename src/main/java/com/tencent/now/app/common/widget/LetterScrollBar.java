/*
 * A vertical index bar that stacks the given labels, centres them as a column and right-aligns
 * them against the right padding. Touch down and move events map the finger's y position to a
 * label index. When the index changes, the view notifies the listener and redraws that label with
 * the selected paint and the pressed background. ACTION_UP clears the selection. Sizes, colours
 * and the two backgrounds come from XML attributes in init. Touches do nothing until a listener is
 * set and setLabels has supplied at least one label.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.room.R;

import java.util.List;

public class LetterScrollBar extends View {
	/**
	 * Receives the index and text of the label under the finger; it is called only when that index
	 * differs from the previous one.
	 */
	public static interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(int index, String label);
	}
	
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	String[] mLabels = new String[0];
	/**
	 * -1 means no label is highlighted; ACTION_UP sets it back to -1.
	 */
	int mSelected = -1;
	/**
	 * True from the first selection change until ACTION_UP; it picks the pressed background and
	 * the size term used in the vertical centring.
	 */
	boolean mPressed = false;
	/**
	 * Sizes and spacing are pixels; these defaults stay in force when the attributes are absent,
	 * and always with the one-argument constructor.
	 */
	int mTextSize = 15;
	int mSelectedTextSize = 15;
	int mSpacing = 5;
	int mTextColor = 0xFF000000;
	int mSelectedTextColor = 0xFF000000;
	Paint mPaint = new Paint();
	Paint mSelectedPaint = new Paint();
	Drawable mNormalBackground;
	/**
	 * Set when a background is assigned or the view is resized, so onDraw sets the drawable bounds
	 * once instead of on every frame.
	 */
	boolean mNormalBackgroundSizeChanged;
	Drawable mPressedBackground;
	boolean mPressedBackgroundSizeChanged;
	
	
	public LetterScrollBar(Context context) {
		super(context);
		this.mPaint.setTextSize(mTextSize);
		this.mPaint.setColor(mTextColor);
		this.mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.mPaint.setAntiAlias(true);
		this.mSelectedPaint.setTextSize(mSelectedTextSize);
		this.mSelectedPaint.setColor(mSelectedTextColor);
		this.mSelectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.mSelectedPaint.setAntiAlias(true);
	}
	
	public LetterScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public LetterScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterScrollBar);
		// getIndexCount covers only the attributes actually present, so unspecified ones keep
		// their field defaults.
		int count = a.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int index = a.getIndex(i);
			if (index == R.styleable.LetterScrollBar_textSize) {
				this.mTextSize = a.getDimensionPixelSize(index, mTextSize);
			} else if (index == R.styleable.LetterScrollBar_selectedTextSize) {
				this.mSelectedTextSize = a.getDimensionPixelSize(index, mSelectedTextSize);
			} else if (index == R.styleable.LetterScrollBar_spacing) {
				this.mSpacing = a.getDimensionPixelSize(index, mSpacing);
			} else if (index == R.styleable.LetterScrollBar_textColor) {
				this.mTextColor = a.getColor(index, mTextColor);
			} else if (index == R.styleable.LetterScrollBar_selectedTextColor) {
				this.mSelectedTextColor = a.getColor(index, mSelectedTextColor);
			} else if (index == R.styleable.LetterScrollBar_normalBackground) {
				this.mNormalBackground = a.getDrawable(index);
				this.mNormalBackgroundSizeChanged = true;
			} else if (index == R.styleable.LetterScrollBar_pressedBackground) {
				this.mPressedBackground = a.getDrawable(index);
				this.mPressedBackgroundSizeChanged = true;
			}
		}
		a.recycle();
		// The paints are configured after the loop because the attributes may have replaced the
		// default size and colour values.
		this.mPaint.setTextSize(mTextSize);
		this.mPaint.setColor(mTextColor);
		this.mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.mPaint.setAntiAlias(true);
		this.mSelectedPaint.setTextSize(mSelectedTextSize);
		this.mSelectedPaint.setColor(mSelectedTextColor);
		this.mSelectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.mSelectedPaint.setAntiAlias(true);
	}
	
	public void setLabels(List<String> labels) {
		// The list is copied into an array; mSelected is not reset here.
		this.mLabels = labels.toArray(new String[labels.size()]);
		this.invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.mNormalBackground != null) {
			this.mNormalBackgroundSizeChanged = true;
		}
		if (this.mPressedBackground != null) {
			this.mPressedBackgroundSizeChanged = true;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int h = this.getHeight();
		final int w = this.getWidth();
		if (mPressed) {
			if (mPressedBackground != null) {
				if (mPressedBackgroundSizeChanged) {
					this.mPressedBackground.setBounds(0, 0, w, h);
					this.mPressedBackgroundSizeChanged = false;
				}
				this.mPressedBackground.draw(canvas);
			}
		} else {
			if (this.mNormalBackground != null) {
				if (this.mNormalBackgroundSizeChanged) {
					this.mNormalBackground.setBounds(0, 0, w, h);
					this.mNormalBackgroundSizeChanged = false;
				}
				this.mNormalBackground.draw(canvas);
			}
		}
		if (this.mLabels.length > 0) {
			// Integer maths gives the top offset: with h=400, 10 labels, size 15 and spacing 5
			// (not pressed), (400 - 20*9 - 15)/2 = 102, so the first baseline is 117.
			float y = (h - (this.mTextSize + this.mSpacing) * (this.mLabels.length - 1) - (this.mPressed ? this.mSelectedTextSize : this.mTextSize)) / 2;
			for (int i = 0; i < this.mLabels.length; ++i) {
				if (i == this.mSelected) {
					 y += this.mSelectedTextSize;
					 // A label is skipped when its baseline is not below the top edge, which
					 // happens when there are too many labels for the height.
					 if (y > 0f) {
						 // Centres the text in a column one text-size wide that ends at the right
						 // padding.
						 float x = w - this.getPaddingRight() - (this.mSelectedTextSize + mSelectedPaint.measureText(this.mLabels[i])) / 2;
						 canvas.drawText(this.mLabels[i], x, y, mSelectedPaint);
					 }
				} else {
					y += this.mTextSize;
					if (y > 0f) {
						float x = w - this.getPaddingRight() - (this.mTextSize + mPaint.measureText(this.mLabels[i])) / 2;
						canvas.drawText(this.mLabels[i], x, y, mPaint);
					}
				}
				y += this.mSpacing;
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Without a listener or labels, events are still consumed, because the method returns
		// true.
		OnTouchingLetterChangedListener listener = this.onTouchingLetterChangedListener;
		String[] labels = this.mLabels;
		if (listener != null && labels.length > 0) {
			final int action = event.getAction();
			// Stays 0 when the touch is well above the first label, because a negative index skips
			// the assignment below.
			int newSelected = 0;
			if (action == MotionEvent.ACTION_UP) {
				mPressed = false;
				this.mSelected = -1;
				this.invalidate();
			} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				final int oldSelected = mSelected;
				final float y = event.getY();
				final int itemHeight = mTextSize + mSpacing;
				// Label index under the touch point, with the labels centred vertically
				int touched = ((int) y - (getHeight() - labels.length * itemHeight) / 2) / itemHeight;
				// Example: height 400, 10 labels, item height 20 gives an offset of 100; y=145
				// maps to 2, y=50 maps to -2 (kept at 0), and y=390 maps to 14, which is clamped
				// to 9.
				if (touched >= 0) {
					if (touched >= labels.length) {
						newSelected = labels.length - 1;
					} else {
						newSelected = touched;
					}
				}
				// After ACTION_UP mSelected is -1, so the next down always fires the listener.
				if (newSelected != oldSelected) {
					listener.onTouchingLetterChanged(newSelected, labels[newSelected]);
					mPressed = true;
					mSelected = newSelected;
					this.invalidate();
				}
			}
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		this.onTouchingLetterChangedListener = l;
	}
}
