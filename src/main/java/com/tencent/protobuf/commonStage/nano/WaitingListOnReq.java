/*
 * Defines a protobuf nano message for a waiting-list request, with six integer fields and one
 * string. Fields left at zero or an empty string are never written. clear() resets every field and
 * the cached size. writeTo and computeSerializedSize test the same conditions, so the computed
 * size matches the bytes written. mergeFrom reads tagged fields until the input ends or a field
 * cannot be skipped.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListOnReq extends MessageNano {
    /**
     * Shared zero-length array, built lazily with double-checked locking under the library's lock;
     * volatile lets other threads see the assigned reference safely.
     */
    private static volatile WaitingListOnReq[] _emptyArray;
    public int avRight;
    public String ext;
    public int liveTime;
    public long roomId;
    public int seatType;
    public long subRoomid;
    public long uid;

    public static WaitingListOnReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListOnReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListOnReq() {
        // Calling clear here makes ext start as "" rather than null, which matters because writeTo
        // and computeSerializedSize call ext.equals.
        clear();
    }

    public WaitingListOnReq clear() {
        this.roomId = 0;
        this.uid = 0;
        this.seatType = 0;
        this.avRight = 0;
        this.liveTime = 0;
        this.subRoomid = 0;
        this.ext = "";
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt64(1, this.roomId);
        }
        if (this.uid != 0) {
            output.writeUInt64(2, this.uid);
        }
        if (this.seatType != 0) {
            // The int is encoded as an unsigned 32-bit varint, so a negative value still
            // round-trips to the same int.
            output.writeUInt32(3, this.seatType);
        }
        if (this.avRight != 0) {
            output.writeUInt32(4, this.avRight);
        }
        if (this.liveTime != 0) {
            output.writeUInt32(5, this.liveTime);
        }
        if (this.subRoomid != 0) {
            output.writeUInt64(6, this.subRoomid);
        }
        if (!this.ext.equals("")) {
            // Field number 20 is used here, unlike the consecutive 1 to 6 above.
            output.writeString(20, this.ext);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        }
        if (this.seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.seatType);
        }
        if (this.avRight != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.avRight);
        }
        if (this.liveTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.liveTime);
        }
        if (this.subRoomid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.subRoomid);
        }
        // Same emptiness test as writeTo, so an empty ext adds no bytes to the size.
        if (this.ext.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(20, this.ext);
    }

    public WaitingListOnReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                // Each tag is the field number shifted left by 3, OR'd with the wire type. For
                // example, 8 is field 1 as a varint, and 162 is 20<<3 | 2, field 20 as
                // length-delimited.
                case 8:
                    // A repeated field overwrites the earlier value, so the last occurrence wins.
                    this.roomId = input.readUInt64();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                case 24:
                    this.seatType = input.readUInt32();
                    break;
                case 32:
                    this.avRight = input.readUInt32();
                    break;
                case 40:
                    this.liveTime = input.readUInt32();
                    break;
                case 48:
                    this.subRoomid = input.readUInt64();
                    break;
                case 162:
                    this.ext = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; a false return, as for an end-group tag, stops
                    // the merge.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static WaitingListOnReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from the whole byte array.
        return MessageNano.mergeFrom(new WaitingListOnReq(), data);
    }

    public static WaitingListOnReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingListOnReq().mergeFrom(input);
    }
}
