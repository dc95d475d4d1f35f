/*
 * Request message holding a room id, a user id and a seat type, encoded in the protobuf wire
 * format as fields 1 to 3. Each method walks the fields in the same order. A zero value is neither
 * written nor counted, so an all-zero request serializes to no bytes. mergeFrom overwrites each
 * field it meets, so a field repeated in the input keeps its last value.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListOffReq extends MessageNano {
    private static volatile WaitingListOffReq[] _emptyArray;
    public long roomId;
    public long uid;
    public int seatType;

    public static WaitingListOffReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListOffReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListOffReq() {
        clear();
    }

    public WaitingListOffReq clear() {
        roomId = 0L;
        uid = 0L;
        seatType = 0;
        // Invalidates the cached size, because the field values it was computed from have just
        // changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0) {
            output.writeUInt64(1, roomId);
        }
        if (uid != 0) {
            output.writeUInt64(2, uid);
        }
        if (seatType != 0) {
            output.writeUInt32(3, seatType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: roomId 300 needs a 2-byte varint, so together with the 1-byte tag 8 this adds 3
        // bytes.
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
        }
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
        }
        if (seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, seatType);
        }
        return size;
    }

    @Override
    public WaitingListOffReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3, each with varint wire type 0.
                case 8:
                    roomId = input.readUInt64();
                    break;
                case 16:
                    uid = input.readUInt64();
                    break;
                case 24:
                    seatType = input.readUInt32();
                    break;
                default:
                    // An unknown field is skipped and parsing continues; a false result, from an
                    // end-group tag, returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListOffReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingListOffReq(), data);
    }

    public static WaitingListOffReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingListOffReq().mergeFrom(input);
    }
}
