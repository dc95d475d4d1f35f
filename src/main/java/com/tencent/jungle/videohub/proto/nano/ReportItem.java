// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Report record with seven scalar fields numbered 1 to 7 and a repeated ReportValue field numbered
 * 8. writeTo, computeSerializedSize and mergeFrom all use these numbers, so changing a number in
 * only one of them breaks round trips.
 */
public final class ReportItem extends com.google.protobuf.nano.MessageNano {
    private static volatile ReportItem[] _emptyArray;
    public int action;
    public int module;
    public String opername;
    public int roomid;
    public int tid;
    public int dayCycle;
    public int cycle;
    /**
     * Defaults to the shared empty ReportValue array; when more values are parsed, it is replaced
     * by a larger copy rather than grown in place.
     */
    public ReportValue[] listReportValue;

    public static ReportItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReportItem() {
        clear();
    }

    public ReportItem clear() {
        this.action = 0;
        this.module = 0;
        // Empty string is the absent value: writeTo skips it, so a parsed message without field 3
        // leaves opername equal to "".
        this.opername = "";
        this.roomid = 0;
        this.tid = 0;
        this.dayCycle = 0;
        this.cycle = 0;
        this.listReportValue = ReportValue.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.action != 0) output.writeUInt32(1, this.action);
        if (this.module != 0) output.writeUInt32(2, this.module);
        // A null opername is accepted here and treated like an empty one, both leaving field 3
        // out.
        if (this.opername != null && !this.opername.equals("")) output.writeString(3, this.opername);
        if (this.roomid != 0) output.writeUInt32(4, this.roomid);
        if (this.tid != 0) output.writeUInt32(5, this.tid);
        if (this.dayCycle != 0) output.writeUInt32(6, this.dayCycle);
        if (this.cycle != 0) output.writeUInt32(7, this.cycle);
        // Each non-null element becomes its own length-prefixed field 8 entry, in array order;
        // null entries are dropped, so a parsed copy can be shorter than the array that was
        // written.
        if (this.listReportValue != null) for (ReportValue v : this.listReportValue) if (v != null) output.writeMessage(8, v);
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition for condition; if the two disagree, the space reserved for this
     * message no longer matches the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.action != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.action);
        if (this.module != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.module);
        if (this.opername != null && !this.opername.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.opername);
        if (this.roomid != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.roomid);
        if (this.tid != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.tid);
        if (this.dayCycle != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.dayCycle);
        if (this.cycle != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.cycle);
        if (this.listReportValue != null) for (ReportValue v : this.listReportValue) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(8, v);
        return size;
    }

    public ReportItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.action = input.readUInt32();
                    break;
                case 16:
                    this.module = input.readUInt32();
                    break;
                // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), a length-prefixed UTF-8 string.
                case 26:
                    this.opername = input.readString();
                    break;
                case 32:
                    this.roomid = input.readUInt32();
                    break;
                case 40:
                    this.tid = input.readUInt32();
                    break;
                case 48:
                    this.dayCycle = input.readUInt32();
                    break;
                case 56:
                    this.cycle = input.readUInt32();
                    break;
                // Tag 66 is field 8 with wire type 2; repeated entries are appended after any
                // values already in the array.
                case 66:
                {
                    // Counts this tag and the run of identical tags right after it, without
                    // consuming them. With three consecutive field-8 entries and two existing
                    // values, len is 3 and arr gets length 5.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.listReportValue == null ? 0 : this.listReportValue.length;
                    ReportValue[] arr = new ReportValue[i + len];
                    // Existing values keep their positions at the front; the new entries fill the
                    // slots from i onward.
                    if (i != 0) System.arraycopy(this.listReportValue, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ReportValue();
                        input.readMessage(arr[i]);
                        // Consumes the tag before each following entry, which the count above
                        // guarantees is another 66; without it, readMessage would read the tag
                        // byte as a length. After the last entry no tag is read, leaving the next
                        // one to the outer readTag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.listReportValue = arr;
                }
                    break;
                default:
                    // Any other tag is skipped; a false return ends parsing at an end-group tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * MessageNano.mergeFrom decodes the whole array into a fresh instance and reports malformed
     * input as InvalidProtocolBufferNanoException.
     */
    public static ReportItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportItem(), data);
    }

    public static ReportItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReportItem().mergeFrom(input);
    }
}
