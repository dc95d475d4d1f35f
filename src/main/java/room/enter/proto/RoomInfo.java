// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class RoomInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile RoomInfo[] _emptyArray;
    public byte[] basicInfo;
    public byte[] extInfo;

    public static RoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomInfo() {
        clear();
    }

    public RoomInfo clear() {
        // Both byte fields start as the runtime's shared empty array, never null. An empty array
        // counts as unset and is not written.
        this.basicInfo = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        this.extInfo = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // basicInfo goes out as field 1 and extInfo as field 2, both as length-delimited bytes and
        // only when non-empty, so a zero-length value reads back as the empty default.
        if (this.basicInfo != null && this.basicInfo.length > 0) output.writeBytes(1, this.basicInfo);
        if (this.extInfo != null && this.extInfo.length > 0) output.writeBytes(2, this.extInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the two conditions in writeTo. The runtime writes this total as the length
        // prefix when the message is nested, as in EnterRoomRsp.roomInfo.
        if (this.basicInfo != null && this.basicInfo.length > 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(1, this.basicInfo);
        if (this.extInfo != null && this.extInfo.length > 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(2, this.extInfo);
        return size;
    }

    public RoomInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type ((n << 3)
                // | 2). A repeated entry overwrites the earlier one.
                case 10:
                    this.basicInfo = input.readBytes();
                    break;
                case 18:
                    this.extInfo = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped so that extra data from a sender does not stop
                    // parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a fresh, cleared instance. The runtime reports
        // malformed input as InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomInfo(), data);
    }

    public static RoomInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RoomInfo().mergeFrom(input);
    }
}
