/*
 * Declares a message with no fields. writeTo writes only what the base class writes,
 * computeSerializedSize returns the base size, and mergeFrom skips every tag until input ends, so
 * any bytes it parses are discarded.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserWealth extends MessageNano {
    private static volatile UserWealth[] _emptyArray;

    public static UserWealth[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserWealth[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserWealth() {
        clear();
    }

    public UserWealth clear() {
        // Only the cached size needs resetting, because there are no fields.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize();
    }

    public UserWealth mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every nonzero tag arrives here and its value is skipped; an end-group tag
                    // ends the read early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserWealth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // The bytes are still checked for structure, so malformed data throws
        // InvalidProtocolBufferNanoException even though nothing is kept.
        return MessageNano.mergeFrom(new UserWealth(), data);
    }

    public static UserWealth parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserWealth().mergeFrom(input);
    }
}
