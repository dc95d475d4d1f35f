// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Request carrying a room id as uint32 field 1 and a uid as uint64 field 2; a zero in either is
 * left off the wire, so a receiver cannot tell zero from unset.
 */
public final class MeleeVipSeatAdminReq extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeVipSeatAdminReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static MeleeVipSeatAdminReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipSeatAdminReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipSeatAdminReq() {
        clear();
    }

    /**
     * Zeroes both fields and marks the cached size stale with -1; the constructor relies on this
     * for its defaults.
     */
    public MeleeVipSeatAdminReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Example: roomId 150 costs one tag byte plus a two-byte varint, 3 bytes, the same figure
        // computeUInt32Size(1, 150) gives below.
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        if (this.uid != 0L) output.writeUInt64(2, this.uid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        return size;
    }

    public MeleeVipSeatAdminReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1<<3|0) and 16 is field 2; a later copy
                // of either field overwrites the earlier value.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Starts from a fresh instance, so no earlier values carry into the result; malformed bytes
     * raise the declared exception.
     */
    public static MeleeVipSeatAdminReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeVipSeatAdminReq(), data);
    }
}
