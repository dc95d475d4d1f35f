// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Two varint fields: a uint32 roomId as field 1 and a uint64 startSeq as field 2, both omitted
 * when zero.
 */
public final class MeleeResultReq extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeResultReq[] _emptyArray;
    public int roomId;
    public long startSeq;

    public static MeleeResultReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeResultReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeResultReq() {
        clear();
    }

    public MeleeResultReq clear() {
        this.roomId = 0;
        this.startSeq = 0L;
        this.cachedSize = -1;
        // -1 invalidates the cached size so later size queries recompute it.
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        // startSeq goes out as a 64-bit varint, so its upper 32 bits are kept. A startSeq of 0 is
        // left off, and the reader then sees 0.
        if (this.startSeq != 0L) output.writeUInt64(2, this.startSeq);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        // This must test the same conditions as writeTo, since the output buffer is sized from it.
        if (this.startSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.startSeq);
        return size;
    }

    public MeleeResultReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    // 16 is field 2 as a varint, and readUInt64 fills the full long.
                    this.startSeq = input.readUInt64();
                    break;
                default:
                    // Unknown tags are skipped and not retained. A false return ends the parse
                    // early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeResultReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException instead of returning a partial
        // message.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeResultReq(), data);
    }
}
