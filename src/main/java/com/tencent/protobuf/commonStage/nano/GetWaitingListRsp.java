/*
 * Carries an optional WaitingListInfo as embedded message field 1 in the nano wire format. Null
 * means the field is absent, so nothing is written and nothing is counted. Parsing allocates the
 * WaitingListInfo on the first field-1 record and merges any later ones into that same instance.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetWaitingListRsp extends MessageNano {
    private static volatile GetWaitingListRsp[] _emptyArray;
    public WaitingListInfo waitingList;

    public static GetWaitingListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWaitingListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWaitingListRsp() {
        clear();
    }

    public GetWaitingListRsp clear() {
        waitingList = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeMessage writes the tag, then the nested message's size, then its bytes, so the
        // nested message's size computation has to agree with what it writes.
        if (waitingList != null) {
            output.writeMessage(1, waitingList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (waitingList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, waitingList);
        }
        return size;
    }

    @Override
    public GetWaitingListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; readMessage limits the nested parse to the
                // record's declared length.
                case 10:
                    if (waitingList == null) {
                        waitingList = new WaitingListInfo();
                    }
                    input.readMessage(waitingList);
                    break;
                default:
                    // A false return means the tag ended a group, and the message built so far is
                    // returned.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetWaitingListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole buffer into a new instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetWaitingListRsp(), data);
    }

    public static GetWaitingListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetWaitingListRsp().mergeFrom(input);
    }
}
