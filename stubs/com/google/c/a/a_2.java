// Shrunk name of protobuf-javanano's CodedInputByteBufferNano; hands every call on to it.
package com.google.c.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class a_2 {
    final CodedInputByteBufferNano in;

    a_2(CodedInputByteBufferNano in) {
        this.in = in;
    }

    public static a_2 a(byte[] data) {
        return new a_2(CodedInputByteBufferNano.newInstance(data));
    }

    public int a() throws IOException { return in.readTag(); }
    public void a(MessageNano msg) throws IOException { in.readMessage(msg); }
    public long e() throws IOException { return in.readUInt64(); }
    public int g() throws IOException { return in.readInt32(); }
    public String i() throws IOException { return in.readString(); }
    public byte[] j() throws IOException { return in.readBytes(); }
    public int k() throws IOException { return in.readUInt32(); }
    public int l() throws IOException { return in.readRawVarint32(); }
    public int c(int limit) throws d_2 {
        try {
            return in.pushLimit(limit);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new d_2(e.getMessage());
        }
    }
    public void d(int oldLimit) { in.popLimit(oldLimit); }
    public int p() { return in.getBytesUntilLimit(); }
    public int r() { return in.getPosition(); }
    public void e(int position) { in.rewindToPosition(position); }
}
