// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class ChannelContext extends com.google.protobuf.nano.MessageNano {
    private static volatile ChannelContext[] _emptyArray;
    /**
     * seq, startSeq and gameStage are varints written only when non-zero.
     */
    public long seq;
    public long startSeq;
    public int gameStage;
    /**
     * Repeated field 4. Each element is a length-delimited VipUserInfo message, so an empty array
     * writes nothing.
     */
    public VipUserInfo[] vipUsers;

    public static ChannelContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelContext[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelContext() {
        clear();
    }

    public ChannelContext clear() {
        this.seq = 0L;
        this.startSeq = 0L;
        this.gameStage = 0;
        // Starts as the shared zero-length array from VipUserInfo rather than null, so readers can
        // take .length without a null check. Parsing replaces it with a new array instead of
        // writing into it.
        this.vipUsers = VipUserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.seq != 0L) output.writeUInt64(1, this.seq);
        if (this.startSeq != 0L) output.writeUInt64(2, this.startSeq);
        if (this.gameStage != 0) output.writeUInt32(3, this.gameStage);
        // Null elements are skipped here and in computeSerializedSize alike, which keeps the two
        // consistent.
        if (this.vipUsers != null) for (VipUserInfo v : this.vipUsers) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.seq);
        if (this.startSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.startSeq);
        if (this.gameStage != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.gameStage);
        if (this.vipUsers != null) for (VipUserInfo v : this.vipUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public ChannelContext mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seq = input.readUInt64();
                    break;
                case 16:
                    this.startSeq = input.readUInt64();
                    break;
                case 24:
                    this.gameStage = input.readUInt32();
                    break;
                // Tag 34 is field 4, length-delimited.
                case 34:
                {
                    // Counts how many tag-34 entries follow back to back, starting with this one,
                    // so the array can be sized once. Non-adjacent runs reach this case again and
                    // are appended.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.vipUsers == null ? 0 : this.vipUsers.length;
                    // Example: 2 users already held and a run of 3 entries makes an array of 5.
                    // The first 2 are copied and the last 3 are parsed.
                    VipUserInfo[] arr = new VipUserInfo[i + len];
                    if (i != 0) System.arraycopy(this.vipUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new VipUserInfo();
                        input.readMessage(arr[i]);
                        // Inside the counted run, the next tag is known to be 34, so it is
                        // consumed here. The tag after the last element is left for the outer
                        // loop's readTag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.vipUsers = arr;
                }
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ChannelContext parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ChannelContext(), data);
    }

    public static ChannelContext parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ChannelContext().mergeFrom(input);
    }
}
