// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class EnterRoomRsp extends com.google.protobuf.nano.MessageNano {
    /**
     * Shared zero-length array, made once under the runtime's lazy-init lock. The volatile field
     * lets the double check in emptyArray see it fully built.
     */
    private static volatile EnterRoomRsp[] _emptyArray;
    public RoomUserInfo userInfo;
    public byte[] data;
    public RoomInfo roomInfo;

    public static EnterRoomRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EnterRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EnterRoomRsp() {
        clear();
    }

    public EnterRoomRsp clear() {
        // The two message fields start null, meaning absent, and are left out of the output until
        // set. data starts as the runtime's shared empty byte array, which is also left out.
        this.userInfo = null;
        this.data = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        this.roomInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in number order: userInfo and roomInfo as length-delimited nested
        // messages 1 and 3, and data as bytes field 2. Each is written only when present.
        if (this.userInfo != null) output.writeMessage(1, this.userInfo);
        if (this.data != null && this.data.length > 0) output.writeBytes(2, this.data);
        if (this.roomInfo != null) output.writeMessage(3, this.roomInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here matches writeTo exactly, since the runtime takes this total as the
        // message's length.
        if (this.userInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
        if (this.data != null && this.data.length > 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        if (this.roomInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, this.roomInfo);
        return size;
    }

    public EnterRoomRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A second userInfo entry in the input merges
                // into the object built for the first rather than replacing it; the same holds for
                // roomInfo at tag 26.
                case 10:
                    if (this.userInfo == null) this.userInfo = new RoomUserInfo();
                    input.readMessage(this.userInfo);
                    break;
                case 18:
                    // The bytes field, unlike the nested messages, is replaced by each occurrence,
                    // so the last one wins.
                    this.data = input.readBytes();
                    break;
                case 26:
                    if (this.roomInfo == null) this.roomInfo = new RoomInfo();
                    input.readMessage(this.roomInfo);
                    break;
                default:
                    // Unknown fields are skipped. A false result from parseUnknownField means an
                    // end-group tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static EnterRoomRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new EnterRoomRsp(), data);
    }

    public static EnterRoomRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new EnterRoomRsp().mergeFrom(input);
    }
}
