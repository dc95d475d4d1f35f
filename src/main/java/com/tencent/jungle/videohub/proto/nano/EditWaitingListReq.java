/*
 * Packs nine numbers describing a change to a waiting list into a nano protocol buffer request.
 * editUid is an unsigned 64-bit field 2, and the other eight are unsigned 32-bit fields numbered 1
 * and 3 to 9 in declaration order. writeTo emits each nonzero field in ascending number order,
 * computeSerializedSize sums the same fields under identical tests so the cached size matches, and
 * mergeFrom reads tags until the input ends and sets whichever fields appear. Fields that are
 * absent or zero come back as 0 after parsing.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditWaitingListReq extends MessageNano {
    private static volatile EditWaitingListReq[] _emptyArray;
    public int roomId;
    /**
     * Held in a signed long; uint64 ids above Long.MAX_VALUE read back negative but keep their
     * bits.
     */
    public long editUid;
    public int fromListId;
    public int toListId;
    public int position;
    public int micStatus;
    public int videoStatus;
    public int type;
    public int landscapeType;

    public static EditWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingListReq() {
        clear();
    }

    /**
     * Every field returns to 0 here and cachedSize to -1; a newly added field must be reset here
     * and handled in all three wire methods.
     */
    public EditWaitingListReq clear() {
        this.roomId = 0;
        this.editUid = 0L;
        this.fromListId = 0;
        this.toListId = 0;
        this.position = 0;
        this.micStatus = 0;
        this.videoStatus = 0;
        this.type = 0;
        this.landscapeType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.editUid != 0L) {
            output.writeUInt64(2, this.editUid);
        }
        if (this.fromListId != 0) {
            output.writeUInt32(3, this.fromListId);
        }
        if (this.toListId != 0) {
            output.writeUInt32(4, this.toListId);
        }
        // A position of 0 is not written, so a receiver sees it the same as an unset position.
        if (this.position != 0) {
            output.writeUInt32(5, this.position);
        }
        if (this.micStatus != 0) {
            output.writeUInt32(6, this.micStatus);
        }
        if (this.videoStatus != 0) {
            output.writeUInt32(7, this.videoStatus);
        }
        if (this.type != 0) {
            output.writeUInt32(8, this.type);
        }
        // Field 9 still fits a one-byte tag, 72; field numbers up to 15 do, while field 16 onward
        // need a two-byte tag.
        if (this.landscapeType != 0) {
            output.writeUInt32(9, this.landscapeType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: roomId 5 and toListId 2 alone give 2 + 2 = 4 bytes, each a one-byte tag plus a
        // one-byte value.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.editUid != 0L) {
            // computeUInt64Size counts the tag plus a varint of up to ten bytes for the long
            // value.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.editUid);
        }
        if (this.fromListId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.fromListId);
        }
        if (this.toListId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.toListId);
        }
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.position);
        }
        if (this.micStatus != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.micStatus);
        }
        if (this.videoStatus != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.videoStatus);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.type);
        }
        if (this.landscapeType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.landscapeType);
        }
        return size;
    }

    public EditWaitingListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by three with wire type 0, so 8 through 72
            // map to fields 1 through 9; a field seen twice keeps its last value.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.editUid = input.readUInt64();
                    break;
                case 24:
                    this.fromListId = input.readUInt32();
                    break;
                case 32:
                    this.toListId = input.readUInt32();
                    break;
                case 40:
                    this.position = input.readUInt32();
                    break;
                case 48:
                    this.micStatus = input.readUInt32();
                    break;
                case 56:
                    this.videoStatus = input.readUInt32();
                    break;
                case 64:
                    this.type = input.readUInt32();
                    break;
                case 72:
                    this.landscapeType = input.readUInt32();
                    break;
                default:
                    // Fields not declared here, including a known field number arriving with
                    // another wire type, are skipped and discarded.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditWaitingListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditWaitingListReq(), data);
    }

    /**
     * Consumes the stream until tag 0 or an end-group tag.
     */
    public static EditWaitingListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditWaitingListReq().mergeFrom(input);
    }
}
