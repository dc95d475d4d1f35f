// Shrunk name of protobuf-javanano's InternalNano: c is its LAZY_INIT_LOCK.
package com.google.c.a;

import com.google.protobuf.nano.InternalNano;

public final class c_2 {
    public static final Object c = InternalNano.LAZY_INIT_LOCK;

    private c_2() {
    }
}
