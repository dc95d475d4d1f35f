// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionInfoRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile AuctionInfoRsp[] _emptyArray;
    /**
     * Null means absent, and nothing is then written. Its contents go out as one length-delimited
     * field-1 record.
     */
    public AuctionInfo auctionInfo;

    public static AuctionInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionInfoRsp() {
        clear();
    }

    public AuctionInfoRsp clear() {
        // Drops the reference instead of clearing the nested object, which may still be held
        // elsewhere.
        this.auctionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The nested message's computed size becomes the length prefix, so it must match what that
        // message writes.
        if (this.auctionInfo != null) output.writeMessage(1, this.auctionInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo, skipping field 1 when auctionInfo is null.
        if (this.auctionInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.auctionInfo);
        return size;
    }

    public AuctionInfoRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10:
                    // An existing object is reused, so repeated field-1 records merge. Bids from
                    // each record accumulate and later scalars win.
                    if (this.auctionInfo == null) this.auctionInfo = new AuctionInfo();
                    input.readMessage(this.auctionInfo);
                    break;
                default:
                    // Unknown fields are skipped. A false return ends parsing with what was read.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static AuctionInfoRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AuctionInfoRsp(), data);
    }

    /**
     * Reads until tag 0 from the stream's current position.
     */
    public static AuctionInfoRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new AuctionInfoRsp().mergeFrom(input);
    }
}
