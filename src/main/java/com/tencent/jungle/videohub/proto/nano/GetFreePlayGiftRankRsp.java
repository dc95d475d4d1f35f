// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Carries userItemList, a repeated UserScoreItem field 1 written as one tag-10 record per element.
 */
public final class GetFreePlayGiftRankRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile GetFreePlayGiftRankRsp[] _emptyArray;
    /**
     * clear() sets it to the shared empty array, not null; writeTo() still checks for null before
     * iterating.
     */
    public UserScoreItem[] userItemList;

    public static GetFreePlayGiftRankRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFreePlayGiftRankRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFreePlayGiftRankRsp() {
        clear();
    }

    public GetFreePlayGiftRankRsp clear() {
        this.userItemList = UserScoreItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Elements are written in array order, and a reader appends them in the same order, so
        // order survives the round trip.
        if (this.userItemList != null) for (UserScoreItem v : this.userItemList) if (v != null) output.writeMessage(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize() counts the tag, the length prefix and the item's own size, the same
        // bytes writeMessage() produces.
        if (this.userItemList != null) for (UserScoreItem v : this.userItemList) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v);
        return size;
    }

    public GetFreePlayGiftRankRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Counts the run of consecutive tag-10 fields so one array allocation covers
                    // all of them.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userItemList == null ? 0 : this.userItemList.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    // Copies earlier entries first, so items from separate runs or repeated merges
                    // accumulate instead of replacing.
                    if (i != 0) System.arraycopy(this.userItemList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.readMessage(arr[i]);
                        // Consumes the tag between items; after the last item the outer loop reads
                        // the next tag. Example: 3 existing items and a run of 2 give an array of
                        // 5 and one readTag() here.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.userItemList = arr;
                }
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GetFreePlayGiftRankRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePlayGiftRankRsp(), data);
    }

    public static GetFreePlayGiftRankRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetFreePlayGiftRankRsp().mergeFrom(input);
    }
}
