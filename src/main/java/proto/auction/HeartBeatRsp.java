/*
 * Holds a result and an interval as a two-field protobuf message with the same serialize and parse
 * path as the other nano messages. writeTo emits only non-zero fields, and computeSerializedSize
 * mirrors it so the length is right. mergeFrom reads tags until the input ends.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HeartBeatRsp extends MessageNano {
    private static volatile HeartBeatRsp[] _emptyArray;
    public int result;
    public int interval;

    public static HeartBeatRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HeartBeatRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public HeartBeatRsp() {
        clear();
    }

    public HeartBeatRsp clear() {
        this.result = 0;
        this.interval = 0;
        // Setting -1 marks the cached size as unknown, so the next size query recomputes it rather
        // than reusing a size from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            output.writeUInt32(1, this.result);
        }
        if (this.interval != 0) {
            output.writeUInt32(2, this.interval);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.interval);
        }
        return size;
    }

    public HeartBeatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type. Here 8 is field 1 as a varint
            // and 16 is field 2 as a varint. readTag returns 0 once the input is used up.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.readUInt32();
                    break;
                case 16:
                    this.interval = input.readUInt32();
                    break;
                default:
                    // Any other tag is skipped without being stored, so a later writeTo drops it.
                    // parseUnknownField returns false on an end-group tag, which ends this message
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HeartBeatRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeartBeatRsp(), data);
    }

    public static HeartBeatRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HeartBeatRsp().mergeFrom(input);
    }
}
