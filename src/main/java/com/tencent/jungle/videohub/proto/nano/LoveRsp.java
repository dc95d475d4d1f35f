// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Response whose only content is one nested EssentialDatingInfo in field 1. Null means absent, and
 * nothing is written for it.
 */
public final class LoveRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile LoveRsp[] _emptyArray;
    public EssentialDatingInfo essentialDatingInfo;

    public static LoveRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveRsp() {
        clear();
    }

    /**
     * Drops the reference to the nested message rather than clearing it, so an instance taken
     * earlier from the field keeps its contents.
     */
    public LoveRsp clear() {
        this.essentialDatingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Unlike the scalar fields, presence here is decided by null. An empty but non-null nested
        // message is still written as a zero-length field 1.
        if (this.essentialDatingInfo != null) output.writeMessage(1, this.essentialDatingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize covers the tag, a length prefix and the nested message's own size.
        // Keep this condition identical to the one in writeTo.
        if (this.essentialDatingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.essentialDatingInfo);
        return size;
    }

    public LoveRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
                case 10:
                    // An existing nested instance is reused, so several field-1 records in the
                    // input merge into one message instead of the last one replacing the others.
                    if (this.essentialDatingInfo == null) this.essentialDatingInfo = new EssentialDatingInfo();
                    input.readMessage(this.essentialDatingInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static LoveRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LoveRsp(), data);
    }

    public static LoveRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new LoveRsp().mergeFrom(input);
    }
}
