// Stand-in for the Confetti library (shrunk com.c.a.a): BitmapConfetto, a particle drawn from a bitmap.
package com.c.a.a.a;

import android.graphics.Bitmap;

public class a_2 extends b_2 {
    public final Bitmap bitmap;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
