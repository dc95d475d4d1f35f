/*
 * Encodes and decodes, in the protobuf wire format, a request with a room id and two integer
 * fields, isGetFemale and isGetMale. Every field is written as a uint32 varint only when non-zero.
 * clear(), called from the constructor, resets all three to zero and marks the cached size stale.
 * computeSerializedSize mirrors writeTo's conditions field for field, so the size matches the
 * bytes. mergeFrom overwrites each recognised field and discards the rest.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetWaitingListReq extends MessageNano {
    private static volatile GetWaitingListReq[] _emptyArray;
    public int roomId;
    /**
     * The code attaches no meaning to the value. Any non-zero value is sent as is, and zero is
     * omitted and reads back as zero.
     */
    public int isGetFemale;
    public int isGetMale;

    public static GetWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWaitingListReq() {
        clear();
    }

    public GetWaitingListReq clear() {
        this.roomId = 0;
        this.isGetFemale = 0;
        this.isGetMale = 0;
        // -1 forces the next size query to recompute.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.isGetFemale != 0) {
            // Field 2. A negative value is encoded as its unsigned 32-bit form in five bytes.
            output.writeUInt32(2, this.isGetFemale);
        }
        if (this.isGetMale != 0) {
            output.writeUInt32(3, this.isGetMale);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // For example, roomId 1000 adds 1 key byte + 2 varint bytes (0xE8 0x07) = 3.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.isGetFemale != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.isGetFemale);
        }
        if (this.isGetMale != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.isGetMale);
        }
        return size;
    }

    public GetWaitingListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated tag overwrites
                // the earlier value.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.isGetFemale = input.readUInt32();
                    break;
                case 24:
                    this.isGetMale = input.readUInt32();
                    break;
                default:
                    // Skipped fields are not kept, so re-encoding the message drops them. A false
                    // return is an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetWaitingListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetWaitingListReq(), data);
    }

    /**
     * Parses until end of input or an end-group tag.
     */
    public static GetWaitingListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetWaitingListReq().mergeFrom(input);
    }
}
