// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile AuctionInfo[] _emptyArray;
    public String theme;
    public int startPrice;
    public int priceStep;
    public int delayTime;
    /**
     * Repeated field 5. After clear it is a shared empty array rather than null, though writeTo
     * and mergeFrom also accept null.
     */
    public AuctionBid[] bids;
    /**
     * Null means absent. mergeFrom creates it on the first field-6 record.
     */
    public TopBidder topBidder;
    public int curPrice;
    public int state;
    public long auctionSeq;
    public long basicInfoSeq;
    public long startTime;
    public long priceTime;

    public static AuctionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionInfo() {
        clear();
    }

    public AuctionInfo clear() {
        this.theme = "";
        this.startPrice = 0;
        this.priceStep = 0;
        this.delayTime = 0;
        // Reuses the shared zero-length array, so clear allocates nothing for bids.
        this.bids = AuctionBid.emptyArray();
        this.topBidder = null;
        this.curPrice = 0;
        this.state = 0;
        this.auctionSeq = 0L;
        this.basicInfoSeq = 0L;
        this.startTime = 0L;
        this.priceTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null theme and an empty theme are both omitted, so both read back as an empty string.
        if (this.theme != null && !this.theme.equals("")) output.writeString(1, this.theme);
        if (this.startPrice != 0) output.writeUInt32(2, this.startPrice);
        if (this.priceStep != 0) output.writeUInt32(3, this.priceStep);
        if (this.delayTime != 0) output.writeUInt32(4, this.delayTime);
        // Each non-null bid becomes its own field-5 record in array order. Null entries are
        // dropped, so they shift the indices a reader sees.
        if (this.bids != null) for (AuctionBid v : this.bids) if (v != null) output.writeMessage(5, v);
        if (this.topBidder != null) output.writeMessage(6, this.topBidder);
        if (this.curPrice != 0) output.writeUInt32(7, this.curPrice);
        if (this.state != 0) output.writeUInt32(8, this.state);
        if (this.auctionSeq != 0L) output.writeUInt64(9, this.auctionSeq);
        if (this.basicInfoSeq != 0L) output.writeUInt64(10, this.basicInfoSeq);
        if (this.startTime != 0L) output.writeUInt64(11, this.startTime);
        if (this.priceTime != 0L) output.writeUInt64(12, this.priceTime);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.theme != null && !this.theme.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.theme);
        if (this.startPrice != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.startPrice);
        if (this.priceStep != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.priceStep);
        if (this.delayTime != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.delayTime);
        // Must skip exactly the same null entries and zero fields as writeTo, or the length prefix
        // written by an enclosing message will be wrong.
        if (this.bids != null) for (AuctionBid v : this.bids) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(5, v);
        if (this.topBidder != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(6, this.topBidder);
        if (this.curPrice != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.curPrice);
        if (this.state != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(8, this.state);
        if (this.auctionSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(9, this.auctionSeq);
        if (this.basicInfoSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(10, this.basicInfoSeq);
        if (this.startTime != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(11, this.startTime);
        if (this.priceTime != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(12, this.priceTime);
        return size;
    }

    public AuctionInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.theme = input.readString();
                    break;
                case 16:
                    this.startPrice = input.readUInt32();
                    break;
                case 24:
                    this.priceStep = input.readUInt32();
                    break;
                case 32:
                    this.delayTime = input.readUInt32();
                    break;
                // Tag 42 is field 5, length-delimited (5 << 3 | 2).
                case 42:
                {
                    // Counts how many consecutive tag-42 records start here, counting the one
                    // whose tag was just read, and leaves the read position where it was.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Existing bids are kept and new ones appended. For example, 2 held bids
                    // followed by 3 consecutive records give an array of 5 with the new bids at
                    // indices 2 to 4.
                    int i = this.bids == null ? 0 : this.bids.length;
                    AuctionBid[] arr = new AuctionBid[i + len];
                    if (i != 0) System.arraycopy(this.bids, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new AuctionBid();
                        input.readMessage(arr[i]);
                        // Consumes the tag of the next record in the run, but not after the last
                        // one, because the outer loop's readTag reads whatever follows. In the 2 +
                        // 3 example this runs twice.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.bids = arr;
                }
                    break;
                // Tag 50 is field 6, length-delimited. A second occurrence merges into the same
                // TopBidder.
                case 50:
                    if (this.topBidder == null) this.topBidder = new TopBidder();
                    input.readMessage(this.topBidder);
                    break;
                // Tags 56 through 96 are fields 7 to 12, each a varint (field << 3 | 0). For
                // example, field 9 gives 72.
                case 56:
                    this.curPrice = input.readUInt32();
                    break;
                case 64:
                    this.state = input.readUInt32();
                    break;
                case 72:
                    this.auctionSeq = input.readUInt64();
                    break;
                case 80:
                    this.basicInfoSeq = input.readUInt64();
                    break;
                case 88:
                    this.startTime = input.readUInt64();
                    break;
                case 96:
                    this.priceTime = input.readUInt64();
                    break;
                // Unknown fields are skipped. A false return ends parsing early.
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException.
     */
    public static AuctionInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AuctionInfo(), data);
    }

    public static AuctionInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new AuctionInfo().mergeFrom(input);
    }
}
