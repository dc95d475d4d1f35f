/*
 * Message with nine fields: three strings (fields 1 to 3), an optional Resolution submessage
 * (field 4) and five uint32 values (fields 5 to 9). clear resets the strings to "", resolution to
 * null and the numbers to 0. writeTo and computeSerializedSize emit each field only when it
 * differs from that default, in field-number order, and mergeFrom maps each tag back to its field.
 * Adding a field means changing clear, writeTo, computeSerializedSize and mergeFrom together, with
 * the same skip condition in both encoding methods.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Extinfo extends MessageNano {
    private static volatile Extinfo[] _emptyArray;
    /**
     * netType, phoneType and clientVersion must be non-null when encoding, because equals is
     * called on each one; clear gives them "".
     */
    public String netType;
    public String phoneType;
    public String clientVersion;
    /**
     * Left out of the encoding when null. mergeFrom merges repeated occurrences into a single
     * instance.
     */
    public Resolution resolution;
    /**
     * place through seatType are uint32 varints held in ints. A value of 0 is never written, so it
     * cannot be told apart from a field that was never set.
     */
    public int place;
    public int mode;
    public int enableVoice;
    public int enableVideo;
    public int seatType;

    public static Extinfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Extinfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public Extinfo() {
        clear();
    }

    public Extinfo clear() {
        this.netType = "";
        this.phoneType = "";
        this.clientVersion = "";
        this.resolution = null;
        this.place = 0;
        this.mode = 0;
        this.enableVoice = 0;
        this.enableVideo = 0;
        this.seatType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is treated as unset and skipped, so "" and an absent field decode the
        // same.
        if (!this.netType.equals("")) {
            output.writeString(1, this.netType);
        }
        if (!this.phoneType.equals("")) {
            output.writeString(2, this.phoneType);
        }
        if (!this.clientVersion.equals("")) {
            output.writeString(3, this.clientVersion);
        }
        // This check must mirror the one in computeSerializedSize so the computed length matches
        // the bytes written.
        if (this.resolution != null) {
            output.writeMessage(4, this.resolution);
        }
        if (this.place != 0) {
            output.writeUInt32(5, this.place);
        }
        if (this.mode != 0) {
            output.writeUInt32(6, this.mode);
        }
        if (this.enableVoice != 0) {
            output.writeUInt32(7, this.enableVoice);
        }
        if (this.enableVideo != 0) {
            output.writeUInt32(8, this.enableVideo);
        }
        if (this.seatType != 0) {
            output.writeUInt32(9, this.seatType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.netType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.netType);
        }
        if (!this.phoneType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phoneType);
        }
        if (!this.clientVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.clientVersion);
        }
        if (this.resolution != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.resolution);
        }
        if (this.place != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.place);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.mode);
        }
        if (this.enableVoice != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.enableVoice);
        }
        if (this.enableVideo != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.enableVideo);
        }
        if (this.seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.seatType);
        }
        return size;
    }

    public Extinfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (n << 3 | 2). A later
                // occurrence of a string replaces the earlier one.
                case 10:
                    this.netType = input.readString();
                    break;
                case 18:
                    this.phoneType = input.readString();
                    break;
                case 26:
                    this.clientVersion = input.readString();
                    break;
                // Tag 34 is field 4, length-delimited (4 << 3 | 2). An existing Resolution is
                // reused so repeats merge.
                case 34:
                    if (this.resolution == null) {
                        this.resolution = new Resolution();
                    }
                    input.readMessage(this.resolution);
                    break;
                // Tag 40 is field 5 as a varint (5 << 3 | 0). Each following field adds 8, giving
                // 48, 56, 64 and 72 for fields 6 to 9.
                case 40:
                    this.place = input.readUInt32();
                    break;
                case 48:
                    this.mode = input.readUInt32();
                    break;
                case 56:
                    this.enableVoice = input.readUInt32();
                    break;
                case 64:
                    this.enableVideo = input.readUInt32();
                    break;
                case 72:
                    this.seatType = input.readUInt32();
                    break;
                default:
                    // Unknown fields, including ones encoded with an unexpected wire type, are
                    // skipped and discarded. An end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds and fills a fresh Extinfo. Malformed input throws InvalidProtocolBufferNanoException
     * instead of returning a partial object.
     */
    public static Extinfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Extinfo(), data);
    }

    public static Extinfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Extinfo().mergeFrom(input);
    }
}
