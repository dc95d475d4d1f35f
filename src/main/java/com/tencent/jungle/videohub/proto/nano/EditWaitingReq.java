/*
 * Request message carrying a room id, a user id and a mic status as varint fields 1 to 3. The
 * constructor clears every field to zero. writeTo and computeSerializedSize emit only the non-zero
 * fields, under identical checks. mergeFrom reads tags until the input ends, so a field sent as 0
 * and a field never sent decode the same way. Both parseFrom helpers run mergeFrom on a fresh
 * instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditWaitingReq extends MessageNano {
    private static volatile EditWaitingReq[] _emptyArray;
    /**
     * Encoded as uint32 in a Java int. Values above Integer.MAX_VALUE read back as negative
     * numbers, but their 32 bits survive a round trip unchanged.
     */
    public int roomId;
    public long uid;
    public int micStatus;

    public static EditWaitingReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingReq() {
        clear();
    }

    public EditWaitingReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.micStatus = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written, so a receiver cannot tell an explicit 0 from an
        // unset roomId; the same holds for uid and micStatus.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.writeUInt64(2, this.uid);
        }
        if (this.micStatus != 0) {
            output.writeUInt32(3, this.micStatus);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        }
        if (this.micStatus != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.micStatus);
        }
        return size;
    }

    public EditWaitingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). Tags 16 and 24 follow the same rule
                // for fields 2 and 3.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                case 24:
                    this.micStatus = input.readUInt32();
                    break;
                default:
                    // Other fields are skipped and discarded. Parsing stops early only on an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditWaitingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditWaitingReq(), data);
    }

    public static EditWaitingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditWaitingReq().mergeFrom(input);
    }
}
