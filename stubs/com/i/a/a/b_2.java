// Stand-in for the WNS SDK's push exception under its shrunk name.
package com.i.a.a;

public class b_2 extends PushException {
    public b_2(String message) {
        super(message);
    }
}
