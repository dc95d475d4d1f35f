package i.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The envelope of a custom IM message: a format version (a, field 1; the app reads 1000) and the
 * body (b, field 2; UTF-8 JSON for version 1000).
 */
public final class a_2 extends MessageNano {
    public int a;
    public byte[] b = WireFormatNano.EMPTY_BYTES;

    public a_2() {
        cachedSize = -1;
    }

    public static a_2 a(byte[] data) throws InvalidProtocolBufferNanoException {
        try {
            return MessageNano.mergeFrom(new a_2(), data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new InvalidProtocolBufferNanoException(e.getMessage());
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (a != 0) {
            output.writeInt32(1, a);
        }
        if (b.length != 0) {
            output.writeBytes(2, b);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (a != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, a);
        }
        if (b.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, b);
        }
        return size;
    }

    @Override
    public a_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    a = input.readInt32();
                    break;
                case 18:
                    b = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
