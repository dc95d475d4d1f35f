// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * One seat entry with seatType and seatNo as uint32 fields 1 and 2 and uid as uint64 field 3; it
 * appears as each element of the repeated user field in the seat-info message.
 */
public final class MeleeVipUser extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeVipUser[] _emptyArray;
    public int seatType;
    public int seatNo;
    public long uid;

    /**
     * Used by the seat-info message's clear() as the default for its repeated user field, so all
     * such defaults share this one instance.
     */
    public static MeleeVipUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipUser() {
        clear();
    }

    /**
     * Zeroes every field and marks the cached size stale; a fully cleared entry serializes to zero
     * bytes of its own.
     */
    public MeleeVipUser clear() {
        this.seatType = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Zero fields are omitted: an entry with only seatNo 3 encodes as tag byte 16 and value
        // byte 3, two bytes in all.
        if (this.seatType != 0) output.writeUInt32(1, this.seatType);
        if (this.seatNo != 0) output.writeUInt32(2, this.seatNo);
        if (this.uid != 0L) output.writeUInt64(3, this.uid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.seatType);
        // Each size term must follow the same zero test as writeTo, or the length prefix the
        // enclosing message writes would not match the bytes that follow.
        if (this.seatNo != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.seatNo);
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
        return size;
    }

    public MeleeVipUser mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type; repeats
                // overwrite.
                case 8:
                    this.seatType = input.readUInt32();
                    break;
                case 16:
                    this.seatNo = input.readUInt32();
                    break;
                case 24:
                    this.uid = input.readUInt64();
                    break;
                default:
                    // Skips fields this class does not know and returns only on an end-group tag
                    // or end of input.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeVipUser parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeVipUser(), data);
    }
}
