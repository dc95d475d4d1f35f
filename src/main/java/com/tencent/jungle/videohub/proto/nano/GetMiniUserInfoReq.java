/*
 * Carries a uid, a roomId and a groupCode as fields 1, 2 and 3 and converts them to and from the
 * protobuf nano wire format. Each field is written only when nonzero, in field order, and
 * computeSerializedSize applies the same zero checks so its total matches writeTo. mergeFrom reads
 * fields in any order, keeps the last value of a repeated field and passes other tags to
 * WireFormatNano.parseUnknownField.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetMiniUserInfoReq extends MessageNano {
    private static volatile GetMiniUserInfoReq[] _emptyArray;
    public long groupCode;
    public int roomId;
    public long uid;

    public static GetMiniUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMiniUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMiniUserInfoReq() {
        clear();
    }

    public GetMiniUserInfoReq clear() {
        // Zero is the absent value for all three fields, so a cleared instance serializes to no
        // bytes.
        this.uid = 0;
        this.roomId = 0;
        this.groupCode = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0) {
            // Example: uid 300 takes 3 bytes, one for tag 8 and two varint bytes, because 300 is
            // above 127.
            output.writeUInt64(1, this.uid);
        }
        if (this.roomId != 0) {
            output.writeUInt32(2, this.roomId);
        }
        if (this.groupCode != 0) {
            output.writeUInt64(3, this.groupCode);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.roomId);
        }
        if (this.groupCode != 0) {
            // Returning early here gives the same total as adding and falling through, since this
            // is the last field counted.
            return size + CodedOutputByteBufferNano.computeUInt64Size(3, this.groupCode);
        }
        return size;
    }

    public GetMiniUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field << 3). uid and groupCode
            // are read with input.readUInt64() into longs, and roomId with input.readUInt32() into an int.
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 16) {
                this.roomId = input.readUInt32();
            } else if (tag != 24) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Tag 24 reaches this branch only after the earlier tests rule out 8 and 16 and
                // the tag != 24 test fails.
                this.groupCode = input.readUInt64();
            }
        }
    }

    public static GetMiniUserInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMiniUserInfoReq(), data);
    }

    public static GetMiniUserInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Starts from a cleared instance, so fields absent from the stream stay 0.
        return new GetMiniUserInfoReq().mergeFrom(input);
    }
}
