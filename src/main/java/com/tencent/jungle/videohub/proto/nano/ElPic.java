/*
 * Message with a single string field, url, as field 1. clear sets it to "". writeTo and
 * computeSerializedSize skip it while it is empty. mergeFrom overwrites it with each occurrence it
 * reads, so the last one on the wire wins.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ElPic extends MessageNano {
    private static volatile ElPic[] _emptyArray;
    /**
     * Must be non-null whenever the message is encoded, because writeTo and computeSerializedSize
     * both call equals on it. clear keeps it at "" rather than null.
     */
    public String url;

    public static ElPic[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ElPic[0];
                }
            }
        }
        return _emptyArray;
    }

    public ElPic() {
        clear();
    }

    public ElPic clear() {
        this.url = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty url is not written, so "" and an absent field decode identically.
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        return size;
    }

    public ElPic mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A later occurrence replaces the earlier
                // string rather than appending to it.
                case 10:
                    this.url = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new instance and merges the whole array into it; bad input throws
     * InvalidProtocolBufferNanoException.
     */
    public static ElPic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ElPic(), data);
    }

    public static ElPic parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ElPic().mergeFrom(input);
    }
}
