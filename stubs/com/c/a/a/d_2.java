// Stand-in for the Confetti library (shrunk com.c.a.a): ConfettoGenerator.
package com.c.a.a;

import com.c.a.a.a.b_2;

import java.util.Random;

public interface d_2 {
    b_2 generateConfetto(Random random);
}
