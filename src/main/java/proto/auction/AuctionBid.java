// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionBid extends com.google.protobuf.nano.MessageNano {
    private static volatile AuctionBid[] _emptyArray;
    /**
     * Unsigned on the wire. writeUInt32 emits a negative price as a five-byte varint, and
     * readUInt32 restores the same int.
     */
    public int price;
    public long uid;

    public static AuctionBid[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionBid[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionBid() {
        clear();
    }

    public AuctionBid clear() {
        this.price = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields equal to zero are skipped, so a bid of price 0 with uid 0 encodes to zero bytes.
        if (this.price != 0) output.writeUInt32(1, this.price);
        if (this.uid != 0L) output.writeUInt64(2, this.uid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror writeTo's conditions, since the enclosing AuctionInfo uses this size as the
        // length prefix for each bid.
        if (this.price != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.price);
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        return size;
    }

    public AuctionBid mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.price = input.readUInt32();
                    break;
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
                case 16:
                    this.uid = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped. A false return ends parsing early with the
                    // fields read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionBid parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AuctionBid(), data);
    }

    /**
     * Parses until tag 0. As a nested record, readMessage limits the stream to the record's length
     * first.
     */
    public static AuctionBid parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new AuctionBid().mergeFrom(input);
    }
}
