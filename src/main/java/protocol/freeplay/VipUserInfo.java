/*
 * Holds one seat entry, made of a seat number, a seat type and a 64-bit user id, and converts it
 * to and from the protobuf nano wire format. writeTo and computeSerializedSize must agree field
 * for field, because a parent that writes this as a nested message uses the computed size as the
 * length prefix before it calls writeTo. mergeFrom reads tagged fields until the input ends, and
 * both parseFrom helpers start from a cleared, all-zero instance.
 */
package protocol.freeplay;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VipUserInfo extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray and then reused, so that
     * repeated fields of this type can default to it without allocating.
     */
    private static volatile VipUserInfo[] _emptyArray;
    public int seatNo;
    public int seatType;
    public long userId;

    public static VipUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            // The second null check under the lock means concurrent first callers create only one
            // array. volatile makes the assignment visible to threads that skip the lock.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipUserInfo() {
        clear();
    }

    public VipUserInfo clear() {
        this.seatNo = 0;
        this.seatType = 0;
        this.userId = 0L;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero fields are left out, so a reader cannot tell 0 from absent. A seatNo of 5 writes
        // tag byte 8 and then value byte 5, two bytes in all.
        if (this.seatNo != 0) {
            output.writeUInt32(1, this.seatNo);
        }
        if (this.seatType != 0) {
            output.writeUInt32(2, this.seatType);
        }
        if (this.userId != 0L) {
            output.writeUInt64(3, this.userId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatNo != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.seatNo);
        }
        if (this.seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.seatType);
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.userId);
        }
        return size;
    }

    public VipUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop with whatever fields
                // were read so far.
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0), and 16 and 24 follow
                // the same rule for fields 2 and 3. If a tag repeats, its later value overwrites
                // the earlier one.
                case 8:
                    this.seatNo = input.readUInt32();
                    break;
                case 16:
                    this.seatType = input.readUInt32();
                    break;
                case 24:
                    this.userId = input.readUInt64();
                    break;
                default:
                    // Unrecognised fields are skipped and not stored. A false return, which comes
                    // from an end-group tag, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VipUserInfo(), data);
    }

    public static VipUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VipUserInfo().mergeFrom(input);
    }
}
