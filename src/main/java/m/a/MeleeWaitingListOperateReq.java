// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Request with four scalar fields numbered 1 to 4: roomId and c and operator as uint32, uid as
 * uint64; any field equal to zero is omitted from the wire.
 */
public final class MeleeWaitingListOperateReq extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeWaitingListOperateReq[] _emptyArray;
    public int roomId;
    public long uid;
    public int c;
    public int operator;

    /**
     * Shared zero-length array created once on first use, safe to hand to concurrent callers
     * because of the volatile field and the locked recheck.
     */
    public static MeleeWaitingListOperateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeWaitingListOperateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeWaitingListOperateReq() {
        clear();
    }

    /**
     * Zeroes all four fields and marks the cached size stale so the next serialization recomputes
     * it.
     */
    public MeleeWaitingListOperateReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.c = 0;
        this.operator = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        // Example: uid 300 costs tag byte 16 plus a two-byte varint, 3 bytes, which
        // computeUInt64Size(2, 300) reports the same.
        if (this.uid != 0L) output.writeUInt64(2, this.uid);
        if (this.c != 0) output.writeUInt32(3, this.c);
        // The field order here fixes the byte order of the output; it does not affect parsing,
        // which accepts fields in any order.
        if (this.operator != 0) output.writeUInt32(4, this.operator);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        if (this.c != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.c);
        if (this.operator != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.operator);
        return size;
    }

    public MeleeWaitingListOperateReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type; a repeated field
                // overwrites the earlier value.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                case 24:
                    this.c = input.readUInt32();
                    break;
                case 32:
                    this.operator = input.readUInt32();
                    break;
                default:
                    // Skips unknown fields and stops only on an end-group tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeWaitingListOperateReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeWaitingListOperateReq(), data);
    }
}
