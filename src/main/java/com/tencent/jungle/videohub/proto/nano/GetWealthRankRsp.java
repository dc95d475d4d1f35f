// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetWealthRankRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile GetWealthRankRsp[] _emptyArray;
    /**
     * A repeated nested field 1. The cleared state is the shared empty array, not null.
     */
    public UserWealth[] userWealths;

    public static GetWealthRankRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWealthRankRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWealthRankRsp() {
        clear();
    }

    public GetWealthRankRsp clear() {
        // Uses UserWealth's shared zero-length array so a cleared message allocates nothing.
        this.userWealths = UserWealth.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each non-null element is written as its own field-1 entry. Null elements are skipped.
        if (this.userWealths != null) for (UserWealth v : this.userWealths) if (v != null) output.writeMessage(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip the same null elements as writeTo so the size matches the output.
        if (this.userWealths != null) for (UserWealth v : this.userWealths) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v);
        return size;
    }

    public GetWealthRankRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Counts how many field-1 entries follow back to back, starting with the one
                    // whose tag was just read, then rewinds the input to that entry's payload.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The new entries are appended after any existing ones. For example, 2
                    // existing entries plus 3 consecutive ones give an array of 5, with the first
                    // 2 copied over.
                    int i = this.userWealths == null ? 0 : this.userWealths.length;
                    UserWealth[] arr = new UserWealth[i + len];
                    if (i != 0) System.arraycopy(this.userWealths, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserWealth();
                        input.readMessage(arr[i]);
                        // This consumes the tag of the next counted entry. It is not read after
                        // the last one, because the outer loop's readTag must see the following
                        // tag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    // Field-1 entries that are not consecutive come back through this case and
                    // extend the array again.
                    this.userWealths = arr;
                }
                    break;
                default:
                    // Unknown fields are discarded. An end-group tag returns early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetWealthRankRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetWealthRankRsp(), data);
    }

    public static GetWealthRankRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetWealthRankRsp().mergeFrom(input);
    }
}
