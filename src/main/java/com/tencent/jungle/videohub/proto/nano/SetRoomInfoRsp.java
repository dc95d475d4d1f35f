/*
 * Holds a response with an unsigned result code and an error message, and converts it to and from
 * protocol buffer nano wire format. clear sets the defaults (zero and empty string). writeTo and
 * computeSerializedSize emit only the fields that differ from those defaults. mergeFrom reads
 * fields 1 and 2 back by tag, and both parseFrom methods start from a freshly cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomInfoRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK; volatile so that
     * the double-checked test in emptyArray sees a fully published array.
     */
    private static volatile SetRoomInfoRsp[] _emptyArray;
    public String errMsg;
    public int result;

    public static SetRoomInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomInfoRsp() {
        clear();
    }

    public SetRoomInfoRsp clear() {
        this.result = 0;
        this.errMsg = "";
        // -1 marks the cached size as not yet computed, so a cleared message is measured again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            output.writeUInt32(1, this.result);
        }
        // errMsg must not be null, since equals is called on it here and in computeSerializedSize.
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
        }
        // The conditions match writeTo so that the size agrees with the bytes written. For
        // example, result 5 and errMsg "ok" give 2 bytes for field 1 (tag and a one-byte varint)
        // plus 4 for field 2 (tag, length and two characters), 6 in all.
        return !this.errMsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg) : size;
    }

    @Override
    public SetRoomInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and tag 18 is field 2 as length-delimited. A repeated
            // tag overwrites the earlier value, and fields absent from the input keep their
            // current values.
            if (tag != 8) {
                if (tag != 18) {
                    // Any other tag goes to WireFormatNano.parseUnknownField. A false result ends parsing and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.errMsg = input.readString();
                }
            } else {
                this.result = input.readUInt32();
            }
        }
    }

    public static SetRoomInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomInfoRsp(), data);
    }

    public static SetRoomInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomInfoRsp().mergeFrom(input);
    }
}
