// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Holds two optional nested SeqInfo messages as fields 1 and 2, each written only when it is not
 * null.
 */
public final class SeatEditRsp extends com.google.protobuf.nano.MessageNano {
    private static volatile SeatEditRsp[] _emptyArray;
    public SeqInfo roomStageSeqInfo;
    public SeqInfo waitingListSeqInfo;

    public static SeatEditRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatEditRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatEditRsp() {
        clear();
    }

    public SeatEditRsp clear() {
        // Null, not an empty SeqInfo, means absent: writeTo and computeSerializedSize skip null
        // fields.
        this.roomStageSeqInfo = null;
        this.waitingListSeqInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The nested message goes out with a length prefix taken from its serialized size, then
        // its own fields.
        if (this.roomStageSeqInfo != null) output.writeMessage(1, this.roomStageSeqInfo);
        if (this.waitingListSeqInfo != null) output.writeMessage(2, this.waitingListSeqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested body, so a SeqInfo
        // whose fields are all zero still costs two bytes: the tag and a zero length.
        if (this.roomStageSeqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.roomStageSeqInfo);
        if (this.waitingListSeqInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.waitingListSeqInfo);
        return size;
    }

    public SeatEditRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), and 18 is field 2. An
                // existing nested message is reused and merged into, so a field that appears twice
                // combines both occurrences instead of replacing the first.
                case 10:
                    if (this.roomStageSeqInfo == null) this.roomStageSeqInfo = new SeqInfo();
                    input.readMessage(this.roomStageSeqInfo);
                    break;
                case 18:
                    if (this.waitingListSeqInfo == null) this.waitingListSeqInfo = new SeqInfo();
                    input.readMessage(this.waitingListSeqInfo);
                    break;
                default:
                    // Unknown tags are skipped; false from parseUnknownField ends the merge.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeatEditRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SeatEditRsp(), data);
    }

    /**
     * Starts from a fresh instance, so no values from an earlier parse carry over.
     */
    public static SeatEditRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SeatEditRsp().mergeFrom(input);
    }
}
