/*
 * Holds a single 32-bit room id in protobuf field 1 and converts it to and from wire bytes. The id
 * is always emitted, zero included, so computeSerializedSize adds the field's size whatever its
 * value. Parsing overwrites roomId with each tag-8 value it meets and skips everything else until
 * the input ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRichScoreListReq extends MessageNano {
    private static volatile GetRichScoreListReq[] _emptyArray;
    public int roomId;

    public static GetRichScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRichScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRichScoreListReq() {
        clear();
    }

    public GetRichScoreListReq clear() {
        this.roomId = 0;
        // Setting cachedSize to -1 makes the next serialized-size query recompute the size instead
        // of reusing a stale one.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // For example, roomId 5 gives one tag byte plus one value byte, 2 in all, and roomId 300
        // needs a two-byte varint, so 3.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
    }

    @Override
    public GetRichScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readInt32();
            }
        }
    }

    public static GetRichScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRichScoreListReq(), data);
    }

    /**
     * Reads until the stream's end or its current limit, so it stops at a limit the caller has
     * already pushed.
     */
    public static GetRichScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRichScoreListReq().mergeFrom(input);
    }
}
