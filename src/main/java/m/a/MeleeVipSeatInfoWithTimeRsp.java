// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Response pairing an optional seat-info message (field 1) with a serverTime written as uint64
 * field 2; the time value is passed through without any conversion here.
 */
public final class MeleeVipSeatInfoWithTimeRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeVipSeatInfoWithTimeRsp[] _emptyArray;
    public MeleeVipSeatInfo vipSeatInfo;
    public long serverTime;

    /**
     * Double-checked lazy creation of one shared empty array; the volatile field makes the
     * finished array visible to other threads.
     */
    public static MeleeVipSeatInfoWithTimeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipSeatInfoWithTimeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipSeatInfoWithTimeRsp() {
        clear();
    }

    /**
     * Clears both fields; serverTime 0 is also the value that writeTo leaves off the wire, so a
     * cleared message encodes to zero bytes.
     */
    public MeleeVipSeatInfoWithTimeRsp clear() {
        this.vipSeatInfo = null;
        this.serverTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.vipSeatInfo != null) output.writeMessage(1, this.vipSeatInfo);
        // A serverTime of 0 is omitted, so a receiver sees 0 whether it was sent as zero or never
        // set.
        if (this.serverTime != 0L) output.writeUInt64(2, this.serverTime);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vipSeatInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.vipSeatInfo);
        if (this.serverTime != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.serverTime);
        return size;
    }

    public MeleeVipSeatInfoWithTimeRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited message and 16 is field 2 as a varint
                // (2<<3|0); repeated field-1 entries merge into one seat-info object.
                case 10:
                    if (this.vipSeatInfo == null) this.vipSeatInfo = new MeleeVipSeatInfo();
                    input.readMessage(this.vipSeatInfo);
                    break;
                case 16:
                    this.serverTime = input.readUInt64();
                    break;
                default:
                    // Unknown tags are skipped; false is returned only on an end-group tag, ending
                    // the parse.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeVipSeatInfoWithTimeRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeVipSeatInfoWithTimeRsp(), data);
    }
}
