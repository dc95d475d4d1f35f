// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

/**
 * Reply with a numeric error code and an error text. When both are at their defaults it serializes
 * to zero bytes.
 */
public final class VipBidRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile VipBidRsp[] _emptyArray;
    public int errorCode;
    public String errorMsg;

    public static VipBidRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipBidRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipBidRsp() {
        clear();
    }

    public VipBidRsp clear() {
        this.errorCode = 0;
        // The empty string is the default text. It is never written, so parsing an empty message
        // leaves errorMsg as "" rather than null.
        this.errorMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.errorCode != 0) output.writeUInt32(1, this.errorCode);
        // Both null and "" skip the field. A null errorMsg therefore serializes the same as an
        // empty one.
        if (this.errorMsg != null && !this.errorMsg.equals("")) output.writeString(2, this.errorMsg);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errorCode != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.errorCode);
        // The string size counts the tag, a length varint and the UTF-8 bytes, so it can exceed
        // errorMsg.length() for non-ASCII text.
        if (this.errorMsg != null && !this.errorMsg.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.errorMsg);
        return size;
    }

    public VipBidRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.errorCode = input.readUInt32();
                    break;
                // Tag 18 is field 2 with wire type 2, a length-delimited string.
                case 18:
                    this.errorMsg = input.readString();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static VipBidRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new VipBidRsp(), data);
    }

    public static VipBidRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new VipBidRsp().mergeFrom(input);
    }
}
