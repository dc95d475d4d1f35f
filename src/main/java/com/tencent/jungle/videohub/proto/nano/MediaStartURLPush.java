// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class MediaStartURLPush extends com.google.protobuf.nano.MessageNano {
    private static volatile MediaStartURLPush[] _emptyArray;
    /**
     * Repeated string field 1. Its default is the shared empty string array, and parsing appends
     * to it.
     */
    public String[] rtmpUrl;

    public static MediaStartURLPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MediaStartURLPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MediaStartURLPush() {
        clear();
    }

    public MediaStartURLPush clear() {
        this.rtmpUrl = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each element becomes its own field-1 record, in array order. Null elements are skipped,
        // and a null array writes nothing.
        if (this.rtmpUrl != null) for (String v : this.rtmpUrl) if (v != null) output.writeString(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same null checks as writeTo, so the size matches the bytes written.
        if (this.rtmpUrl != null) for (String v : this.rtmpUrl) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, v);
        return size;
    }

    public MediaStartURLPush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Counts how many field-1 records follow in a row, starting with the one whose
                    // tag was just read, and leaves the input position where it was.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.rtmpUrl == null ? 0 : this.rtmpUrl.length;
                    // New entries are appended to the existing ones. For example, with 1 URL held
                    // and 2 consecutive records in the input, len is 2, i starts at 1, and arr has
                    // length 3.
                    String[] arr = new String[i + len];
                    if (i != 0) System.arraycopy(this.rtmpUrl, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.readString();
                        // Consumes the tag between consecutive records. After the last string, the
                        // tag is left for the outer loop's readTag: in the example, i=1 reads a
                        // tag and i=2 does not.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.rtmpUrl = arr;
                }
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MediaStartURLPush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MediaStartURLPush(), data);
    }

    public static MediaStartURLPush parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MediaStartURLPush().mergeFrom(input);
    }
}
