/*
 * Requests a seat list for a room, with a type selector, as a two-field protobuf message. Both
 * fields are uint32 varints that are skipped when zero, so type 0 is never on the wire and a
 * receiver reads it back as 0. The write, size and merge methods share the field numbers 1 and 2.
 */
package protocol.freeplay;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SeatListReq extends MessageNano {
    private static volatile SeatListReq[] _emptyArray;
    public int roomId;
    /**
     * Sent as field 2 only when non-zero. Example: type 1 adds 2 bytes, tag 16 and varint 0x01.
     */
    public int type;

    public static SeatListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatListReq() {
        clear();
    }

    public SeatListReq clear() {
        this.roomId = 0;
        this.type = 0;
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
        return size;
    }

    public SeatListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If a room id appears twice in the input, the later value replaces the
                    // earlier one.
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.type = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped and not kept, so a parse-then-write round trip
                    // loses them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeatListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SeatListReq(), data);
    }

    /**
     * Used when the message is read from an existing stream. No final tag check is done, unlike
     * the byte-array form.
     */
    public static SeatListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SeatListReq().mergeFrom(input);
    }
}
