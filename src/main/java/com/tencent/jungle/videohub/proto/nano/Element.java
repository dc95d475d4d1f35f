/*
 * Message pairing a numeric type with two optional submessages, an ElText in field 2 and an ElPic
 * in field 3. Either, both or neither submessage may be set, since nothing here ties them to the
 * value of type. Encoding skips a zero type and any null submessage. mergeFrom creates each
 * submessage the first time its tag appears and merges later occurrences into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Element extends MessageNano {
    private static volatile Element[] _emptyArray;
    /**
     * uint32 varint field 1. Zero is not written, so an unset type reads back as 0.
     */
    public int type;
    public ElText elText;
    public ElPic elPic;

    public static Element[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Element[0];
                }
            }
        }
        return _emptyArray;
    }

    public Element() {
        clear();
    }

    public Element clear() {
        this.type = 0;
        this.elText = null;
        this.elPic = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeUInt32(1, this.type);
        }
        // The null checks here must match those in computeSerializedSize so the size computed for
        // this element fits the bytes written.
        if (this.elText != null) {
            output.writeMessage(2, this.elText);
        }
        if (this.elPic != null) {
            output.writeMessage(3, this.elPic);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }
        if (this.elText != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.elText);
        }
        if (this.elPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.elPic);
        }
        return size;
    }

    public Element mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readUInt32();
                    break;
                // Tag 18 is field 2, length-delimited. Reusing the instance merges repeats: if a
                // first ElText sets color 5 and a second sets only text, the result has both.
                case 18:
                    if (this.elText == null) {
                        this.elText = new ElText();
                    }
                    input.readMessage(this.elText);
                    break;
                // Tag 26 is field 3 (3 << 3 | 2), handled the same way for ElPic.
                case 26:
                    if (this.elPic == null) {
                        this.elPic = new ElPic();
                    }
                    input.readMessage(this.elPic);
                    break;
                default:
                    // Unrecognised fields are dropped. false means an end-group tag was reached.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Element parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Element(), data);
    }

    public static Element parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Element().mergeFrom(input);
    }
}
