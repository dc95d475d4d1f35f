// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingUser extends com.google.protobuf.nano.MessageNano {
    /**
     * Lazily created zero-length array, shared by every emptyArray caller.
     */
    private static volatile WaitingUser[] _emptyArray;
    /**
     * uid is the only 64-bit field; the other four are 32-bit varints read and written as
     * unsigned.
     */
    public long uid;
    public int micStatus;
    public int videoStatus;
    public int status;
    public int type;

    public static WaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUser() {
        clear();
    }

    public WaitingUser clear() {
        this.uid = 0L;
        this.micStatus = 0;
        this.videoStatus = 0;
        this.status = 0;
        this.type = 0;
        // -1 tells the runtime that the size must be recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Defaults are omitted. For example, with uid 7, type 1 and the rest 0, the bytes are 8,
        // 7, 40, 1, four in total, which computeSerializedSize must also report.
        if (this.uid != 0L) output.writeUInt64(1, this.uid);
        if (this.micStatus != 0) output.writeUInt32(2, this.micStatus);
        if (this.videoStatus != 0) output.writeUInt32(3, this.videoStatus);
        if (this.status != 0) output.writeUInt32(4, this.status);
        if (this.type != 0) output.writeUInt32(5, this.type);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The conditions mirror writeTo one for one; changing one side alone would make the cached
        // size disagree with the bytes written.
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        if (this.micStatus != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.micStatus);
        if (this.videoStatus != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.videoStatus);
        if (this.status != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.status);
        if (this.type != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.type);
        return size;
    }

    public WaitingUser mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // All five fields are varints, so each tag is field number times 8: 24 is videoStatus
            // (field 3) and 40 is type (field 5).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 16:
                    this.micStatus = input.readUInt32();
                    break;
                case 24:
                    this.videoStatus = input.readUInt32();
                    break;
                case 32:
                    this.status = input.readUInt32();
                    break;
                case 40:
                    // If a field appears more than once, each assignment overwrites the previous
                    // one, so the last value read wins.
                    this.type = input.readUInt32();
                    break;
                default:
                    // Fields this class does not know are skipped and lost; an end-group tag ends
                    // parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingUser parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingUser(), data);
    }

    public static WaitingUser parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Consumes the stream up to its end or current limit, so that range must hold exactly one
        // WaitingUser.
        return new WaitingUser().mergeFrom(input);
    }
}
