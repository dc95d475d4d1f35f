/*
 * Seven numeric values, two 64-bit and five 32-bit, are kept in public fields and converted to and
 * from protobuf bytes. The constructor's clear call zeroes them. writeTo and computeSerializedSize
 * check the same != 0 conditions in the same order, so the size the runtime caches equals the
 * bytes written. mergeFrom overwrites fields from tagged varints until the input ends. With no
 * strings or nested messages, every present field costs one tag byte plus its varint.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VipUser extends MessageNano {
    /**
     * Shared zero-length array, created lazily and handed to every emptyArray caller.
     */
    private static volatile VipUser[] _emptyArray;
    public int seatType;
    public int seatNo;
    public long uid;
    public long loveUid;
    public int datingLevelNew;
    public int swfId;
    public int datingLevelToNext;

    public static VipUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipUser() {
        clear();
    }

    public VipUser clear() {
        this.seatType = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.loveUid = 0L;
        this.datingLevelNew = 0;
        this.swfId = 0;
        this.datingLevelToNext = 0;
        // Invalidates any cached size so it is recomputed from the zeroed fields.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.seatType != 0) {
            output.writeUInt32(1, this.seatType);
        }
        if (this.seatNo != 0) {
            output.writeUInt32(2, this.seatNo);
        }
        // uid and loveUid use 64-bit varints. For example, a uid of 300 is written as tag byte 24
        // followed by 0xAC 0x02, and computeUInt64Size(3, 300) = 1 + 2 = 3.
        if (this.uid != 0L) {
            output.writeUInt64(3, this.uid);
        }
        if (this.loveUid != 0L) {
            output.writeUInt64(4, this.loveUid);
        }
        if (this.datingLevelNew != 0) {
            output.writeUInt32(5, this.datingLevelNew);
        }
        if (this.swfId != 0) {
            output.writeUInt32(6, this.swfId);
        }
        if (this.datingLevelToNext != 0) {
            output.writeUInt32(7, this.datingLevelToNext);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // The base class adds 0, so an all-zero VipUser serializes to zero bytes.
        int size = super.computeSerializedSize();
        if (this.seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.seatType);
        }
        if (this.seatNo != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.seatNo);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
        }
        if (this.loveUid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.loveUid);
        }
        if (this.datingLevelNew != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.datingLevelNew);
        }
        if (this.swfId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.swfId);
        }
        if (this.datingLevelToNext != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.datingLevelToNext);
        }
        return size;
    }

    public VipUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Every field here is a varint (wire type 0), so each tag is just field number
                // times 8: seatType is 8, uid (field 3) is 24, datingLevelToNext (field 7) is 56.
                case 8:
                    this.seatType = input.readUInt32();
                    break;
                case 16:
                    this.seatNo = input.readUInt32();
                    break;
                case 24:
                    this.uid = input.readUInt64();
                    break;
                case 32:
                    this.loveUid = input.readUInt64();
                    break;
                case 40:
                    this.datingLevelNew = input.readUInt32();
                    break;
                case 48:
                    this.swfId = input.readUInt32();
                    break;
                case 56:
                    this.datingLevelToNext = input.readUInt32();
                    break;
                default:
                    // Unrecognised fields are skipped and not retained; a false return, on an
                    // end-group tag, ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Builds a cleared instance and fills it from the whole array; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new VipUser(), data);
    }

    public static VipUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VipUser().mergeFrom(input);
    }
}
