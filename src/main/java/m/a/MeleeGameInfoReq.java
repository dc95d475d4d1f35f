// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Three unsigned 32-bit varint fields, numbered 1, 2 and 3 on the wire. Each is written only when
 * it is nonzero.
 */
public final class MeleeGameInfoReq extends com.google.protobuf.nano.MessageNano {
    /**
     * This zero-length array is shared by every caller of emptyArray and is built once, under the
     * library's lazy-init lock.
     */
    private static volatile MeleeGameInfoReq[] _emptyArray;
    public int roomId;
    public int b;
    public int c;

    public static MeleeGameInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeGameInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeGameInfoReq() {
        clear();
    }

    public MeleeGameInfoReq clear() {
        this.roomId = 0;
        this.b = 0;
        this.c = 0;
        // -1 forces the serialized size to be recomputed after a reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // For example, a roomId of 150 is written as tag byte 0x08 plus the two varint bytes 0x96
        // 0x01, 3 bytes in all.
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        if (this.b != 0) output.writeUInt32(2, this.b);
        if (this.c != 0) output.writeUInt32(3, this.c);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must stay in step with writeTo, field for field, because the output buffer is sized
        // from this sum.
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.b != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.b);
        if (this.c != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.c);
        return size;
    }

    public MeleeGameInfoReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8, 16 and 24 are fields 1, 2 and 3 shifted left by three, with varint wire type
                // 0.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.b = input.readUInt32();
                    break;
                case 24:
                    this.c = input.readUInt32();
                    break;
                default:
                    // Unrecognised tags are skipped and dropped. A false return ends parsing early
                    // and leaves the fields read so far in place.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeGameInfoReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeGameInfoReq(), data);
    }
}
