// Shrunk name of protobuf-javanano's InvalidProtocolBufferNanoException.
package com.google.c.a;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class d_2 extends InvalidProtocolBufferNanoException {
    public d_2(String message) {
        super(message);
    }
}
