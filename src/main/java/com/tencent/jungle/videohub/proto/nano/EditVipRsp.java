/*
 * Holds a response made of two optional nested messages: EssentialDatingInfo at field 1 and
 * WaitingInfo at field 2. A null reference means the field is absent. writeTo and
 * computeSerializedSize both skip null fields. mergeFrom creates each nested object the first time
 * its tag appears and merges any later occurrence into that same object.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditVipRsp extends MessageNano {
    private static volatile EditVipRsp[] _emptyArray;
    /**
     * Null after clear; only mergeFrom or a caller sets these fields.
     */
    public EssentialDatingInfo essentialDatingInfo;
    public WaitingInfo waitingInfo;

    public static EditVipRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditVipRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditVipRsp() {
        clear();
    }

    public EditVipRsp clear() {
        this.essentialDatingInfo = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The field is read into a local once, so the null check and the write use the same
        // reference.
        EssentialDatingInfo essentialDatingInfo = this.essentialDatingInfo;
        if (essentialDatingInfo != null) {
            // Nested messages are written length-delimited, so the child's size is computed before
            // its bytes are written.
            output.writeMessage(1, essentialDatingInfo);
        }
        WaitingInfo waitingInfo = this.waitingInfo;
        if (waitingInfo != null) {
            output.writeMessage(2, waitingInfo);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        EssentialDatingInfo essentialDatingInfo = this.essentialDatingInfo;
        if (essentialDatingInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, essentialDatingInfo);
        }
        WaitingInfo waitingInfo = this.waitingInfo;
        // Uses the same null checks as writeTo, so a message with both fields null has only the
        // base size.
        return waitingInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, waitingInfo) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EditVipRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2
                // (length-delimited).
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        // An existing WaitingInfo is reused, so a repeated field 2 merges into it
                        // rather than replacing it.
                        if (this.waitingInfo == null) {
                            this.waitingInfo = new WaitingInfo();
                        }
                        input.readMessage(this.waitingInfo);
                    }
                } else {
                    // The same reuse rule holds for field 1.
                    if (this.essentialDatingInfo == null) {
                        this.essentialDatingInfo = new EssentialDatingInfo();
                    }
                    input.readMessage(this.essentialDatingInfo);
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static EditVipRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditVipRsp(), data);
    }

    public static EditVipRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditVipRsp().mergeFrom(input);
    }
}
