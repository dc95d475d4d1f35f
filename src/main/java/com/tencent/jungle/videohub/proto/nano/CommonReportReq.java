/*
 * Nano protobuf report message with fifteen fields, numbered 1 to 15 in declaration order, mixing
 * uint64 and uint32 varints, strings and a repeated ReportItem list. clear restores defaults, and
 * writeTo and computeSerializedSize emit and count only non-default values in field order.
 * mergeFrom dispatches on the wire tag, skips unknown fields and appends runs of ReportItem
 * entries to any existing list. Both parseFrom overloads start from a cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CommonReportReq extends MessageNano {
    private static volatile CommonReportReq[] _emptyArray;
    public long channelId;
    public String fromId;
    public String macpara;
    public String macVersion;
    public long odid;
    public long qqUin;
    public int platform;
    public String sdkVersion;
    public String shellVersion;
    public String screen;
    public String sysVersion;
    public int network;
    public String uuid;
    public int type;
    public ReportItem[] listReportItem;

    /**
     * Zero-length array created lazily and shared across callers, guarded by double-checked
     * locking on the nano lock.
     */
    public static CommonReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonReportReq() {
        clear();
    }

    /**
     * Strings reset to the empty string rather than null because writeTo and computeSerializedSize
     * call equals on each one; a string field set to null makes both throw NullPointerException.
     */
    public CommonReportReq clear() {
        this.channelId = 0L;
        this.fromId = "";
        this.macpara = "";
        this.macVersion = "";
        this.odid = 0L;
        this.qqUin = 0L;
        this.platform = 0;
        this.sdkVersion = "";
        this.shellVersion = "";
        this.screen = "";
        this.sysVersion = "";
        this.network = 0;
        this.uuid = "";
        this.type = 0;
        // Shared empty array, so a cleared message encodes no field 15.
        this.listReportItem = ReportItem.emptyArray();
        // Marks the size stale so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only non-default values are written; zero and the empty string are omitted and read back
        // as the same defaults.
        if (this.channelId != 0L) {
            output.writeUInt64(1, this.channelId);
        }
        if (!this.fromId.equals("")) {
            output.writeString(2, this.fromId);
        }
        if (!this.macpara.equals("")) {
            output.writeString(3, this.macpara);
        }
        if (!this.macVersion.equals("")) {
            output.writeString(4, this.macVersion);
        }
        if (this.odid != 0L) {
            output.writeUInt64(5, this.odid);
        }
        // uint64 fields are written from a signed long, so a negative long goes out as a large
        // unsigned value ten varint bytes long.
        if (this.qqUin != 0L) {
            output.writeUInt64(6, this.qqUin);
        }
        if (this.platform != 0) {
            output.writeUInt32(7, this.platform);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(8, this.sdkVersion);
        }
        if (!this.shellVersion.equals("")) {
            output.writeString(9, this.shellVersion);
        }
        if (!this.screen.equals("")) {
            output.writeString(10, this.screen);
        }
        if (!this.sysVersion.equals("")) {
            output.writeString(11, this.sysVersion);
        }
        if (this.network != 0) {
            output.writeUInt32(12, this.network);
        }
        if (!this.uuid.equals("")) {
            output.writeString(13, this.uuid);
        }
        if (this.type != 0) {
            output.writeUInt32(14, this.type);
        }
        // Each non-null ReportItem becomes a separate field 15 entry in array order; null slots
        // are dropped.
        if (this.listReportItem != null && this.listReportItem.length > 0) {
            for (int i = 0; i < this.listReportItem.length; i++) {
                ReportItem element = this.listReportItem[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo check for check; MessageNano caches this result in cachedSize and uses it
     * for length prefixes, so a mismatch corrupts any enclosing message.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.channelId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.channelId);
        }
        if (!this.fromId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.fromId);
        }
        if (!this.macpara.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.macpara);
        }
        if (!this.macVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.macVersion);
        }
        if (this.odid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.odid);
        }
        if (this.qqUin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, this.qqUin);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.platform);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.sdkVersion);
        }
        if (!this.shellVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.shellVersion);
        }
        if (!this.screen.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.screen);
        }
        if (!this.sysVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.sysVersion);
        }
        if (this.network != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.network);
        }
        if (!this.uuid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.uuid);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.type);
        }
        if (this.listReportItem != null && this.listReportItem.length > 0) {
            for (int i = 0; i < this.listReportItem.length; i++) {
                ReportItem element = this.listReportItem[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }
        return size;
    }

    /**
     * Merging into a populated instance overwrites scalars that appear again and appends to
     * listReportItem; fields absent from the input keep their current values.
     */
    public CommonReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                // Tags are field number << 3 | wire type: 8 is field 1 as a varint, 18 is field 2
                // length-delimited.
                case 8:
                    this.channelId = input.readUInt64();
                    break;
                case 18:
                    this.fromId = input.readString();
                    break;
                case 26:
                    this.macpara = input.readString();
                    break;
                case 34:
                    this.macVersion = input.readString();
                    break;
                case 40:
                    this.odid = input.readUInt64();
                    break;
                // readUInt64 returns the unsigned value in a signed long, so values above
                // Long.MAX_VALUE appear negative.
                case 48:
                    this.qqUin = input.readUInt64();
                    break;
                case 56:
                    this.platform = input.readUInt32();
                    break;
                case 66:
                    this.sdkVersion = input.readString();
                    break;
                case 74:
                    this.shellVersion = input.readString();
                    break;
                case 82:
                    this.screen = input.readString();
                    break;
                case 90:
                    this.sysVersion = input.readString();
                    break;
                // 96 = 12 << 3 (varint), 106 = 13 << 3 | 2 (string), 112 = 14 << 3 (varint).
                case 96:
                    this.network = input.readUInt32();
                    break;
                case 106:
                    this.uuid = input.readString();
                    break;
                case 112:
                    this.type = input.readUInt32();
                    break;
                // 122 = 15 << 3 | 2. The run of consecutive field 15 entries is counted and then
                // appended; e.g. one existing item and a run of two give a three-slot array with
                // slot 0 copied and slots 1 and 2 parsed.
                case 122: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int i = this.listReportItem == null ? 0 : this.listReportItem.length;
                    ReportItem[] newArray = new ReportItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.listReportItem, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ReportItem();
                        input.readMessage(newArray[i]);
                        // Reads the tag of the next entry in the run, known to be 122, before the
                        // next readMessage.
                        input.readTag();
                    }
                    // The last entry is parsed without reading on, so the outer loop's readTag
                    // sees whatever follows the run.
                    newArray[i] = new ReportItem();
                    input.readMessage(newArray[i]);
                    this.listReportItem = newArray;
                    break;
                }
                default:
                    // Unknown fields are skipped rather than failing the parse; false (an
                    // end-group tag) stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Wraps MessageNano.mergeFrom, which reports malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static CommonReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonReportReq(), data);
    }

    /**
     * Parses from a positioned stream until it ends or reaches an end-group tag.
     */
    public static CommonReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonReportReq().mergeFrom(input);
    }
}
