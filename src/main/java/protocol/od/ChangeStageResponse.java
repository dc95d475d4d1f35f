// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class ChangeStageResponse extends com.google.protobuf.nano.MessageNano {
    private static volatile ChangeStageResponse[] _emptyArray;
    /**
     * serverTime is written as an unsigned 64-bit varint in field 1 and left out when 0.
     */
    public long serverTime;
    /**
     * Nested message of type ChannelContext in field 2. It stays null until set or parsed, and
     * null means the field is not sent.
     */
    public protocol.freeplay.ChannelContext vipSeatList;

    public static ChangeStageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeStageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeStageResponse() {
        clear();
    }

    public ChangeStageResponse clear() {
        this.serverTime = 0L;
        this.vipSeatList = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.serverTime != 0L) output.writeUInt64(1, this.serverTime);
        // The nested message is preceded by its tag (18) and by a byte length taken from its size
        // computation.
        if (this.vipSeatList != null) output.writeMessage(2, this.vipSeatList);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sizes mirror writeTo: a serverTime of 1 costs 2 bytes, and the nested message adds its
        // tag, its length varint and its body.
        if (this.serverTime != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.serverTime);
        if (this.vipSeatList != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.vipSeatList);
        return size;
    }

    public ChangeStageResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTime = input.readUInt64();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2). An existing vipSeatList is
                // merged into, not replaced, so its content combines with the new bytes.
                case 18:
                    if (this.vipSeatList == null) this.vipSeatList = new protocol.freeplay.ChannelContext();
                    input.readMessage(this.vipSeatList);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a full byte array into a fresh response. Malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static ChangeStageResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ChangeStageResponse(), data);
    }

    public static ChangeStageResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ChangeStageResponse().mergeFrom(input);
    }
}
