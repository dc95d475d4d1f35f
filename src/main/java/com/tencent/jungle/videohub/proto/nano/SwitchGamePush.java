// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SwitchGamePush extends com.google.protobuf.nano.MessageNano {
    private static volatile SwitchGamePush[] _emptyArray;
    public int roomId;
    /**
     * Repeated uint32 for field 2. Each element is written with its own tag, not packed into a
     * single length-delimited block.
     */
    public int[] supportItem;
    public GameInfo dstGame;
    /**
     * Field 4. Null and "" are both treated as absent when writing.
     */
    public String oldVersionTxt;
    public String txt;

    public static SwitchGamePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGamePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGamePush() {
        clear();
    }

    public SwitchGamePush clear() {
        this.roomId = 0;
        // The shared empty int array from the library stands for "no items". Writing an empty
        // array emits nothing.
        this.supportItem = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        this.dstGame = null;
        this.oldVersionTxt = "";
        this.txt = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.roomId != 0) output.writeUInt32(1, this.roomId);
        // One tag per element, so [1, 2, 3] costs 6 bytes: three tag bytes plus three one-byte
        // varints.
        if (this.supportItem != null) for (int v : this.supportItem) output.writeUInt32(2, v);
        if (this.dstGame != null) output.writeMessage(3, this.dstGame);
        // Strings are written as UTF-8 with a length prefix. Null and empty strings are skipped,
        // and a reader then keeps "" from clear.
        if (this.oldVersionTxt != null && !this.oldVersionTxt.equals("")) output.writeString(4, this.oldVersionTxt);
        if (this.txt != null && !this.txt.equals("")) output.writeString(5, this.txt);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        // Sums tag plus varint size per element, mirroring the loop in writeTo so the cached size
        // matches.
        if (this.supportItem != null) for (int v : this.supportItem) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, v);
        if (this.dstGame != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, this.dstGame);
        if (this.oldVersionTxt != null && !this.oldVersionTxt.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.oldVersionTxt);
        if (this.txt != null && !this.txt.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.txt);
        return size;
    }

    public SwitchGamePush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                {
                    // Counts this tag plus the run of identical tags that immediately follows,
                    // then rewinds, so the array grows once per run instead of once per element.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    // New elements are appended after existing ones. For example, 2 items already
                    // held and a run of 3 give an array of 5, with the first 2 copied over.
                    int i = this.supportItem == null ? 0 : this.supportItem.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.supportItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.readUInt32();
                        // Consumes the tag that precedes the next element in the run. After the
                        // last element, the outer loop's readTag reads the following tag instead.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.supportItem = arr;
                }
                    break;
                case 26:
                    // 26 is field 3, length-delimited. A later occurrence merges into the same
                    // GameInfo.
                    if (this.dstGame == null) this.dstGame = new GameInfo();
                    input.readMessage(this.dstGame);
                    break;
                case 34:
                    // 34 is (4 << 3) | 2, meaning field 4, length-delimited. A later occurrence
                    // replaces the string.
                    this.oldVersionTxt = input.readString();
                    break;
                case 42:
                    // 42 is field 5, length-delimited.
                    this.txt = input.readString();
                    break;
                default:
                    // Unknown fields are skipped. An end-group tag returns false and ends the
                    // message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole array into a fresh push. The library rejects a parse that stops on a nonzero
     * tag.
     */
    public static SwitchGamePush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SwitchGamePush(), data);
    }

    public static SwitchGamePush parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SwitchGamePush().mergeFrom(input);
    }
}
