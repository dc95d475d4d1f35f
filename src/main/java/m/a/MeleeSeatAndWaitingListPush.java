// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Pairs a MeleeVipSeatInfo (field 1) with a MeleeWaitingInfo (field 2). Both are optional and
 * length-delimited.
 */
public final class MeleeSeatAndWaitingListPush extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeSeatAndWaitingListPush[] _emptyArray;
    public MeleeVipSeatInfo vipSeatInfo;
    public MeleeWaitingInfo waitingInfo;

    public static MeleeSeatAndWaitingListPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeSeatAndWaitingListPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeSeatAndWaitingListPush() {
        clear();
    }

    public MeleeSeatAndWaitingListPush clear() {
        // Null means absent, and writeTo omits it. A non-null empty sub-message is still sent as a
        // tag and a zero length.
        this.vipSeatInfo = null;
        this.waitingInfo = null;
        // -1 makes the next size query recompute.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.vipSeatInfo != null) output.writeMessage(1, this.vipSeatInfo);
        if (this.waitingInfo != null) output.writeMessage(2, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sized from the same null checks as writeTo; the two must stay in step.
        if (this.vipSeatInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.vipSeatInfo);
        if (this.waitingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.waitingInfo);
        return size;
    }

    public MeleeSeatAndWaitingListPush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record merges into the existing MeleeVipSeatInfo instead of
                    // replacing it.
                    if (this.vipSeatInfo == null) this.vipSeatInfo = new MeleeVipSeatInfo();
                    input.readMessage(this.vipSeatInfo);
                    break;
                case 18:
                    // 18 is field 2 (2 << 3) with wire type 2, merged the same way into
                    // waitingInfo.
                    if (this.waitingInfo == null) this.waitingInfo = new MeleeWaitingInfo();
                    input.readMessage(this.waitingInfo);
                    break;
                default:
                    // Unknown fields are skipped and discarded. A false return ends parsing with
                    // the fields read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeSeatAndWaitingListPush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeSeatAndWaitingListPush(), data);
    }
}
