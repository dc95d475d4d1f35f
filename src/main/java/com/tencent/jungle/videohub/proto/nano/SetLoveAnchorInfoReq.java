/*
 * Request that pairs a nested LoveAnchorInfo (field 1) with an unsigned 32-bit room id (field 2)
 * in protobuf nano wire format. A sender fills the public fields and calls writeTo, whose output
 * length matches computeSerializedSize. A receiver calls parseFrom, which runs mergeFrom until the
 * input ends. Fields at their defaults (null, 0) are left off the wire and come back as those same
 * defaults after clear, so a round trip keeps every value.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetLoveAnchorInfoReq extends MessageNano {
    private static volatile SetLoveAnchorInfoReq[] _emptyArray;
    public LoveAnchorInfo info;
    public int roomId;

    public static SetLoveAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetLoveAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetLoveAnchorInfoReq() {
        clear();
    }

    public SetLoveAnchorInfoReq clear() {
        this.info = null;
        this.roomId = 0;
        // Resetting the cached size forces a reused message to be measured again after its fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.info != null) {
            // Length-delimited: a field-1 tag byte, the nested size as a varint, and then the
            // nested bytes.
            output.writeMessage(1, this.info);
        }
        // 0 is the default and is omitted. For example, 300 costs 3 bytes: one tag byte plus a
        // two-byte varint.
        if (this.roomId != 0) {
            output.writeUInt32(2, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.roomId);
        }
        return size;
    }

    public SetLoveAnchorInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited. A repeated occurrence merges into the same
                // LoveAnchorInfo instance.
                case 10:
                    if (this.info == null) {
                        this.info = new LoveAnchorInfo();
                    }
                    input.readMessage(this.info);
                    break;
                // 16 is (2 << 3) | 0, meaning field 2 as a varint. A later occurrence overwrites
                // the earlier value.
                case 16:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // Skips any other field. A false result signals an end-group tag, and parsing
                    // stops there with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance and fills it from the whole array. The library rejects a parse that
     * did not end on tag 0.
     */
    public static SetLoveAnchorInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLoveAnchorInfoReq(), data);
    }

    public static SetLoveAnchorInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetLoveAnchorInfoReq().mergeFrom(input);
    }
}
