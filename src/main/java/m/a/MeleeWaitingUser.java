// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class MeleeWaitingUser extends com.google.protobuf.nano.MessageNano {
    /**
     * Zero-length array shared by every call to emptyArray. It is volatile so a thread that sees
     * it non-null also sees the finished array.
     */
    private static volatile MeleeWaitingUser[] _emptyArray;
    public long uid;

    /**
     * Double-checked lazy init. The unlocked check keeps later calls cheap, and the second check
     * under the library-wide lock stops two threads from each creating an array.
     */
    public static MeleeWaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeWaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeWaitingUser() {
        clear();
    }

    public MeleeWaitingUser clear() {
        this.uid = 0L;
        // Setting -1 marks the cached serialized size as unknown, so the next size query
        // recomputes it instead of returning a stale value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A zero uid is left out of the output entirely, so a reader cannot tell zero apart from
        // an absent field.
        if (this.uid != 0L) output.writeUInt64(1, this.uid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        return size;
    }

    public MeleeWaitingUser mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A uid above Long.MAX_VALUE
                // reads back as a negative long.
                case 8:
                    this.uid = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped. A false return (an end-group tag) stops parsing
                    // and keeps what was read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeWaitingUser parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeWaitingUser(), data);
    }
}
