/*
 * Encodes a request of three numbers with the nano protocol buffer runtime: roomId and type as
 * unsigned 32-bit fields 1 and 2, and waitingTime as an unsigned 64-bit field 3. Serialization
 * writes fields in number order and skips zeros. computeSerializedSize repeats the same tests so
 * the cached size matches the bytes written. mergeFrom reads tags until the input ends and assigns
 * each known field.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditLiveModeTimeReq extends MessageNano {
    private static volatile EditLiveModeTimeReq[] _emptyArray;
    public int roomId;
    public int type;
    /**
     * Held in a signed long; values above Long.MAX_VALUE on the wire read back as negative
     * numbers.
     */
    public long waitingTime;

    public static EditLiveModeTimeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditLiveModeTimeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditLiveModeTimeReq() {
        clear();
    }

    public EditLiveModeTimeReq clear() {
        this.roomId = 0;
        this.type = 0;
        this.waitingTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.type != 0) {
            output.writeUInt32(2, this.type);
        }
        // Compared with 0L so a zero waiting time is omitted; a waitingTime of 1 writes tag byte
        // 24 and one value byte.
        if (this.waitingTime != 0L) {
            output.writeUInt64(3, this.waitingTime);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
        }
        if (this.waitingTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.waitingTime);
        }
        return size;
    }

    public EditLiveModeTimeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.type = input.readUInt32();
                    break;
                // Tag 24 is field 3 with varint wire type (3 << 3 | 0).
                case 24:
                    this.waitingTime = input.readUInt64();
                    break;
                default:
                    // Fields this class does not declare are skipped and lost, so re-serializing a
                    // parsed message drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException rather than returning
     * a partial message.
     */
    public static EditLiveModeTimeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditLiveModeTimeReq(), data);
    }

    public static EditLiveModeTimeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditLiveModeTimeReq().mergeFrom(input);
    }
}
