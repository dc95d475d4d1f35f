// Shrunk name of protobuf-javanano's MessageNano: a real MessageNano whose generated subclasses
// read and write through the shrunk coders a_2/b_2.
package com.google.c.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public abstract class e_2 extends MessageNano {
    public void writeTo(b_2 output) throws IOException {
    }

    public abstract e_2 mergeFrom(a_2 input) throws IOException;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        writeTo(new b_2(output));
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom(new a_2(input));
    }

    public static <T extends e_2> T mergeFrom(T msg, byte[] data) throws d_2 {
        try {
            return MessageNano.mergeFrom(msg, data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new d_2(e.getMessage());
        }
    }
}
