/*
 * Holds a reply with a status code (field 1, int32) and message text (field 2, string) and
 * converts it to and from protobuf nano wire format. Both fields are omitted at their defaults, 0
 * and the empty string, and writeTo and computeSerializedSize must agree on that choice.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CommonReportRsp extends MessageNano {
    private static volatile CommonReportRsp[] _emptyArray;
    public int retCode;
    public String retMsg;

    public static CommonReportRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonReportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonReportRsp() {
        clear();
    }

    public CommonReportRsp clear() {
        this.retCode = 0;
        // retMsg must stay non-null, since writeTo and computeSerializedSize call equals on it.
        this.retMsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default, so it is left off the wire and a reader gets 0 back from clear.
        if (this.retCode != 0) {
            output.writeInt32(1, this.retCode);
        }
        if (!this.retMsg.equals("")) {
            output.writeString(2, this.retMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retCode);
        }
        // Adds field 2 only when writeTo would write it.
        return !this.retMsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.retMsg) : size;
    }

    @Override
    public CommonReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; 18 is field 2 as length-delimited bytes.
            if (tag == 8) {
                this.retCode = input.readInt32();
            } else if (tag != 18) {
                // Unknown tags are skipped; false ends parsing early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 2 overwrites, so the last value read wins.
                this.retMsg = input.readString();
            }
        }
    }

    public static CommonReportRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommonReportRsp(), data);
    }

    public static CommonReportRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommonReportRsp().mergeFrom(input);
    }
}
