// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class RoomUserScorePush extends com.google.protobuf.nano.MessageNano {
    /**
     * A single shared zero-length array created on first use. It is volatile so the double-checked
     * lock below publishes it safely to other threads.
     */
    private static volatile RoomUserScorePush[] _emptyArray;
    public int updateListType;
    public int roomId;
    public UserScoreItem[] userScoreUpdateItem;
    public UserScoreItem[] userScoreRemoveItem;

    public static RoomUserScorePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomUserScorePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomUserScorePush() {
        clear();
    }

    public RoomUserScorePush clear() {
        this.updateListType = 0;
        this.roomId = 0;
        this.userScoreUpdateItem = UserScoreItem.emptyArray();
        this.userScoreRemoveItem = UserScoreItem.emptyArray();
        // A value of -1 marks the serialized size as not yet computed, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A zero value is not written, so a roomId or updateListType of 0 reads back the same as
        // an absent field.
        if (this.updateListType != 0) output.writeUInt32(1, this.updateListType);
        if (this.roomId != 0) output.writeUInt32(2, this.roomId);
        // Null elements in a repeated field are skipped instead of being written.
        if (this.userScoreUpdateItem != null) for (UserScoreItem v : this.userScoreUpdateItem) if (v != null) output.writeMessage(3, v);
        if (this.userScoreRemoveItem != null) for (UserScoreItem v : this.userScoreRemoveItem) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    /**
     * The checks here have to mirror writeTo field by field, or the computed size will not match
     * the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.updateListType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.updateListType);
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.roomId);
        if (this.userScoreUpdateItem != null) for (UserScoreItem v : this.userScoreUpdateItem) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.userScoreRemoveItem != null) for (UserScoreItem v : this.userScoreRemoveItem) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public RoomUserScorePush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left by 3 with the wire type in the low bits. 8 is
            // field 1 as a varint, 16 is field 2 as a varint, and 26 and 34 are fields 3 and 4 as
            // length-delimited messages.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                case 8:
                    this.updateListType = input.readUInt32();
                    break;
                case 16:
                    this.roomId = input.readUInt32();
                    break;
                case 26:
                {
                    // Counts the run of consecutive tag-26 items so the array grows only once.
                    // With 2 items already held and 3 in a row, the new array has 5 slots, the 2
                    // are copied, and 3 are read. Items are appended, not replaced.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.userScoreUpdateItem == null ? 0 : this.userScoreUpdateItem.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    if (i != 0) System.arraycopy(this.userScoreUpdateItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.readMessage(arr[i]);
                        // The tag between items is consumed here, but not the tag after the last
                        // item, because the outer loop reads that one.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.userScoreUpdateItem = arr;
                }
                    break;
                case 34:
                {
                    // Works the same way as field 3: a run of tag-34 items is appended to the
                    // existing remove list.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.userScoreRemoveItem == null ? 0 : this.userScoreRemoveItem.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    if (i != 0) System.arraycopy(this.userScoreRemoveItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.userScoreRemoveItem = arr;
                }
                    break;
                default:
                    // Unknown fields are skipped. A false result ends parsing at that tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes make this throw InvalidProtocolBufferNanoException.
     */
    public static RoomUserScorePush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomUserScorePush(), data);
    }

    public static RoomUserScorePush parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RoomUserScorePush().mergeFrom(input);
    }
}
