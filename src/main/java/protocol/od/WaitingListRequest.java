/*
 * Carries a room id, a 64-bit user id, a type and a team type as fields 1 to 4 of a protobuf nano
 * message. writeTo leaves zero fields off the wire. computeSerializedSize must skip the same
 * fields, because an enclosing writer relies on that size to frame the bytes. mergeFrom dispatches
 * on each tag until the input ends, overwriting fields, and the parseFrom helpers build a fresh
 * zeroed instance first.
 */
package protocol.od;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListRequest extends MessageNano {
    private static volatile WaitingListRequest[] _emptyArray;
    public int roomId;
    public long uid;
    /**
     * type and teamType are plain unsigned 32-bit varints, and nothing here limits them to
     * particular values.
     */
    public int type;
    public int teamType;

    public static WaitingListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListRequest() {
        clear();
    }

    public WaitingListRequest clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.type = 0;
        this.teamType = 0;
        // -1 makes the next size query recount the fields after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.writeUInt64(2, this.uid);
        }
        if (this.type != 0) {
            output.writeUInt32(3, this.type);
        }
        // teamType is field 4. With every field zero, the encoded message is zero bytes long.
        if (this.teamType != 0) {
            output.writeUInt32(4, this.teamType);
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
        // Example: roomId 1, uid 0, type 2 and teamType 0 total 2 + 2 = 4 bytes, since the zero
        // uid and teamType add nothing.
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
        }
        if (this.teamType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.teamType);
        }
        return size;
    }

    public WaitingListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                // Tag 24 is field 3 and tag 32 is field 4, both varints (3 << 3 = 24, 4 << 3 =
                // 32).
                case 24:
                    this.type = input.readUInt32();
                    break;
                case 32:
                    this.teamType = input.readUInt32();
                    break;
                default:
                    // Fields with other numbers or wire types are skipped. Parsing stops early
                    // only on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array, throwing InvalidProtocolBufferNanoException if it is
     * malformed.
     */
    public static WaitingListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingListRequest(), data);
    }

    public static WaitingListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingListRequest().mergeFrom(input);
    }
}
