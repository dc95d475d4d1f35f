// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

/**
 * Thirteen numeric fields, numbered 1 to 13 in the order they are declared; uid and timestamp are
 * unsigned 64-bit varints, and the rest are unsigned 32-bit varints.
 */
public final class SeatInfo extends com.google.protobuf.nano.MessageNano {
    /**
     * Zero-length array shared by callers, built once through double-checked locking on the
     * library lock.
     */
    private static volatile SeatInfo[] _emptyArray;
    public int seatType;
    public int seatNo;
    public long uid;
    public int audioRight;
    public int videoRight;
    public long timestamp;
    public int openMic;
    public int openCamera;
    public int showPre;
    public int landscapeType;
    public int listId;
    public int openScreen;
    public int openMedia;

    public static SeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatInfo() {
        clear();
    }

    public SeatInfo clear() {
        this.seatType = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.audioRight = 0;
        this.videoRight = 0;
        this.timestamp = 0L;
        this.openMic = 0;
        this.openCamera = 0;
        this.showPre = 0;
        this.landscapeType = 0;
        this.listId = 0;
        this.openScreen = 0;
        this.openMedia = 0;
        // Resetting every field to 0 and the size to -1 lets an instance be reused; the next size
        // request counts the fields again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each field is written only when it is not zero, in ascending field order, so a SeatInfo
        // whose fields are all zero serializes to no bytes at all.
        if (this.seatType != 0) output.writeUInt32(1, this.seatType);
        if (this.seatNo != 0) output.writeUInt32(2, this.seatNo);
        if (this.uid != 0L) output.writeUInt64(3, this.uid);
        if (this.audioRight != 0) output.writeUInt32(4, this.audioRight);
        if (this.videoRight != 0) output.writeUInt32(5, this.videoRight);
        // A timestamp of 1,000,000,000,000 needs 40 bits, so it takes a one-byte tag and a
        // six-byte varint.
        if (this.timestamp != 0L) output.writeUInt64(6, this.timestamp);
        if (this.openMic != 0) output.writeUInt32(7, this.openMic);
        if (this.openCamera != 0) output.writeUInt32(8, this.openCamera);
        if (this.showPre != 0) output.writeUInt32(9, this.showPre);
        if (this.landscapeType != 0) output.writeUInt32(10, this.landscapeType);
        if (this.listId != 0) output.writeUInt32(11, this.listId);
        if (this.openScreen != 0) output.writeUInt32(12, this.openScreen);
        if (this.openMedia != 0) output.writeUInt32(13, this.openMedia);
        // Base class output comes after the thirteen fields.
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field; a new field has to be added to clear, writeTo, this method
     * and mergeFrom with the same number.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field numbers up to 15 give one-byte tags, so seatNo 5 costs two bytes and seatType 200
        // costs three, because 200 is above 127 and needs two varint bytes.
        if (this.seatType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.seatType);
        if (this.seatNo != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.seatNo);
        if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
        if (this.audioRight != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.audioRight);
        if (this.videoRight != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.videoRight);
        if (this.timestamp != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(6, this.timestamp);
        if (this.openMic != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.openMic);
        if (this.openCamera != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(8, this.openCamera);
        if (this.showPre != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(9, this.showPre);
        if (this.landscapeType != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(10, this.landscapeType);
        if (this.listId != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(11, this.listId);
        if (this.openScreen != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(12, this.openScreen);
        if (this.openMedia != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(13, this.openMedia);
        return size;
    }

    public SeatInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Case values are the field number shifted left by three with wire type 0, from 8
                // for field 1 up to 104 for field 13.
                case 8:
                    this.seatType = input.readUInt32();
                    break;
                case 16:
                    this.seatNo = input.readUInt32();
                    break;
                case 24:
                    // readUInt64 returns a signed long, so values above Long.MAX_VALUE show up as
                    // negative.
                    this.uid = input.readUInt64();
                    break;
                case 32:
                    this.audioRight = input.readUInt32();
                    break;
                case 40:
                    this.videoRight = input.readUInt32();
                    break;
                case 48:
                    this.timestamp = input.readUInt64();
                    break;
                case 56:
                    this.openMic = input.readUInt32();
                    break;
                case 64:
                    this.openCamera = input.readUInt32();
                    break;
                case 72:
                    this.showPre = input.readUInt32();
                    break;
                case 80:
                    this.landscapeType = input.readUInt32();
                    break;
                case 88:
                    this.listId = input.readUInt32();
                    break;
                case 96:
                    this.openScreen = input.readUInt32();
                    break;
                case 104:
                    this.openMedia = input.readUInt32();
                    break;
                default:
                    // A known field sent with another wire type, such as field 1 as tag 10, also
                    // lands here and is skipped rather than stored; false from parseUnknownField
                    // ends the merge.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static SeatInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SeatInfo(), data);
    }

    /**
     * Reads from the stream's current position into a fresh instance, so nothing carries over from
     * earlier values.
     */
    public static SeatInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SeatInfo().mergeFrom(input);
    }
}
