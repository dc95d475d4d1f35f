// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Response wrapping a single optional seat-info message as field 1; when it is null the encoded
 * message has no bytes of its own.
 */
public final class MeleeVipSeatInfoRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeVipSeatInfoRsp[] _emptyArray;
    public MeleeVipSeatInfo vipSeatInfo;

    /**
     * Shared zero-length array for callers that need an empty list of this type, created once
     * under the library's lazy-init lock.
     */
    public static MeleeVipSeatInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipSeatInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipSeatInfoRsp() {
        clear();
    }

    /**
     * Resets to a null seat info and marks the cached size stale so a later serialization
     * recomputes it.
     */
    public MeleeVipSeatInfoRsp clear() {
        this.vipSeatInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Kept in step with computeSerializedSize, since the length written before the nested
        // message comes from that earlier size computation.
        if (this.vipSeatInfo != null) output.writeMessage(1, this.vipSeatInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vipSeatInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.vipSeatInfo);
        return size;
    }

    public MeleeVipSeatInfoRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 means field 1, length-delimited; a nested message already present is
                // merged into rather than replaced.
                case 10:
                    if (this.vipSeatInfo == null) this.vipSeatInfo = new MeleeVipSeatInfo();
                    input.readMessage(this.vipSeatInfo);
                    break;
                default:
                    // Skips fields this class does not know and stops only on an end-group tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeVipSeatInfoRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeVipSeatInfoRsp(), data);
    }
}
