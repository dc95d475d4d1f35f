// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Nano protobuf message holding listId as field 1 (uint32) and repeated WaitingUser entries as
 * field 2; its methods follow the same clear, write, size and merge pattern as the other nano
 * messages here.
 */
public final class CommonListInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile CommonListInfo[] _emptyArray;
    public int listId;
    public WaitingUser[] waitingUsers;

    public static CommonListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonListInfo() {
        clear();
    }

    public CommonListInfo clear() {
        this.listId = 0;
        // Empty shared array rather than null; the writers also tolerate a null here.
        this.waitingUsers = WaitingUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.listId != 0) output.writeUInt32(1, this.listId);
        // Each non-null WaitingUser is written as its own field 2 entry; null slots are dropped.
        if (this.waitingUsers != null) for (WaitingUser v : this.waitingUsers) if (v != null) output.writeMessage(2, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.listId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.listId);
        // Must add exactly what writeTo writes, because the cached size supplies the length prefix
        // when this message is nested.
        if (this.waitingUsers != null) for (WaitingUser v : this.waitingUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, v);
        return size;
    }

    public CommonListInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.listId = input.readUInt32();
                    break;
                case 18:
                {
                    // Counts this entry plus the tag-18 entries directly after it and then
                    // rewinds, so len is at least 1.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.waitingUsers == null ? 0 : this.waitingUsers.length;
                    WaitingUser[] arr = new WaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.waitingUsers, 0, arr, 0, i);
                    // One loop reads every new entry, and the tag between entries is consumed only
                    // when another entry follows. E.g. with len 3 and no existing items, readTag
                    // runs after slots 0 and 1 but not after slot 2, so the outer loop's readTag
                    // gets the next field.
                    for (; i < arr.length; i++) {
                        arr[i] = new WaitingUser();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.waitingUsers = arr;
                }
                    break;
                default:
                    // Unknown tags are skipped; a false result ends the merge.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CommonListInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CommonListInfo(), data);
    }

    public static CommonListInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new CommonListInfo().mergeFrom(input);
    }
}
