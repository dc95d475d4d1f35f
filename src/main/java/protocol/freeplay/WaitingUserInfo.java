// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class WaitingUserInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile WaitingUserInfo[] _emptyArray;
    /**
     * userId goes out as a 64-bit unsigned varint in field 1 and enterTime as a 32-bit one in
     * field 2. Both are left out when zero.
     */
    public long userId;
    public int enterTime;

    public static WaitingUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUserInfo() {
        clear();
    }

    public WaitingUserInfo clear() {
        this.userId = 0L;
        this.enterTime = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A userId of 1 writes tag byte 8 and value byte 1. A negative long, read as an unsigned
        // 64-bit value, takes the full 10-byte varint.
        if (this.userId != 0L) output.writeUInt64(1, this.userId);
        if (this.enterTime != 0) output.writeUInt32(2, this.enterTime);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must stay in step with writeTo, because this sum is the length prefix a parent
        // WaitingInfo writes before each entry.
        if (this.userId != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.userId);
        if (this.enterTime != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.enterTime);
        return size;
    }

    public WaitingUserInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 here is field 1 read with 64 bits. Field numbers are local to each
                // message, so the same tag means something else in other messages.
                case 8:
                    this.userId = input.readUInt64();
                    break;
                case 16:
                    this.enterTime = input.readUInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new, zeroed instance.
     */
    public static WaitingUserInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingUserInfo(), data);
    }

    public static WaitingUserInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new WaitingUserInfo().mergeFrom(input);
    }
}
