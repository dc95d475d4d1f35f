// Stand-in for the APNG view library (shrunk com.c.b.a.a): ApngListener.
package com.c.b.a.a;

import com.c.b.a.a_2;

public class e_2 {
    public void onAnimationStart(a_2 apng) {
    }

    public void onAnimationEnd(a_2 apng) {
    }

    public void onAnimationRepeat(a_2 apng) {
    }
}
