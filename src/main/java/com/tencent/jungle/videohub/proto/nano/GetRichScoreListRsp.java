// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetRichScoreListRsp extends com.google.protobuf.nano.MessageNano {
    /**
     * Lazily built shared zero-length array; volatile so the double-checked init is safe across
     * threads.
     */
    private static volatile GetRichScoreListRsp[] _emptyArray;
    /**
     * Repeated nested message, field 1. clear sets it to UserScoreItem's shared empty array rather
     * than null.
     */
    public UserScoreItem[] userRichItemList;

    public static GetRichScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRichScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRichScoreListRsp() {
        clear();
    }

    public GetRichScoreListRsp clear() {
        this.userRichItemList = UserScoreItem.emptyArray();
        // -1 marks the cached size as out of date after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each non-null item becomes a separate length-delimited field 1 entry; null slots produce
        // nothing.
        if (this.userRichItemList != null) for (UserScoreItem v : this.userRichItemList) if (v != null) output.writeMessage(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Applies the same null skip as writeTo so the size and the written bytes agree.
        if (this.userRichItemList != null) for (UserScoreItem v : this.userRichItemList) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v);
        return size;
    }

    public GetRichScoreListRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited, (1 << 3) | 2.
                case 10:
                {
                    // Counts how many tag-10 entries follow in a row, this one included, then
                    // rewinds; e.g. 3 held plus 2 new yields an array of 5.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userRichItemList == null ? 0 : this.userRichItemList.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    // Held items stay at the front, so parsing appends instead of replacing.
                    if (i != 0) System.arraycopy(this.userRichItemList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.readMessage(arr[i]);
                        // Reads the tag separating entries; after the last entry, the outer loop
                        // reads the next tag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.userRichItemList = arr;
                }
                    break;
                default:
                    // Other fields are skipped and not retained; an end-group tag stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetRichScoreListRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Bytes must contain one complete message, or InvalidProtocolBufferNanoException is
        // thrown.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRichScoreListRsp(), data);
    }

    public static GetRichScoreListRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetRichScoreListRsp().mergeFrom(input);
    }
}
