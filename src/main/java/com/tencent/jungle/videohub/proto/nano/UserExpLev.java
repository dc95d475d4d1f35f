/*
 * Message with no declared fields. writeTo and computeSerializedSize add nothing beyond the base
 * class, so every instance serializes to zero bytes. mergeFrom reads and discards every field it
 * meets until the input ends or an end-group tag appears. It keeps the same emptyArray, parseFrom
 * and clear protocol as the other messages, so it can be passed anywhere a MessageNano is taken.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserExpLev extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    private static volatile UserExpLev[] _emptyArray;

    public static UserExpLev[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserExpLev[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserExpLev() {
        clear();
    }

    public UserExpLev clear() {
        // Only the cached size needs resetting, since there are no fields to clear.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    /**
     * Returns the base size, 0, so getSerializedSize is 0 for any instance.
     */
    protected int computeSerializedSize() {
        return super.computeSerializedSize();
    }

    public UserExpLev mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every nonzero tag lands here and its field is skipped. A false result marks
                    // an end-group tag and ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parsing any well-formed buffer yields an empty message, because all of its fields are
     * skipped.
     */
    public static UserExpLev parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserExpLev(), data);
    }

    public static UserExpLev parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserExpLev().mergeFrom(input);
    }
}
