package com.tencent.misc.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.tencent.component.core.runtime.RuntimeCenter;

/** The DIN font for numbers (prices, ids), on a TextView or a span of text. */
public class DINTypefaceHelper {

    public static Typeface sDINTypeface = RuntimeCenter.getContext() == null ? Typeface.DEFAULT
            : ViewUtils.getTypeface(RuntimeCenter.getContext(), "DIN.ttf");

    public static void setTypeFace(TextView view) {
        if (view != null) {
            view.setTypeface(sDINTypeface);
        }
    }

    /** A span that draws its text in the given typeface. */
    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        public CustomTypefaceSpan(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
    }
}
