// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SetRoomConfigRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile SetRoomConfigRsp[] _emptyArray;
    /**
     * Unsigned varint for field 1. Zero is the default and is never written.
     */
    public int roomId;
    /**
     * Nested message for field 2. Null leaves it off the wire.
     */
    public RoomConfig roomConfig;

    public static SetRoomConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            // The lazy init uses the library-wide lock, and the volatile field makes the fully
            // built array visible to other threads.
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomConfigRsp() {
        clear();
    }

    public SetRoomConfigRsp clear() {
        this.roomId = 0;
        this.roomConfig = null;
        // -1 forces the next size query to recompute, so stale sizes from earlier contents are
        // never reused.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The order here must match computeSerializedSize: field 1 first, then field 2. Each uses
        // the same default check so the byte count matches.
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        if (this.roomConfig != null) output.writeMessage(2, this.roomConfig);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        // Adds the tag, a varint length prefix and the nested message's own size.
        if (this.roomConfig != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.roomConfig);
        return size;
    }

    public SetRoomConfigRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint. The last occurrence wins.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // 18 is field 2, length-delimited. Repeated occurrences merge into one RoomConfig.
                case 18:
                    if (this.roomConfig == null) this.roomConfig = new RoomConfig();
                    input.readMessage(this.roomConfig);
                    break;
                default:
                    // Unknown fields are skipped. An end-group tag makes parseUnknownField return
                    // false, and the loop exits.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SetRoomConfigRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SetRoomConfigRsp(), data);
    }

    /**
     * Reads from a stream the caller already positioned. It stops at end of input or at an
     * end-group tag.
     */
    public static SetRoomConfigRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SetRoomConfigRsp().mergeFrom(input);
    }
}
