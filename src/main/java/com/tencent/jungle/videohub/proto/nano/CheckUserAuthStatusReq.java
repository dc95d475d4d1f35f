/*
 * Holds a request pairing a 64-bit unsigned uid (field 1) with a 32-bit unsigned roomId (field 2)
 * and converts it to and from the protobuf nano wire format. clear zeroes both and invalidates the
 * cached size. writeTo and computeSerializedSize skip zero fields under identical conditions,
 * keeping the counted size equal to the written bytes. mergeFrom consumes tags until the input
 * ends, and the static parseFrom methods wrap it around a new instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckUserAuthStatusReq extends MessageNano {
    private static volatile CheckUserAuthStatusReq[] _emptyArray;
    public int roomId;
    /**
     * Unsigned 64-bit on the wire in a signed long: values above Long.MAX_VALUE appear negative
     * and take the full ten varint bytes.
     */
    public long uid;

    /**
     * The volatile field and shared nano lock let concurrent first callers create only one
     * zero-length array that all later calls return.
     */
    public static CheckUserAuthStatusReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckUserAuthStatusReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckUserAuthStatusReq() {
        this.clear();
    }

    public CheckUserAuthStatusReq clear() {
        uid = 0L;
        roomId = 0;
        // -1 forces the next size query to recompute after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 goes first whatever order clear uses; omitting zeros keeps a default message at
        // zero bytes.
        if (uid != 0L) {
            output.writeUInt64(1, uid);
        }
        if (roomId != 0) {
            output.writeUInt32(2, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: uid 1 and roomId 5 gives 2 bytes for each field, 4 bytes in total;
        // computeUInt64Size is required for uid because a 32-bit size would miscount large ids.
        int size = super.computeSerializedSize();
        if (uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, roomId);
        }
        return size;
    }

    @Override
    public CheckUserAuthStatusReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 field 2, both varints; fields missing from the input
                // keep whatever this object held before, so reuse an instance only after clear.
                case 8: {
                    uid = input.readUInt64();
                    continue;
                }
                case 16: {
                    roomId = input.readUInt32();
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static CheckUserAuthStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckUserAuthStatusReq(), data);
    }

    public static CheckUserAuthStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckUserAuthStatusReq().mergeFrom(input);
    }
}
