// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Holds two repeated lists of waiting users, red at field 2 and blue at field 4, each preceded by
 * its own uint32 seq value at fields 1 and 3; both lists use the same element type and the same
 * parsing logic.
 */
public final class MeleeWaitingInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeWaitingInfo[] _emptyArray;
    public int redTeamListSeq;
    public MeleeWaitingUser[] redTeamList;
    public int blueTeamListSeq;
    public MeleeWaitingUser[] blueTeamList;

    /**
     * Lazily built shared empty array, guarded by the library's common lock and a volatile field.
     */
    public static MeleeWaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeWaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeWaitingInfo() {
        clear();
    }

    public MeleeWaitingInfo clear() {
        this.redTeamListSeq = 0;
        // Both lists default to the shared empty array instead of null, so iteration after clear()
        // needs no null check.
        this.redTeamList = MeleeWaitingUser.emptyArray();
        this.blueTeamListSeq = 0;
        this.blueTeamList = MeleeWaitingUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.redTeamListSeq != 0) output.writeUInt32(1, this.redTeamListSeq);
        // Null elements in either list are skipped here and in computeSerializedSize, so the
        // encoded count can fall short of the array length.
        if (this.redTeamList != null) for (MeleeWaitingUser v : this.redTeamList) if (v != null) output.writeMessage(2, v);
        if (this.blueTeamListSeq != 0) output.writeUInt32(3, this.blueTeamListSeq);
        if (this.blueTeamList != null) for (MeleeWaitingUser v : this.blueTeamList) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.redTeamListSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.redTeamListSeq);
        // List sizes are summed element by element: each adds a tag byte, a length varint and the
        // element's body size.
        if (this.redTeamList != null) for (MeleeWaitingUser v : this.redTeamList) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, v);
        if (this.blueTeamListSeq != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.blueTeamListSeq);
        if (this.blueTeamList != null) for (MeleeWaitingUser v : this.blueTeamList) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public MeleeWaitingInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.redTeamListSeq = input.readUInt32();
                    break;
                // Tag 18 is 2<<3|2. The run of consecutive field-2 entries is counted and the
                // stream rewound, so the red list grows once per run.
                case 18:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.redTeamList == null ? 0 : this.redTeamList.length;
                    MeleeWaitingUser[] arr = new MeleeWaitingUser[i + len];
                    // Existing red entries are kept and new ones appended: 1 held plus a run of 2
                    // gives 3 slots, slot 0 copied and slots 1-2 parsed.
                    if (i != 0) System.arraycopy(this.redTeamList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new MeleeWaitingUser();
                        input.readMessage(arr[i]);
                        // The tag between elements is consumed here but not after the last one,
                        // leaving the next field's tag for the outer readTag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.redTeamList = arr;
                }
                    break;
                case 24:
                    this.blueTeamListSeq = input.readUInt32();
                    break;
                // Tag 34 is 4<<3|2; the blue list is extended the same way as the red one,
                // appending to whatever it already holds.
                case 34:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.blueTeamList == null ? 0 : this.blueTeamList.length;
                    MeleeWaitingUser[] arr = new MeleeWaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.blueTeamList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new MeleeWaitingUser();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.blueTeamList = arr;
                }
                    break;
                default:
                    // Unknown fields are skipped; false comes back only on an end-group tag,
                    // ending this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeWaitingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeWaitingInfo(), data);
    }
}
