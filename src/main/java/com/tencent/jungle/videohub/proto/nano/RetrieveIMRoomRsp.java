/*
 * Carries one state code as a protobuf nano response message, stored in field 1 as an unsigned
 * varint. Serializing writes the field only when state is nonzero, and computeSerializedSize
 * applies the same test so the size it reports matches writeTo; parsing reads tag 8 into state and
 * skips any other field.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RetrieveIMRoomRsp extends MessageNano {
    private static volatile RetrieveIMRoomRsp[] _emptyArray;
    /**
     * Defaults to 0 after clear(), and 0 is also what parsing leaves when the field is absent, so
     * a zero state cannot be told apart from a missing one.
     */
    public int state;

    public static RetrieveIMRoomRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RetrieveIMRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public RetrieveIMRoomRsp() {
        clear();
    }

    public RetrieveIMRoomRsp clear() {
        this.state = 0;
        // -1 discards any cached size so the next size query calls computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int state = this.state;
        if (state != 0) {
            output.writeUInt32(1, state);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int state = this.state;
        // Example: state 1 adds two bytes (tag 8 and value 1); state 0 adds nothing and the
        // message is empty.
        return state != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(1, state) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public RetrieveIMRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 returns at once; when WireFormatNano.parseUnknownField returns false the loop stops and returns what was
            // read so far.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // A later occurrence of field 1 overwrites an earlier one, since the value is
                    // assigned rather than merged.
                    this.state = input.readUInt32();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static RetrieveIMRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom reads the whole array into the new instance and reports malformed
        // bytes as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RetrieveIMRoomRsp(), data);
    }

    public static RetrieveIMRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RetrieveIMRoomRsp().mergeFrom(input);
    }
}
