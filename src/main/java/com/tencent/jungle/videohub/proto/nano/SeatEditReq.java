/*
 * Carries five unsigned varint fields, one of them 64-bit, to and from the protocol buffer nano
 * wire format. writeTo and computeSerializedSize visit the fields in the same order with the same
 * zero checks, so the size one predicts matches the bytes the other writes. mergeFrom reads tags
 * until the input ends and stores each known field, and parseFrom starts from a cleared instance
 * and merges into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SeatEditReq extends MessageNano {
    /**
     * Shared zero-length array, built once under the library's lock; it is volatile so the
     * double-checked null test sees a fully built array.
     */
    private static volatile SeatEditReq[] _emptyArray;
    public int roomId;
    public int isAssignSeat;
    public int seatNo;
    public long uid;
    public int listId;

    public static SeatEditReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatEditReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatEditReq() {
        clear();
    }

    public SeatEditReq clear() {
        this.roomId = 0;
        this.isAssignSeat = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.listId = 0;
        // -1 marks the serialized size as not yet computed, so the library counts it again instead
        // of using an old value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero field writes nothing, so a reader cannot tell zero from absent and leaves the
        // field at 0. For roomId 300 this writes tag byte 8 and varint 0xAC 0x02, three bytes in
        // all.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.isAssignSeat != 0) {
            output.writeUInt32(2, this.isAssignSeat);
        }
        if (this.seatNo != 0) {
            output.writeUInt32(3, this.seatNo);
        }
        // uid goes out as an unsigned 64-bit varint, so a negative long takes the full ten bytes.
        if (this.uid != 0L) {
            output.writeUInt64(4, this.uid);
        }
        if (this.listId != 0) {
            output.writeUInt32(5, this.listId);
        }
        // Whatever the base class writes follows the known fields.
        super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo: each field written there needs the same condition and field
     * number here, or a length prefix built from this size will not match the bytes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.isAssignSeat != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.isAssignSeat);
        }
        if (this.seatNo != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.seatNo);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.uid);
        }
        if (this.listId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.listId);
        }
        return size;
    }

    public SeatEditReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case value is the field number times 8 plus wire type 0 (varint), so field
                // 1 is 8 and field 5 is 40. A field seen twice keeps its last value, and fields
                // missing from the input keep what they held before the merge.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.isAssignSeat = input.readUInt32();
                    break;
                case 24:
                    this.seatNo = input.readUInt32();
                    break;
                case 32:
                    this.uid = input.readUInt64();
                    break;
                case 40:
                    this.listId = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which stops the merge.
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
    public static SeatEditReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SeatEditReq(), data);
    }

    public static SeatEditReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SeatEditReq().mergeFrom(input);
    }
}
