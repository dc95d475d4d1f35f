// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Stage state with a repeated SeatInfo field numbered 1, nine uint32 fields numbered 2 to 10 and a
 * string field 11. writeTo, computeSerializedSize and mergeFrom each encode these numbers and must
 * stay in step.
 */
public final class RoomStageInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile RoomStageInfo[] _emptyArray;
    /**
     * Starts as the shared empty SeatInfo array; parsing replaces it with a larger copy rather
     * than writing into it.
     */
    public SeatInfo[] seatList;
    public int controlMic;
    public int stageMode;
    public int performExtraType;
    public int freeExtraType;
    public int liveExtraMode;
    public int waitingTime;
    public int liveTime;
    public int inviteTimeout;
    public int lineQueueFlag;
    /**
     * Empty string is the absent value; a null rtmp is also accepted and simply not written.
     */
    public String rtmp;

    public static RoomStageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomStageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomStageInfo() {
        clear();
    }

    public RoomStageInfo clear() {
        // Using the shared empty array rather than null lets callers take seatList.length without
        // a null check after clear.
        this.seatList = SeatInfo.emptyArray();
        this.controlMic = 0;
        this.stageMode = 0;
        this.performExtraType = 0;
        this.freeExtraType = 0;
        this.liveExtraMode = 0;
        this.waitingTime = 0;
        this.liveTime = 0;
        this.inviteTimeout = 0;
        this.lineQueueFlag = 0;
        this.rtmp = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each non-null seat becomes its own length-prefixed field-1 entry in array order; null
        // entries are dropped.
        if (this.seatList != null) for (SeatInfo v : this.seatList) if (v != null) output.writeMessage(1, v);
        if (this.controlMic != 0) output.writeUInt32(2, this.controlMic);
        if (this.stageMode != 0) output.writeUInt32(3, this.stageMode);
        if (this.performExtraType != 0) output.writeUInt32(4, this.performExtraType);
        if (this.freeExtraType != 0) output.writeUInt32(5, this.freeExtraType);
        if (this.liveExtraMode != 0) output.writeUInt32(6, this.liveExtraMode);
        // Example: waitingTime 30 adds two bytes, tag 56 and varint 30; a value of 0 adds none and
        // reads back as 0.
        if (this.waitingTime != 0) output.writeUInt32(7, this.waitingTime);
        if (this.liveTime != 0) output.writeUInt32(8, this.liveTime);
        if (this.inviteTimeout != 0) output.writeUInt32(9, this.inviteTimeout);
        if (this.lineQueueFlag != 0) output.writeUInt32(10, this.lineQueueFlag);
        // Field 11's tag is 90 (11 << 3 | 2), still a single byte because it is below 128.
        if (this.rtmp != null && !this.rtmp.equals("")) output.writeString(11, this.rtmp);
        super.writeTo(output);
    }

    /**
     * Must apply the same null, zero and empty tests as writeTo; any mismatch changes the length
     * prefix a parent writes for this message.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatList != null) for (SeatInfo v : this.seatList) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v);
        if (this.controlMic != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.controlMic);
        if (this.stageMode != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.stageMode);
        if (this.performExtraType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.performExtraType);
        if (this.freeExtraType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.freeExtraType);
        if (this.liveExtraMode != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.liveExtraMode);
        if (this.waitingTime != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.waitingTime);
        if (this.liveTime != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(8, this.liveTime);
        if (this.inviteTimeout != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(9, this.inviteTimeout);
        if (this.lineQueueFlag != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(10, this.lineQueueFlag);
        if (this.rtmp != null && !this.rtmp.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11, this.rtmp);
        return size;
    }

    /**
     * Reads tags in any order; scalar fields keep the last value seen, while seat entries
     * accumulate across calls.
     */
    public RoomStageInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 (1 << 3 | 2), one length-prefixed SeatInfo.
                case 10:
                {
                    // Counts this tag and the run of identical tags right after it; with two
                    // existing seats and three new consecutive entries, len is 3 and arr has
                    // length 5.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.seatList == null ? 0 : this.seatList.length;
                    SeatInfo[] arr = new SeatInfo[i + len];
                    // Existing seats are copied to the front, so new seats follow them.
                    if (i != 0) System.arraycopy(this.seatList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new SeatInfo();
                        input.readMessage(arr[i]);
                        // Between entries this consumes the next tag, known to be 10 from the
                        // count; after the last one it reads nothing, so the outer loop's readTag
                        // picks up the following field.
                        if (i < arr.length - 1) input.readTag();
                    }
                    // The field is swapped only once every new seat has parsed.
                    this.seatList = arr;
                }
                    break;
                case 16:
                    this.controlMic = input.readUInt32();
                    break;
                case 24:
                    this.stageMode = input.readUInt32();
                    break;
                case 32:
                    this.performExtraType = input.readUInt32();
                    break;
                case 40:
                    this.freeExtraType = input.readUInt32();
                    break;
                case 48:
                    this.liveExtraMode = input.readUInt32();
                    break;
                case 56:
                    this.waitingTime = input.readUInt32();
                    break;
                // Tag 64 is field 8; wire values above 2^31 - 1 arrive as negative ints, as in the
                // other uint32 fields here.
                case 64:
                    this.liveTime = input.readUInt32();
                    break;
                case 72:
                    this.inviteTimeout = input.readUInt32();
                    break;
                case 80:
                    this.lineQueueFlag = input.readUInt32();
                    break;
                // Tag 90 is field 11, a length-prefixed string.
                case 90:
                    this.rtmp = input.readString();
                    break;
                default:
                    // Unrecognised tags are skipped; a false return ends parsing at an end-group
                    // tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * MessageNano.mergeFrom decodes the full array into a fresh instance and turns malformed input
     * into InvalidProtocolBufferNanoException.
     */
    public static RoomStageInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomStageInfo(), data);
    }

    public static RoomStageInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RoomStageInfo().mergeFrom(input);
    }
}
