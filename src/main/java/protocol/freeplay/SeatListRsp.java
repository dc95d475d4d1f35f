// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class SeatListRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile SeatListRsp[] _emptyArray;
    /**
     * The only field, a nested ChannelContext at field 1. When null, the whole response serializes
     * to zero bytes.
     */
    public ChannelContext context;

    public static SeatListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatListRsp() {
        clear();
    }

    public SeatListRsp clear() {
        // Null rather than a new ChannelContext, so a parsed response reports a missing context as
        // null.
        this.context = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.context != null) output.writeMessage(1, this.context);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.context != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.context);
        return size;
    }

    public SeatListRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A context is created only on first sight of tag 10. Repeated occurrences
                    // merge into the same object, so their vipUsers lists are concatenated.
                    if (this.context == null) this.context = new ChannelContext();
                    input.readMessage(this.context);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeatListRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SeatListRsp(), data);
    }

    /**
     * Leaves the stream just past the last field read, or at an end-group tag, for the caller to
     * continue from.
     */
    public static SeatListRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SeatListRsp().mergeFrom(input);
    }
}
