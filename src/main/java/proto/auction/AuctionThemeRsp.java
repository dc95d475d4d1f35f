// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionThemeRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile AuctionThemeRsp[] _emptyArray;
    /**
     * Repeated field 1. After clear it is a shared empty array rather than null, though writeTo
     * and mergeFrom also accept null.
     */
    public String[] themes;

    public static AuctionThemeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionThemeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionThemeRsp() {
        clear();
    }

    public AuctionThemeRsp clear() {
        // The library's shared zero-length string array, so clear allocates nothing.
        this.themes = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each non-null string is written as its own field-1 record in order. Empty strings are
        // still written; only null entries are dropped.
        if (this.themes != null) for (String v : this.themes) if (v != null) output.writeString(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips the same null entries as writeTo so the computed size matches the output.
        if (this.themes != null) for (String v : this.themes) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, v);
        return size;
    }

    public AuctionThemeRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10:
                {
                    // Counts the consecutive tag-10 records starting here, counting the current
                    // one, without moving the read position.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing themes are kept and new ones appended. For example, 1 held theme
                    // followed by 2 records gives an array of 3.
                    int i = this.themes == null ? 0 : this.themes.length;
                    String[] arr = new String[i + len];
                    if (i != 0) System.arraycopy(this.themes, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.readString();
                        // Consumes the next record's tag between elements, but not after the last,
                        // because the outer loop's readTag reads the following tag. With 2 new
                        // records this runs once.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.themes = arr;
                }
                    break;
                default:
                    // Unknown fields are skipped. A false return ends parsing early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException.
     */
    public static AuctionThemeRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AuctionThemeRsp(), data);
    }

    public static AuctionThemeRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new AuctionThemeRsp().mergeFrom(input);
    }
}
