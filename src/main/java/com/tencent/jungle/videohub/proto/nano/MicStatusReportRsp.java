// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class MicStatusReportRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile MicStatusReportRsp[] _emptyArray;
    /**
     * A nested SeqInfo sent as field 1. Null means the response carries none.
     */
    public SeqInfo roomStageSeqInfo;

    public static MicStatusReportRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MicStatusReportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MicStatusReportRsp() {
        clear();
    }

    public MicStatusReportRsp clear() {
        // Detaches the nested message rather than clearing it, so a reference held elsewhere keeps
        // its values.
        this.roomStageSeqInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Presence is decided by null, so an empty SeqInfo is still written as a zero-length
        // record.
        if (this.roomStageSeqInfo != null) output.writeMessage(1, this.roomStageSeqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same test as writeTo. The size includes the tag, the length prefix and
        // SeqInfo's own size.
        if (this.roomStageSeqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.roomStageSeqInfo);
        return size;
    }

    public MicStatusReportRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited (1 << 3 | 2).
                case 10:
                    // An existing SeqInfo is reused, so several field-1 records merge into one.
                    // Parsing into an instance that already holds a SeqInfo combines the old and
                    // new values.
                    if (this.roomStageSeqInfo == null) this.roomStageSeqInfo = new SeqInfo();
                    input.readMessage(this.roomStageSeqInfo);
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MicStatusReportRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MicStatusReportRsp(), data);
    }

    public static MicStatusReportRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MicStatusReportRsp().mergeFrom(input);
    }
}
