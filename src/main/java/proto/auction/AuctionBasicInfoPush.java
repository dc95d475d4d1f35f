// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionBasicInfoPush extends com.google.protobuf.nano.MessageNano {
    private static volatile AuctionBasicInfoPush[] _emptyArray;
    /**
     * Unsigned 32-bit on the wire but held in a signed int, so values above Integer.MAX_VALUE
     * appear negative here.
     */
    public int roomId;
    /**
     * Null means the nested message is absent and nothing is written for field 2.
     */
    public AuctionInfo auctionInfo;

    public static AuctionBasicInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionBasicInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionBasicInfoPush() {
        clear();
    }

    public AuctionBasicInfoPush clear() {
        this.roomId = 0;
        // Dropping the reference rather than clearing the nested object leaves any other holder of
        // that AuctionInfo untouched.
        this.auctionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        // writeMessage prefixes the nested bytes with their length, taken from the nested
        // message's computed size.
        if (this.auctionInfo != null) output.writeMessage(2, this.auctionInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must match writeTo exactly. If they differ, an enclosing message's
        // length prefix disagrees with the bytes actually written.
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.auctionInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.auctionInfo);
        return size;
    }

    public AuctionBasicInfoPush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18:
                    // An existing object is reused, so a repeated field 2 merges into it. Later
                    // scalars overwrite earlier ones and later bids are appended.
                    if (this.auctionInfo == null) this.auctionInfo = new AuctionInfo();
                    input.readMessage(this.auctionInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException.
     */
    public static AuctionBasicInfoPush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AuctionBasicInfoPush(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or an end-group tag.
     */
    public static AuctionBasicInfoPush parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new AuctionBasicInfoPush().mergeFrom(input);
    }
}
