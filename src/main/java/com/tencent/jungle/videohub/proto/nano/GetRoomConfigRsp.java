// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetRoomConfigRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile GetRoomConfigRsp[] _emptyArray;
    /**
     * Field 1 holds a nested message. Null means absent, and clear() sets it to null.
     */
    public RoomConfig roomConfig;

    public static GetRoomConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomConfigRsp() {
        clear();
    }

    public GetRoomConfigRsp clear() {
        this.roomConfig = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Written as key, length varint and then the nested message's bytes. Nothing is written
        // when the field is null.
        if (this.roomConfig != null) output.writeMessage(1, this.roomConfig);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize asks the nested message for its size, which that message caches for
        // the writeTo that follows.
        if (this.roomConfig != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.roomConfig);
        return size;
    }

    public GetRoomConfigRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing RoomConfig is reused, so several field-1 entries in one input
                    // merge into a single object instead of replacing one another.
                    if (this.roomConfig == null) this.roomConfig = new RoomConfig();
                    input.readMessage(this.roomConfig);
                    break;
                default:
                    // Unknown fields are skipped and discarded. A false return is an end-group tag
                    // and stops parsing here.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetRoomConfigRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRoomConfigRsp(), data);
    }

    public static GetRoomConfigRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetRoomConfigRsp().mergeFrom(input);
    }
}
