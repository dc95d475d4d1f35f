// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class WaitingInfo extends com.google.protobuf.nano.MessageNano {
    /**
     * Lazily created zero-length array, shared by every caller of emptyArray.
     */
    private static volatile WaitingInfo[] _emptyArray;
    public int leftSeq;
    public int rightSeq;
    /**
     * After clear, leftUsers and rightUsers both hold the shared empty array, not null. A caller
     * may still assign null, and writeTo, computeSerializedSize and mergeFrom all check for it.
     */
    public WaitingUserInfo[] leftUsers;
    public WaitingUserInfo[] rightUsers;

    public static WaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfo() {
        clear();
    }

    public WaitingInfo clear() {
        this.leftSeq = 0;
        this.rightSeq = 0;
        this.leftUsers = WaitingUserInfo.emptyArray();
        this.rightUsers = WaitingUserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.leftSeq != 0) output.writeUInt32(1, this.leftSeq);
        if (this.rightSeq != 0) output.writeUInt32(2, this.rightSeq);
        // Each non-null element is written as its own length-delimited field 3 entry, in array
        // order. Null slots are skipped, so a three-slot array holding one null emits two entries.
        if (this.leftUsers != null) for (WaitingUserInfo v : this.leftUsers) if (v != null) output.writeMessage(3, v);
        if (this.rightUsers != null) for (WaitingUserInfo v : this.rightUsers) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.leftSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.leftSeq);
        if (this.rightSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.rightSeq);
        // This must skip the same nulls as writeTo, or the length a parent writes for this message
        // would not match the bytes that follow.
        if (this.leftUsers != null) for (WaitingUserInfo v : this.leftUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.rightUsers != null) for (WaitingUserInfo v : this.rightUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public WaitingInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.leftSeq = input.readUInt32();
                    break;
                case 16:
                    this.rightSeq = input.readUInt32();
                    break;
                // Tag 26 is field 3 with the length-delimited wire type (3 << 3 | 2).
                // getRepeatedFieldArrayLength counts how many tag-26 entries follow back to back
                // and rewinds to just after the first tag, so the whole run is read into one new
                // array.
                case 26:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Entries are appended to any users already held, not put in their place. With
                    // 2 users held and a run of 3 entries, arr has 5 slots: the first 2 are copied
                    // and slots 2 to 4 are parsed.
                    int i = this.leftUsers == null ? 0 : this.leftUsers.length;
                    WaitingUserInfo[] arr = new WaitingUserInfo[i + len];
                    if (i != 0) System.arraycopy(this.leftUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new WaitingUserInfo();
                        input.readMessage(arr[i]);
                        // Consumes the tag in front of each following entry of the run. The tag
                        // after the last entry is left unread, so the outer loop's readTag picks
                        // up the next field.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.leftUsers = arr;
                }
                    break;
                // The same append logic for field 4 (4 << 3 | 2 = 34). Entries for one side that
                // are separated by other fields arrive as separate runs and are appended in turn.
                case 34:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.rightUsers == null ? 0 : this.rightUsers.length;
                    WaitingUserInfo[] arr = new WaitingUserInfo[i + len];
                    if (i != 0) System.arraycopy(this.rightUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new WaitingUserInfo();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.rightUsers = arr;
                }
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance. Malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static WaitingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
