/*
 * Holds a request with two unsigned 32-bit fields, clientIp as field 1 and roomId as field 2, and
 * converts it to and from the protobuf nano wire format. The constructor and clear reset both
 * fields. writeTo and computeSerializedSize check the same conditions in the same order, so the
 * reported size matches the bytes written. mergeFrom reads tags until the input ends, and both
 * parseFrom methods run it on a fresh instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckAreaReq extends MessageNano {
    private static volatile CheckAreaReq[] _emptyArray;
    /**
     * Unsigned on the wire but held in a Java int, so values above 2147483647 appear negative here
     * and always encode as five varint bytes.
     */
    public int clientIp;
    public int roomId;

    /**
     * Double-checked lazy init: the volatile field plus the shared nano lock make every caller get
     * the same zero-length array.
     */
    public static CheckAreaReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckAreaReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckAreaReq() {
        this.clear();
    }

    public CheckAreaReq clear() {
        clientIp = 0;
        roomId = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it rather than
        // returning a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default, so a zero field is omitted; a reader that never sees the field
        // keeps zero, so the value still round-trips.
        if (clientIp != 0) {
            output.writeUInt32(1, clientIp);
        }
        if (roomId != 0) {
            output.writeUInt32(2, roomId);
        }
        super.writeTo(output);
    }

    /**
     * Example: clientIp 300 and roomId 0 gives one tag byte plus two varint bytes for field 1 and
     * nothing for field 2, so 3 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientIp != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, clientIp);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, roomId);
        }
        return size;
    }

    @Override
    public CheckAreaReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and 16 is field 2; a
                // repeated field overwrites the earlier value.
                case 8: {
                    clientIp = input.readUInt32();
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

    public static CheckAreaReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckAreaReq(), data);
    }

    public static CheckAreaReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckAreaReq().mergeFrom(input);
    }
}
