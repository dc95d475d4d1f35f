// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetGameInfoRsp extends com.google.protobuf.nano.MessageNano {
    /**
     * Lazily created shared empty array; volatile so double-checked init is visible across
     * threads.
     */
    private static volatile GetGameInfoRsp[] _emptyArray;
    /**
     * Nested message, field 1. null means absent, and it is not written then.
     */
    public GameInfo gameInfo;
    public int switchFlag;
    /**
     * Repeated unsigned ints for field 3. Like supportItem below, they are sent one tag per value,
     * not packed.
     */
    public int[] switchSupportGameid;
    public int[] supportItem;
    public int result;
    /**
     * Raw bytes for field 6. The shared empty array stands for absent, and it is not written when
     * empty.
     */
    public byte[] gameDetail;

    public static GetGameInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGameInfoRsp() {
        clear();
    }

    public GetGameInfoRsp clear() {
        this.gameInfo = null;
        this.switchFlag = 0;
        this.switchSupportGameid = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        this.supportItem = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        this.result = 0;
        this.gameDetail = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        // -1 invalidates the cached size, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.gameInfo != null) output.writeMessage(1, this.gameInfo);
        if (this.switchFlag != 0) output.writeUInt32(2, this.switchFlag);
        // One field 3 entry per value; e.g. {5, 7} writes tag 24 then 5, then tag 24 then 7, 4
        // bytes in all.
        if (this.switchSupportGameid != null) for (int v : this.switchSupportGameid) output.writeUInt32(3, v);
        if (this.supportItem != null) for (int v : this.supportItem) output.writeUInt32(4, v);
        if (this.result != 0) output.writeUInt32(5, this.result);
        // An empty byte array is treated like an absent field and produces no bytes.
        if (this.gameDetail != null && this.gameDetail.length > 0) output.writeBytes(6, this.gameDetail);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Every term here mirrors a condition in writeTo; if one changes without the other, the
        // cached size no longer matches the written bytes.
        if (this.gameInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.gameInfo);
        if (this.switchFlag != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.switchFlag);
        if (this.switchSupportGameid != null) for (int v : this.switchSupportGameid) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, v);
        if (this.supportItem != null) for (int v : this.supportItem) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, v);
        if (this.result != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.result);
        if (this.gameDetail != null && this.gameDetail.length > 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(6, this.gameDetail);
        return size;
    }

    public GetGameInfoRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second occurrence of field 1 merges into the GameInfo already held rather
                    // than replacing it.
                    if (this.gameInfo == null) this.gameInfo = new GameInfo();
                    input.readMessage(this.gameInfo);
                    break;
                case 16:
                    this.switchFlag = input.readUInt32();
                    break;
                case 24:
                {
                    // Counts consecutive tag-24 values, the current one included, then rewinds;
                    // the new values are appended after any already held.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = this.switchSupportGameid == null ? 0 : this.switchSupportGameid.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.switchSupportGameid, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.readUInt32();
                        // Consumes the tag between values, so the last value leaves the next tag
                        // for the outer loop.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.switchSupportGameid = arr;
                }
                    break;
                // Tag 32 is field 4 as a varint, read the same way as field 3.
                case 32:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = this.supportItem == null ? 0 : this.supportItem.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.supportItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.readUInt32();
                        // Skips the tag only between values, never after the last.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.supportItem = arr;
                }
                    break;
                case 40:
                    this.result = input.readUInt32();
                    break;
                case 50:
                    // A later occurrence of field 6 replaces the earlier bytes instead of merging
                    // with them.
                    this.gameDetail = input.readBytes();
                    break;
                default:
                    // Any other tag is skipped and dropped, including a length-delimited encoding
                    // of fields 3 or 4 (tag 26 or 34).
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetGameInfoRsp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a complete byte array; malformed data raises InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetGameInfoRsp(), data);
    }

    public static GetGameInfoRsp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GetGameInfoRsp().mergeFrom(input);
    }
}
