/*
 * Mutable one-value holder whose public first field stays null unless set.
 */
package com.tencent.now;

public class Tuple<A> {
    public A first;

    public Tuple() {
    }

    public Tuple(A first) {
        this.first = first;
    }
}
