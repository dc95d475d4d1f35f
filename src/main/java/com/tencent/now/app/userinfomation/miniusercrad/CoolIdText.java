/*
 * Draws a TextView's text with a vertical gradient between two fixed colours, from the top to the
 * bottom of the view, by putting a LinearGradient shader on the text paint before each normal
 * draw.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class CoolIdText extends TextView{
    LinearGradient mLinearGradient;
    public CoolIdText(Context context) {
        super(context);
    }

    public CoolIdText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoolIdText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is built once, from the height at the first draw, and reused after that.
        if (mLinearGradient == null){
            mLinearGradient = new LinearGradient(0, 0, 0, getHeight(), 0xFF22E88F,
                    0xFF48BAFF, Shader.TileMode.CLAMP);
        }
        getPaint().setShader(mLinearGradient);
        super.onDraw(canvas);
    }
}
