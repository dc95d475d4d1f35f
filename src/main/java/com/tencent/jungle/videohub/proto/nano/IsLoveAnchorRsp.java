// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Response carrying a numeric result code in field 1 and a flag in field 2. Both go on the wire as
 * varints, and each is left out entirely while it holds its default (0 or false).
 */
public final class IsLoveAnchorRsp extends com.google.protobuf.nano.MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(). It is volatile so that the
     * double-checked lazy initialisation publishes a fully built array to other threads.
     */
    private static volatile IsLoveAnchorRsp[] _emptyArray;
    public int retcode;
    public boolean isAnchor;

    public static IsLoveAnchorRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IsLoveAnchorRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public IsLoveAnchorRsp() {
        clear();
    }

    /**
     * Resets both fields to their defaults and sets the cached size to -1 (not yet computed), so
     * the next size query recomputes it.
     */
    public IsLoveAnchorRsp clear() {
        this.retcode = 0;
        this.isAnchor = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.retcode != 0) output.writeUInt32(1, this.retcode);
        // The flag is encoded as the varint 1. False writes nothing, so a reader treats an absent
        // field 2 as false.
        if (this.isAnchor) output.writeUInt32(2, 1);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.retcode);
        // Must test the same conditions as writeTo, or a size used as a length prefix would
        // disagree with the bytes actually written.
        if (this.isAnchor) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, 1);
        return size;
    }

    public IsLoveAnchorRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint and 16 is field 2 as a varint. Tag 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.readUInt32();
                    break;
                case 16:
                    // Any nonzero value, not only 1, reads back as true.
                    this.isAnchor = input.readUInt32() != 0;
                    break;
                default:
                    // Unknown tags are skipped and discarded. parseUnknownField returns false on
                    // an end-group tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static IsLoveAnchorRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new IsLoveAnchorRsp(), data);
    }

    public static IsLoveAnchorRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new IsLoveAnchorRsp().mergeFrom(input);
    }
}
