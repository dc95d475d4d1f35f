/*
 * Holds a record of medal attributes (ids, type, level, points, time stamps and several raw
 * byte-array fields) and converts it to and from the protobuf nano wire format. clear() sets ints
 * and longs to 0 and byte arrays to the library's shared empty array, and the constructor runs it.
 * writeTo and computeSerializedSize go through the sixteen fields in wire order under identical
 * conditions, so the computed size always matches the bytes written. mergeFrom maps each tag back
 * to its field until end of input, and later occurrences overwrite earlier ones.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class MedalInfo extends
        MessageNano {
    private static volatile MedalInfo[] _emptyArray;
    public int medalId;
    /**
     * Kept as raw bytes, not a String, so no character decoding happens when parsing or writing.
     */
    public byte[] medalName;
    public byte[] medalFaceSmall;
    public int medalType;
    /**
     * Written as uint64, so the full long range round-trips, including values whose top bit is
     * set.
     */
    public long medalStartTime;
    public long medalEndTime;
    public int medalPriorityLevel;
    public byte[] medalDesc;
    public byte[] medalUrl;
    public byte[] medalFaceBigger;
    public int medalVersion;
    public int medalIndex;
    public int medalLevel;
    public int medalPoint;
    public long createTime;
    public long updateTime;

    public MedalInfo() {
        clear();
    }

    /**
     * Double-checked lazy creation of one shared zero-length array; the volatile field lets a
     * thread that sees it non-null also see the finished array.
     */
    public static MedalInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MedalInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MedalInfo parseFrom(
            byte[] data) throws
            InvalidProtocolBufferNanoException {
        // The library helper runs mergeFrom over the whole array and throws
        // InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new MedalInfo(), data);
    }

    public static MedalInfo parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new MedalInfo().mergeFrom(input);
    }

    public MedalInfo clear() {
        medalId = 0;
        // Byte fields default to the shared empty array rather than null, which the Arrays.equals
        // checks in writeTo and computeSerializedSize rely on.
        medalName = WireFormatNano.EMPTY_BYTES;
        medalFaceSmall = WireFormatNano.EMPTY_BYTES;
        medalType = 0;
        medalStartTime = 0;
        medalEndTime = 0;
        medalPriorityLevel = 0;
        medalDesc = WireFormatNano.EMPTY_BYTES;
        medalUrl = WireFormatNano.EMPTY_BYTES;
        medalFaceBigger = WireFormatNano.EMPTY_BYTES;
        medalVersion = 0;
        medalIndex = 0;
        medalLevel = 0;
        medalPoint = 0;
        createTime = 0;
        updateTime = 0;
        // Drops any size cached from previous values so getSerializedSize recomputes.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (medalId != 0) {
            output.writeUInt32(1, medalId);
        }
        // Arrays.equals compares contents, so any zero-length array counts as absent, not just the
        // shared constant; non-empty arrays are written with a length prefix.
        if (!Arrays.equals(medalName, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, medalName);
        }
        if (!Arrays.equals(medalFaceSmall, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, medalFaceSmall);
        }
        if (medalType != 0) {
            output.writeUInt32(4, medalType);
        }
        // Zero time stamps are omitted and parse back as 0.
        if (medalStartTime != 0L) {
            output.writeUInt64(5, medalStartTime);
        }
        if (medalEndTime != 0L) {
            output.writeUInt64(6, medalEndTime);
        }
        if (medalPriorityLevel != 0) {
            output.writeUInt32(7, medalPriorityLevel);
        }
        if (!Arrays.equals(medalDesc, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, medalDesc);
        }
        if (!Arrays.equals(medalUrl, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(9, medalUrl);
        }
        if (!Arrays.equals(medalFaceBigger, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, medalFaceBigger);
        }
        if (medalVersion != 0) {
            output.writeUInt32(11, medalVersion);
        }
        if (medalIndex != 0) {
            output.writeUInt32(12, medalIndex);
        }
        if (medalLevel != 0) {
            output.writeUInt32(13, medalLevel);
        }
        if (medalPoint != 0) {
            output.writeUInt32(14, medalPoint);
        }
        if (createTime != 0L) {
            output.writeUInt64(15, createTime);
        }
        // Field 16's tag (16 << 3 = 128) no longer fits in one byte, so this entry costs one tag
        // byte more than fields 1 to 15.
        if (updateTime != 0L) {
            output.writeUInt64(16, updateTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must stay in step with writeTo; a mismatch would corrupt the length prefix of any
        // message that nests this one.
        int size = super.computeSerializedSize();
        if (medalId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, medalId);
        }
        if (!Arrays.equals(medalName, WireFormatNano.EMPTY_BYTES)) {
            // computeBytesSize counts tag, length varint and payload: a 5-byte medalName adds 1 +
            // 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeBytesSize(2, medalName);
        }
        if (!Arrays.equals(medalFaceSmall, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, medalFaceSmall);
        }
        if (medalType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, medalType);
        }
        if (medalStartTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, medalStartTime);
        }
        if (medalEndTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, medalEndTime);
        }
        if (medalPriorityLevel != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, medalPriorityLevel);
        }
        if (!Arrays.equals(medalDesc, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, medalDesc);
        }
        if (!Arrays.equals(medalUrl, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, medalUrl);
        }
        if (!Arrays.equals(medalFaceBigger, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, medalFaceBigger);
        }
        if (medalVersion != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, medalVersion);
        }
        if (medalIndex != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, medalIndex);
        }
        if (medalLevel != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, medalLevel);
        }
        if (medalPoint != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, medalPoint);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(15, createTime);
        }
        if (updateTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(16, updateTime);
        }
        return size;
    }

    @Override
    public MedalInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped; a false return, given for an end-group tag, ends
                    // the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    medalId = input.readUInt32();
                    break;
                }
                case 18: {
                    // readBytes returns the payload of this length-delimited field as a byte array
                    // assigned directly to the field.
                    medalName = input.readBytes();
                    break;
                }
                case 26: {
                    medalFaceSmall = input.readBytes();
                    break;
                }
                case 32: {
                    medalType = input.readUInt32();
                    break;
                }
                case 40: {
                    medalStartTime = input.readUInt64();
                    break;
                }
                case 48: {
                    medalEndTime = input.readUInt64();
                    break;
                }
                case 56: {
                    medalPriorityLevel = input.readUInt32();
                    break;
                }
                case 66: {
                    medalDesc = input.readBytes();
                    break;
                }
                case 74: {
                    medalUrl = input.readBytes();
                    break;
                }
                case 82: {
                    medalFaceBigger = input.readBytes();
                    break;
                }
                case 88: {
                    medalVersion = input.readUInt32();
                    break;
                }
                case 96: {
                    medalIndex = input.readUInt32();
                    break;
                }
                case 104: {
                    medalLevel = input.readUInt32();
                    break;
                }
                case 112: {
                    medalPoint = input.readUInt32();
                    break;
                }
                case 120: {
                    createTime = input.readUInt64();
                    break;
                }
                // readTag decodes the whole varint, so field 16's two-byte tag arrives as the
                // single int 128 (16 << 3 | 0).
                case 128: {
                    updateTime = input.readUInt64();
                    break;
                }
            }
        }
    }
}
