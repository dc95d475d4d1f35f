// Shrunk name of protobuf-javanano's CodedOutputByteBufferNano; hands every call on to it.
package com.google.c.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class b_2 {
    final CodedOutputByteBufferNano out;

    b_2(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    public void a(int field, int v) throws IOException { out.writeInt32(field, v); }
    public void b(int field, int v) throws IOException { out.writeUInt32(field, v); }
    public void a(int field, long v) throws IOException { out.writeUInt64(field, v); }
    public void a(int field, String v) throws IOException { out.writeString(field, v); }
    public void a(int field, byte[] v) throws IOException { out.writeBytes(field, v); }
    public void a(int field, MessageNano v) throws IOException { out.writeMessage(field, v); }

    public static int c(int field, int v) { return CodedOutputByteBufferNano.computeInt32Size(field, v); }
    public static int d(int field, int v) { return CodedOutputByteBufferNano.computeUInt32Size(field, v); }
    public static int c(int field, long v) { return CodedOutputByteBufferNano.computeUInt64Size(field, v); }
    public static int b(int field, String v) { return CodedOutputByteBufferNano.computeStringSize(field, v); }
    public static int b(int field, byte[] v) { return CodedOutputByteBufferNano.computeBytesSize(field, v); }
    public static int b(int field, MessageNano v) { return CodedOutputByteBufferNano.computeMessageSize(field, v); }
    public static int b(String v) { return CodedOutputByteBufferNano.computeStringSizeNoTag(v); }
    public static int c(long v) { return CodedOutputByteBufferNano.computeUInt64SizeNoTag(v); }
    public static int d(int v) { return CodedOutputByteBufferNano.computeUInt32SizeNoTag(v); }
}
