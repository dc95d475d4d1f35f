// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Response message with two optional SeqInfo submessages as fields 1 and 2, each written
 * length-delimited with its size in front. No field numbers appear elsewhere in the class, so the
 * tags in mergeFrom must stay in step with the numbers passed to writeMessage and
 * computeMessageSize.
 */
public final class EditWaitingListRsp extends com.google.protobuf.nano.MessageNano {
    /**
     * Shared zero-length array, built lazily. The volatile field and the second null check under
     * LAZY_INIT_LOCK let concurrent callers race through emptyArray and still all get the same
     * fully built instance.
     */
    private static volatile EditWaitingListRsp[] _emptyArray;
    public SeqInfo waitingListSeqInfo;
    public SeqInfo roomStageSeqInfo;

    public static EditWaitingListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingListRsp() {
        clear();
    }

    public EditWaitingListRsp clear() {
        this.waitingListSeqInfo = null;
        this.roomStageSeqInfo = null;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null submessage is left out entirely. computeSerializedSize uses the same null checks,
        // and the two must agree or the length prefix written for this message will not match its
        // bytes.
        if (this.waitingListSeqInfo != null) output.writeMessage(1, this.waitingListSeqInfo);
        if (this.roomStageSeqInfo != null) output.writeMessage(2, this.roomStageSeqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingListSeqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.waitingListSeqInfo);
        if (this.roomStageSeqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.roomStageSeqInfo);
        return size;
    }

    public EditWaitingListRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). An existing SeqInfo is reused,
                // so a second occurrence on the wire merges into the first instead of replacing
                // it.
                case 10:
                    if (this.waitingListSeqInfo == null) this.waitingListSeqInfo = new SeqInfo();
                    input.readMessage(this.waitingListSeqInfo);
                    break;
                case 18:
                    if (this.roomStageSeqInfo == null) this.roomStageSeqInfo = new SeqInfo();
                    input.readMessage(this.roomStageSeqInfo);
                    break;
                default:
                    // Unrecognised fields are skipped and not kept. A false result means an
                    // end-group tag was read, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static EditWaitingListRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new EditWaitingListRsp(), data);
    }

    public static EditWaitingListRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new EditWaitingListRsp().mergeFrom(input);
    }
}
