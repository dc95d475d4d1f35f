// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Message with two uint64 values (fields 1 and 4), a uint32 datingStage (field 2) and a repeated
 * list of VipUser submessages (field 3).
 */
public final class EssentialDatingInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile EssentialDatingInfo[] _emptyArray;
    public long startSeq;
    public int datingStage;
    /**
     * clear sets this to the shared empty array, not null. Encoding still checks for null and
     * skips null elements, so a caller may leave holes in the array.
     */
    public VipUser[] vipUsers;
    public long essentialDatingInfoSeq;

    public static EssentialDatingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EssentialDatingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public EssentialDatingInfo() {
        clear();
    }

    public EssentialDatingInfo clear() {
        this.startSeq = 0L;
        this.datingStage = 0;
        // The shared empty array has length 0, so it can never be written into. Appending in
        // mergeFrom always builds a new array.
        this.vipUsers = VipUser.emptyArray();
        this.essentialDatingInfoSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.startSeq != 0L) output.writeUInt64(1, this.startSeq);
        if (this.datingStage != 0) output.writeUInt32(2, this.datingStage);
        // Each non-null element becomes its own field-3 entry. A null element is neither written
        // nor counted in computeSerializedSize, which keeps the two methods in agreement.
        if (this.vipUsers != null) for (VipUser v : this.vipUsers) if (v != null) output.writeMessage(3, v);
        if (this.essentialDatingInfoSeq != 0L) output.writeUInt64(4, this.essentialDatingInfoSeq);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.startSeq);
        if (this.datingStage != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.datingStage);
        if (this.vipUsers != null) for (VipUser v : this.vipUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.essentialDatingInfoSeq != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.essentialDatingInfoSeq);
        return size;
    }

    public EssentialDatingInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.startSeq = input.readUInt64();
                    break;
                case 16:
                    this.datingStage = input.readUInt32();
                    break;
                case 26:
                {
                    // Counts how many field-3 entries follow back to back, starting with the one
                    // whose tag was just read, then returns the input to this point. For example,
                    // three consecutive VipUser entries give len 3.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Existing entries are kept and the new ones appended. With 2 users already
                    // present and len 3, arr has 5 slots, and slots 2 to 4 are parsed.
                    int i = this.vipUsers == null ? 0 : this.vipUsers.length;
                    VipUser[] arr = new VipUser[i + len];
                    if (i != 0) System.arraycopy(this.vipUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new VipUser();
                        input.readMessage(arr[i]);
                        // The count already shows the next tag is 26, so it is consumed without
                        // checking. After the last entry the tag is left unread for the loop's
                        // readTag; with slots 2 to 4 this happens after slots 2 and 3 only.
                        if (i < arr.length - 1) input.readTag();
                    }
                    // A later run of field-3 entries, after some other field, comes back through
                    // this case and is appended in turn.
                    this.vipUsers = arr;
                }
                    break;
                case 32:
                    this.essentialDatingInfoSeq = input.readUInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static EssentialDatingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new EssentialDatingInfo(), data);
    }

    public static EssentialDatingInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new EssentialDatingInfo().mergeFrom(input);
    }
}
