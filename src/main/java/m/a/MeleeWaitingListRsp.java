// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Response wrapping one optional waiting-info message as field 1; it is encoded the same way as
 * the operate response.
 */
public final class MeleeWaitingListRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeWaitingListRsp[] _emptyArray;
    public MeleeWaitingInfo waitingInfo;

    /**
     * Shared empty array, built once on first call under the library's lock.
     */
    public static MeleeWaitingListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeWaitingListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeWaitingListRsp() {
        clear();
    }

    /**
     * Drops the waiting info and marks the cached size stale so it is recomputed.
     */
    public MeleeWaitingListRsp clear() {
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The null test mirrors computeSerializedSize, whose result the library uses for the
        // nested length prefix.
        if (this.waitingInfo != null) output.writeMessage(1, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.waitingInfo);
        return size;
    }

    public MeleeWaitingListRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; repeated entries merge into one
                // waiting-info object and extend its lists.
                case 10:
                    if (this.waitingInfo == null) this.waitingInfo = new MeleeWaitingInfo();
                    input.readMessage(this.waitingInfo);
                    break;
                default:
                    // Skips fields this class does not know and returns only on an end-group tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a fresh instance so nothing from an earlier message carries over; malformed
     * bytes raise the declared exception.
     */
    public static MeleeWaitingListRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeWaitingListRsp(), data);
    }
}
