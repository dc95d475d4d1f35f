// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Wraps a single SeqInfo as field 1 and writes nothing when it is null.
 */
public final class SeqInfoPushReq extends com.google.protobuf.nano.MessageNano {
    private static volatile SeqInfoPushReq[] _emptyArray;
    public SeqInfo seqInfo;

    public static SeqInfoPushReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeqInfoPushReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeqInfoPushReq() {
        clear();
    }

    public SeqInfoPushReq clear() {
        // Null marks the nested message as absent, so a cleared request serializes to zero bytes.
        this.seqInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.seqInfo != null) output.writeMessage(1, this.seqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the tag, the length prefix and the nested size: a SeqInfo with type 1 and seq 2 has
        // 4 inner bytes, so the whole request is 1 + 1 + 4 = 6.
        if (this.seqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.seqInfo);
        return size;
    }

    public SeqInfoPushReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a SeqInfo already present is merged into
                // rather than replaced.
                case 10:
                    if (this.seqInfo == null) this.seqInfo = new SeqInfo();
                    input.readMessage(this.seqInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeqInfoPushReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SeqInfoPushReq(), data);
    }

    /**
     * Fresh instance, so only what the stream holds ends up set.
     */
    public static SeqInfoPushReq parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SeqInfoPushReq().mergeFrom(input);
    }
}
