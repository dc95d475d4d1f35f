// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Carries one nested EssentialDatingInfo as length-delimited field 1; null means the field is
 * absent.
 */
public final class GetEssentialDatingInfoRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile GetEssentialDatingInfoRsp[] _emptyArray;
    public EssentialDatingInfo essentialDatingInfo;

    public static GetEssentialDatingInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEssentialDatingInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEssentialDatingInfoRsp() {
        clear();
    }

    public GetEssentialDatingInfoRsp clear() {
        // Set to null rather than an empty instance, so a cleared message writes no field 1 at
        // all.
        this.essentialDatingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // writeMessage() writes tag 10, the nested size, then the nested bytes;
        // computeSerializedSize() counts the same three parts through computeMessageSize().
        if (this.essentialDatingInfo != null) output.writeMessage(1, this.essentialDatingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.essentialDatingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.essentialDatingInfo);
        return size;
    }

    public GetEssentialDatingInfoRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The nested object is created only when absent; if field 1 appears twice, the
                    // second is merged into the first rather than replacing it.
                    if (this.essentialDatingInfo == null) this.essentialDatingInfo = new EssentialDatingInfo();
                    // readMessage() limits reading to the length prefix, so the nested mergeFrom()
                    // stops at the end of this field.
                    input.readMessage(this.essentialDatingInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new message from a complete byte array, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static GetEssentialDatingInfoRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetEssentialDatingInfoRsp(), data);
    }

    public static GetEssentialDatingInfoRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetEssentialDatingInfoRsp().mergeFrom(input);
    }
}
