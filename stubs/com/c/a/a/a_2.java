// Stand-in for the Confetti library (shrunk com.c.a.a): ConfettiManager. It keeps its settings and
// the particles it has generated; it draws nothing. The library is served (confetti 1.1.2), but its
// endless emission kept Robolectric's main looper from going idle.
package com.c.a.a;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class a_2 {
    private final d_2 generator;
    private final Random random = new Random();
    private final List<com.c.a.a.a.b_2> confetti = new ArrayList<com.c.a.a.a.b_2>();
    private int initialCount;
    private boolean running;

    public a_2(Context context, d_2 generator, b_2 source, ViewGroup parent) {
        this.generator = generator;
    }

    public a_2 a(float velocityX, float deviation) { return this; }
    public a_2 b(float velocityY, float deviation) { return this; }
    public a_2 c(float rotationalVelocity, float deviation) { return this; }
    public a_2 a(boolean touchEnabled) { return this; }
    public a_2 a(Rect bound) { return this; }
    public a_2 a(int count) { initialCount = count; return this; }
    public a_2 a(long durationMs) { return this; }
    public a_2 a(float ratePerSecond) { return this; }
    public a_2 a(Interpolator fadeOutInterpolator) { return this; }

    /** Starts: makes the initial particles. */
    public a_2 a() {
        running = true;
        for (int i = 0; i < initialCount; i++) {
            confetti.add(generator.generateConfetto(random));
        }
        return this;
    }

    /** Stops and drops the particles. */
    public void b() {
        running = false;
        confetti.clear();
    }
}
