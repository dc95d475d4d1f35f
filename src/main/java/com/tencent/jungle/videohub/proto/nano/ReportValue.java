/*
 * Carries one report value, made of a type code, an unsigned 64-bit number, a string, an int value
 * and a field name, as protobuf nano fields 1 to 5. ReportItem builds these instances in mergeFrom
 * for its repeated field 8 and writes each non-null one as a nested message. Fields that hold zero
 * or empty values are left off the wire and come back as the same defaults that clear sets.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportValue extends MessageNano {
    private static volatile ReportValue[] _emptyArray;
    public int valueType;
    public long uintValue;
    public String stringValue;
    /**
     * Encoded as a uint32 varint in field 4, the same way as valueType.
     */
    public int doubleValue;
    public String fieldName;

    public static ReportValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReportValue() {
        clear();
    }

    public ReportValue clear() {
        this.valueType = 0;
        this.uintValue = 0L;
        // stringValue and fieldName must stay non-null, because writeTo and computeSerializedSize
        // call equals on them without a null check.
        this.stringValue = "";
        this.doubleValue = 0;
        this.fieldName = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.valueType != 0) {
            output.writeUInt32(1, this.valueType);
        }
        // Example: uintValue 1 adds two bytes, tag 16 and varint 1.
        if (this.uintValue != 0L) {
            output.writeUInt64(2, this.uintValue);
        }
        // Empty strings are omitted, so "" and an absent field 3 are the same after a round trip.
        if (!this.stringValue.equals("")) {
            output.writeString(3, this.stringValue);
        }
        if (this.doubleValue != 0) {
            output.writeUInt32(4, this.doubleValue);
        }
        if (!this.fieldName.equals("")) {
            output.writeString(5, this.fieldName);
        }
        super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, since a parent such as ReportItem writes
     * this size as the length prefix before the bytes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.valueType);
        }
        if (this.uintValue != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uintValue);
        }
        if (!this.stringValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.stringValue);
        }
        if (this.doubleValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.doubleValue);
        }
        if (!this.fieldName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.fieldName);
        }
        return size;
    }

    public ReportValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.valueType = input.readUInt32();
                    break;
                case 16:
                    // Tag 16 is field 2 with wire type 0; values at or above 2^63 read back as
                    // negative longs.
                    this.uintValue = input.readUInt64();
                    break;
                case 26:
                    this.stringValue = input.readString();
                    break;
                case 32:
                    // Tag 32 is field 4 with wire type 0; a wire value above 2^31 - 1 lands in
                    // this int as a negative number.
                    this.doubleValue = input.readUInt32();
                    break;
                // Tag 42 is field 5 (5 << 3 | 2), a length-prefixed string.
                case 42:
                    this.fieldName = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped; a false result means an end-group tag and
                    // stops the parse here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReportValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportValue(), data);
    }

    public static ReportValue parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportValue().mergeFrom(input);
    }
}
