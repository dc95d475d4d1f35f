// Stand-in for the Confetti library (shrunk com.c.a.a): a Confetto, one particle.
package com.c.a.a.a;

public abstract class b_2 {
}
