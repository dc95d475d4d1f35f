// Stand-in for the Confetti library (shrunk com.c.a.a): ConfettiSource, the line particles start from.
package com.c.a.a;

public class b_2 {
    public final int x0;
    public final int y0;
    public final int x1;
    public final int y1;

    public b_2(int x0, int y0, int x1, int y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }
}
