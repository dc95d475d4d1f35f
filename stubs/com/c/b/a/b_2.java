// Stand-in for the APNG view library (shrunk com.c.b.a): ApngImageLoader. It decodes nothing:
// a play starts and ends at once, so the listener's steps run in order.
package com.c.b.a;

import android.widget.ImageView;

import com.c.b.a.a.e_2;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** ApngConfig: number of plays, whether the last frame stays, whether it starts by itself. */
    public static final class a_2 {
        public final int numPlays;
        public final boolean showLastFrame;
        public final boolean autoPlay;

        public a_2(int numPlays, boolean showLastFrame, boolean autoPlay) {
            this.numPlays = numPlays;
            this.showLastFrame = showLastFrame;
            this.autoPlay = autoPlay;
        }
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(String uri, ImageView view, a_2 config) {
        a(uri, view, config, null);
    }

    public void a(String uri, ImageView view, a_2 config, e_2 listener) {
        if (listener != null) {
            com.c.b.a.a_2 apng = new com.c.b.a.a_2();
            listener.onAnimationStart(apng);
            listener.onAnimationEnd(apng);
        }
    }
}
