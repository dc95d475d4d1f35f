/*
 * Encodes and decodes, in the protobuf wire format, a record with a numeric user id, a level, two
 * strings (name and avatar), a wealth value and a levelToNext value. clear() runs from the
 * constructor and sets numbers to zero and strings to empty, which is exactly the state writeTo
 * omits field by field. computeSerializedSize repeats those same checks, so the cached size agrees
 * with the output. mergeFrom overwrites each field it meets, so a later copy of a field in the
 * input replaces an earlier one.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRichScoreTopRsp extends MessageNano {
    private static volatile GetRichScoreTopRsp[] _emptyArray;
    public long uid;
    public int level;
    /**
     * Must not be null when writing or sizing, because equals is called on it. The same rule
     * applies to avatar.
     */
    public String name;
    public String avatar;
    public int wealth;
    public int levelToNext;

    public static GetRichScoreTopRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRichScoreTopRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRichScoreTopRsp() {
        clear();
    }

    public GetRichScoreTopRsp clear() {
        this.uid = 0L;
        this.level = 0;
        this.name = "";
        this.avatar = "";
        this.wealth = 0;
        this.levelToNext = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            // The id is written as an unsigned 64-bit varint. Values with the top bit set take ten
            // bytes.
            output.writeUInt64(1, this.uid);
        }
        if (this.level != 0) {
            output.writeUInt32(2, this.level);
        }
        // A string is written as its key, its UTF-8 byte length and then the bytes. A string still
        // at its cleared value is left out.
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (!this.avatar.equals("")) {
            output.writeString(4, this.avatar);
        }
        if (this.wealth != 0) {
            output.writeUInt32(5, this.wealth);
        }
        if (this.levelToNext != 0) {
            output.writeUInt32(6, this.levelToNext);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.level);
        }
        if (!this.name.equals("")) {
            // For name "abc" this adds 1 key byte + 1 length byte + 3 data bytes = 5.
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
        }
        if (this.wealth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.wealth);
        }
        if (this.levelToNext != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.levelToNext);
        }
        // The result must equal what writeTo emits; otherwise nested or length-prefixed use of
        // this message would misframe.
        return size;
    }

    public GetRichScoreTopRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 16:
                    this.level = input.readUInt32();
                    break;
                // Tags 26 and 34 are fields 3 and 4 with wire type 2 (length-delimited). Tags 40
                // and 48 are fields 5 and 6 as varints.
                case 26:
                    this.name = input.readString();
                    break;
                case 34:
                    this.avatar = input.readString();
                    break;
                case 40:
                    this.wealth = input.readUInt32();
                    break;
                case 48:
                    this.levelToNext = input.readUInt32();
                    break;
                default:
                    // Unrecognised fields are skipped and not kept. A false return marks an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static GetRichScoreTopRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRichScoreTopRsp(), data);
    }

    public static GetRichScoreTopRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRichScoreTopRsp().mergeFrom(input);
    }
}
