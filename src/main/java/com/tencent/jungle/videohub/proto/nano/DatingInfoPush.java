// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class DatingInfoPush extends com.google.protobuf.nano.MessageNano {
    private static volatile DatingInfoPush[] _emptyArray;
    public int roomId;
    /**
     * Nested message written as field 2; null means absent, and nothing is written for it.
     */
    public EssentialDatingInfo essentialDatingInfo;
    public WaitingInfo waitingInfo;

    public static DatingInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DatingInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public DatingInfoPush() {
        clear();
    }

    /**
     * Drops nested messages by nulling them rather than clearing them, and resets cachedSize to -1
     * so a stale size is not reused after fields change.
     */
    public DatingInfoPush clear() {
        this.roomId = 0;
        this.essentialDatingInfo = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        // Nested messages are written length-delimited: the tag, then their serialized size, then
        // their bytes, so their own size computation has to match what they write.
        if (this.essentialDatingInfo != null) output.writeMessage(2, this.essentialDatingInfo);
        if (this.waitingInfo != null) output.writeMessage(3, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Keeps the same null and zero tests as writeTo; computeMessageSize counts the tag, the
        // length prefix and the body.
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.essentialDatingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.essentialDatingInfo);
        if (this.waitingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, this.waitingInfo);
        return size;
    }

    public DatingInfoPush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2) and 26 is field 3
                // (3 << 3 | 2).
                case 18:
                    // An existing nested instance is reused, so a second occurrence of field 2
                    // merges into the first instead of replacing it.
                    if (this.essentialDatingInfo == null) this.essentialDatingInfo = new EssentialDatingInfo();
                    input.readMessage(this.essentialDatingInfo);
                    break;
                case 26:
                    if (this.waitingInfo == null) this.waitingInfo = new WaitingInfo();
                    input.readMessage(this.waitingInfo);
                    break;
                default:
                    // Unknown tags are skipped without being kept; a false return signals an
                    // end-group tag and ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static DatingInfoPush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DatingInfoPush(), data);
    }

    /**
     * Reads until tag 0 or an end-group tag, so when given a stream it consumes everything left in
     * it.
     */
    public static DatingInfoPush parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new DatingInfoPush().mergeFrom(input);
    }
}
