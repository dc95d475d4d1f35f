/*
 * Carries two unsigned 32-bit fields, a room and a stage value, to and from the protocol buffer
 * nano wire format. Zero values are never written, and mergeFrom only overwrites fields present in
 * the input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetDatingStageReq extends MessageNano {
    private static volatile SetDatingStageReq[] _emptyArray;
    public int roomId;
    public int datingStage;

    public static SetDatingStageReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetDatingStageReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetDatingStageReq() {
        clear();
    }

    public SetDatingStageReq clear() {
        this.roomId = 0;
        this.datingStage = 0;
        // -1 makes the library count the size again instead of using an old value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // With roomId 0 and datingStage 0 the message has no bytes; a reader then leaves both at
        // 0, the same as an explicit zero.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.datingStage != 0) {
            output.writeUInt32(2, this.datingStage);
        }
        super.writeTo(output);
    }

    /**
     * Must use the same zero checks as writeTo: roomId 1 and datingStage 2 give 2 + 2 = 4 bytes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.datingStage != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.datingStage);
        }
        return size;
    }

    public SetDatingStageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 as varints; a field repeated in the input keeps
                // the last value read.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.datingStage = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag makes parseUnknownField return
                    // false and ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static SetDatingStageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetDatingStageReq(), data);
    }

    public static SetDatingStageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetDatingStageReq().mergeFrom(input);
    }
}
