// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingInfo extends com.google.protobuf.nano.MessageNano {
    /**
     * Zero-length array shared by all callers of emptyArray; volatile for the double-checked lazy
     * init below.
     */
    private static volatile WaitingInfo[] _emptyArray;
    public int femaleWaitingSeq;
    public int maleWaitingSeq;
    /**
     * Both lists hold nested messages and start as ODWaitingUser's shared empty array; mergeFrom
     * grows them by replacing the array, never by writing into it.
     */
    public ODWaitingUser[] femaleWaitingUsers;
    public ODWaitingUser[] maleWaitingUsers;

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
        this.femaleWaitingSeq = 0;
        this.maleWaitingSeq = 0;
        // Sharing the empty array means clear allocates nothing, and since it has no slots, no
        // caller can change it.
        this.femaleWaitingUsers = ODWaitingUser.emptyArray();
        this.maleWaitingUsers = ODWaitingUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.femaleWaitingSeq != 0) output.writeUInt32(1, this.femaleWaitingSeq);
        if (this.maleWaitingSeq != 0) output.writeUInt32(2, this.maleWaitingSeq);
        // Each non-null element becomes its own field 3 or field 4 record; null arrays and null
        // entries are skipped here and in computeSerializedSize alike, so the declared length and
        // the bytes agree.
        if (this.femaleWaitingUsers != null) for (ODWaitingUser v : this.femaleWaitingUsers) if (v != null) output.writeMessage(3, v);
        if (this.maleWaitingUsers != null) for (ODWaitingUser v : this.maleWaitingUsers) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.femaleWaitingSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.femaleWaitingSeq);
        if (this.maleWaitingSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.maleWaitingSeq);
        // computeMessageSize makes each element compute and cache its own size, and writeMessage
        // later writes that cached value as the length prefix; sizing before writing is therefore
        // what keeps the nested lengths correct.
        if (this.femaleWaitingUsers != null) for (ODWaitingUser v : this.femaleWaitingUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.maleWaitingUsers != null) for (ODWaitingUser v : this.maleWaitingUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public WaitingInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.femaleWaitingSeq = input.readUInt32();
                    break;
                case 16:
                    this.maleWaitingSeq = input.readUInt32();
                    break;
                case 26:
                {
                    // getRepeatedFieldArrayLength counts this record plus any directly following
                    // records with the same tag, then rewinds the input, so a single allocation
                    // covers the whole run.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.femaleWaitingUsers == null ? 0 : this.femaleWaitingUsers.length;
                    // New elements go after the existing ones: with 2 users already held and a run
                    // of 3 tag-26 records, arr gets 5 slots and indices 2 to 4 are parsed.
                    ODWaitingUser[] arr = new ODWaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.femaleWaitingUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ODWaitingUser();
                        input.readMessage(arr[i]);
                        // Between elements of a run, the repeated tag 26 is consumed here; after
                        // the last element it is not, so the outer readTag sees the next field. If
                        // field 3 shows up again after other fields, this case runs again and
                        // appends more.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.femaleWaitingUsers = arr;
                }
                    break;
                case 34:
                {
                    // Same append logic as tag 26, for field 4 (4*8+2 = 34).
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.maleWaitingUsers == null ? 0 : this.maleWaitingUsers.length;
                    ODWaitingUser[] arr = new ODWaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.maleWaitingUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ODWaitingUser();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.maleWaitingUsers = arr;
                }
                    break;
                default:
                    // Other fields are skipped and dropped; an end-group tag stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
