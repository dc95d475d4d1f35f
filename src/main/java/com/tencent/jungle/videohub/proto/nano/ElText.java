/*
 * Message with a uint32 color as field 1 and a string text as field 2. clear resets both to their
 * defaults, 0 and "". writeTo and computeSerializedSize skip whichever field still holds its
 * default, under matching checks. mergeFrom assigns each field as its tag arrives, so a repeated
 * field keeps its last value.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ElText extends MessageNano {
    private static volatile ElText[] _emptyArray;
    /**
     * Stored as uint32 in an int. For example, 0xFFFFFFFF is -1 in Java and is written back as the
     * same four unsigned bytes' worth of varint.
     */
    public int color;
    /**
     * Must be non-null when encoding, since equals is called on it. clear supplies "".
     */
    public String text;

    public static ElText[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ElText[0];
                }
            }
        }
        return _emptyArray;
    }

    public ElText() {
        clear();
    }

    public ElText clear() {
        this.color = 0;
        this.text = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero color is omitted, leaving the receiver with its default of 0.
        if (this.color != 0) {
            output.writeUInt32(1, this.color);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.color != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.color);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    public ElText mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.color = input.readUInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18:
                    this.text = input.readString();
                    break;
                default:
                    // Unknown fields are skipped and lost; an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ElText parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ElText(), data);
    }

    public static ElText parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ElText().mergeFrom(input);
    }
}
