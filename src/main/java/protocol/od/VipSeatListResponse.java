// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class VipSeatListResponse extends com.google.protobuf.nano.MessageNano {
    private static volatile VipSeatListResponse[] _emptyArray;
    /**
     * Both nested fields start null. Null fields are not written, so a response may carry either
     * one, both or neither.
     */
    public protocol.freeplay.ChannelContext vipSeatList;
    public protocol.freeplay.WaitingInfo waitingInfo;

    public static VipSeatListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipSeatListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipSeatListResponse() {
        clear();
    }

    public VipSeatListResponse clear() {
        this.vipSeatList = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Field 1 goes first, then field 2. Each is written as its tag, a byte length from the
        // size pass, and then the nested bytes.
        if (this.vipSeatList != null) output.writeMessage(1, this.vipSeatList);
        if (this.waitingInfo != null) output.writeMessage(2, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Computing sizes here also refreshes each nested message's cached size, which
        // writeMessage later uses as its length prefix. Changing a nested message after sizing and
        // before writing would make that prefix wrong.
        if (this.vipSeatList != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.vipSeatList);
        if (this.waitingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.waitingInfo);
        return size;
    }

    public VipSeatListResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A repeat of
                // either merges into the instance already held.
                case 10:
                    if (this.vipSeatList == null) this.vipSeatList = new protocol.freeplay.ChannelContext();
                    input.readMessage(this.vipSeatList);
                    break;
                case 18:
                    if (this.waitingInfo == null) this.waitingInfo = new protocol.freeplay.WaitingInfo();
                    input.readMessage(this.waitingInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new response from a byte array, throwing on malformed data.
     */
    public static VipSeatListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new VipSeatListResponse(), data);
    }

    public static VipSeatListResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new VipSeatListResponse().mergeFrom(input);
    }
}
