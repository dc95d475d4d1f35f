// Stand-in for the APNG view library (shrunk com.c.b.a): ApngDrawable.
package com.c.b.a;

public class a_2 {
}
