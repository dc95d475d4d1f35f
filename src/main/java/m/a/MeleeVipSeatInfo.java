// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Seven fields numbered 1 to 7 in declaration order; only vipUsers is repeated, and it holds
 * nested user messages under field 3.
 */
public final class MeleeVipSeatInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeVipSeatInfo[] _emptyArray;
    public long seq;
    public int gameStage;
    public MeleeVipUser[] vipUsers;
    public long startSeq;
    public int startTime;
    public int timeLimit;
    public String punishment;

    public static MeleeVipSeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipSeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipSeatInfo() {
        clear();
    }

    public MeleeVipSeatInfo clear() {
        this.seq = 0L;
        this.gameStage = 0;
        // A repeated field defaults to the shared empty array rather than null, so loops over
        // vipUsers need no null guard after clear().
        this.vipUsers = MeleeVipUser.emptyArray();
        this.startSeq = 0L;
        this.startTime = 0;
        this.timeLimit = 0;
        this.punishment = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.seq != 0L) output.writeUInt64(1, this.seq);
        if (this.gameStage != 0) output.writeUInt32(2, this.gameStage);
        // Null entries inside vipUsers are skipped here and in computeSerializedSize alike, so the
        // number of users on the wire can be smaller than the array length.
        if (this.vipUsers != null) for (MeleeVipUser v : this.vipUsers) if (v != null) output.writeMessage(3, v);
        if (this.startSeq != 0L) output.writeUInt64(4, this.startSeq);
        if (this.startTime != 0) output.writeUInt32(5, this.startTime);
        if (this.timeLimit != 0) output.writeUInt32(6, this.timeLimit);
        // A null or empty punishment is not written; after parsing, such a field therefore reads
        // back as the empty default from clear().
        if (this.punishment != null && !this.punishment.equals("")) output.writeString(7, this.punishment);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.seq);
        if (this.gameStage != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.gameStage);
        // Each non-null user adds its tag, a length varint and its own body size, matching what
        // writeTo emits one element at a time.
        if (this.vipUsers != null) for (MeleeVipUser v : this.vipUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.startSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.startSeq);
        if (this.startTime != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.startTime);
        if (this.timeLimit != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.timeLimit);
        if (this.punishment != null && !this.punishment.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.punishment);
        return size;
    }

    public MeleeVipSeatInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seq = input.readUInt64();
                    break;
                case 16:
                    this.gameStage = input.readUInt32();
                    break;
                // Tag 26 is 3<<3|2. getRepeatedFieldArrayLength counts the run of consecutive
                // field-3 entries, including the one whose tag was just read, then rewinds, so the
                // array grows once per run instead of once per element.
                case 26:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Users already held are kept and the new ones appended: with 2 held and a run
                    // of 3, arr gets 5 slots, slots 0-1 copied and slots 2-4 parsed.
                    int i = this.vipUsers == null ? 0 : this.vipUsers.length;
                    MeleeVipUser[] arr = new MeleeVipUser[i + len];
                    if (i != 0) System.arraycopy(this.vipUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new MeleeVipUser();
                        input.readMessage(arr[i]);
                        // Consumes the tag in front of each following element but not after the
                        // last one, since the outer loop's readTag must read the next field's tag
                        // itself.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.vipUsers = arr;
                }
                    break;
                case 32:
                    this.startSeq = input.readUInt64();
                    break;
                case 40:
                    this.startTime = input.readUInt32();
                    break;
                case 48:
                    this.timeLimit = input.readUInt32();
                    break;
                case 58:
                    // Tag 58 is 7<<3|2; the string is read as length-prefixed UTF-8 and overwrites
                    // any earlier value.
                    this.punishment = input.readString();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeVipSeatInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeVipSeatInfo(), data);
    }
}
