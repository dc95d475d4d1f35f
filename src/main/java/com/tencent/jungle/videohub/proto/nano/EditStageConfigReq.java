/*
 * Carries a room number and four unsigned 32-bit configuration values as fields 1 to 5 of a nano
 * protocol buffer message. writeTo emits nonzero fields in number order, computeSerializedSize
 * adds the same fields' sizes under the same tests, and mergeFrom maps each varint tag back to its
 * field. Because zeros are never written, a receiver cannot tell a mode or type sent as 0 from one
 * that was never set.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditStageConfigReq extends MessageNano {
    private static volatile EditStageConfigReq[] _emptyArray;
    public int roomId;
    public int performExtraType;
    public int stageMode;
    public int liveExtraMode;
    public int freeExtraType;

    public static EditStageConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditStageConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditStageConfigReq() {
        clear();
    }

    /**
     * Resets every field to 0 and the cached size to -1; the constructor relies on this, so any
     * new field needs a line here too.
     */
    public EditStageConfigReq clear() {
        this.roomId = 0;
        this.performExtraType = 0;
        this.stageMode = 0;
        this.liveExtraMode = 0;
        this.freeExtraType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        // Negative int values are written as 32-bit unsigned varints, taking five bytes, and read
        // back as the same negative int.
        if (this.performExtraType != 0) {
            output.writeUInt32(2, this.performExtraType);
        }
        if (this.stageMode != 0) {
            output.writeUInt32(3, this.stageMode);
        }
        if (this.liveExtraMode != 0) {
            output.writeUInt32(4, this.liveExtraMode);
        }
        if (this.freeExtraType != 0) {
            output.writeUInt32(5, this.freeExtraType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: with only stageMode = 2 set, this sums to 2 bytes, tag 24 and the value byte;
        // every test here must match writeTo.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.performExtraType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.performExtraType);
        }
        if (this.stageMode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.stageMode);
        }
        if (this.liveExtraMode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.liveExtraMode);
        }
        if (this.freeExtraType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.freeExtraType);
        }
        return size;
    }

    public EditStageConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.performExtraType = input.readUInt32();
                    break;
                case 24:
                    this.stageMode = input.readUInt32();
                    break;
                // Tags 32 and 40 are fields 4 and 5 with varint wire type (4 << 3 and 5 << 3).
                case 32:
                    this.liveExtraMode = input.readUInt32();
                    break;
                case 40:
                    this.freeExtraType = input.readUInt32();
                    break;
                default:
                    // Undeclared fields are skipped and not kept; a false return means an
                    // end-group tag ended the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException.
     */
    public static EditStageConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditStageConfigReq(), data);
    }

    public static EditStageConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditStageConfigReq().mergeFrom(input);
    }
}
