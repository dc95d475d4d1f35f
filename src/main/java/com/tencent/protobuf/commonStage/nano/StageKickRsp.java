/*
 * Holds an optional StageInfo as embedded message field 1 and converts it to and from the nano
 * wire format. An absent field is represented by null, and parsing merges every field-1 record it
 * meets into one lazily created StageInfo.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StageKickRsp extends MessageNano {
    private static volatile StageKickRsp[] _emptyArray;
    /**
     * Null when the field was absent from the input, so callers must check before reading it.
     */
    public StageInfo stageInfo;

    public static StageKickRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StageKickRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageKickRsp() {
        clear();
    }

    public StageKickRsp clear() {
        stageInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (stageInfo != null) {
            output.writeMessage(1, stageInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The nested size already includes StageInfo's own tags and its seat records; this total
        // adds field 1's tag and a length varint around it.
        if (stageInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, stageInfo);
        }
        return size;
    }

    @Override
    public StageKickRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (stageInfo == null) {
                        stageInfo = new StageInfo();
                    }
                    input.readMessage(stageInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Returns early only when the library reports a group-end tag; other
                        // unknown fields are skipped and discarded.
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageKickRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StageKickRsp(), data);
    }

    /**
     * Parses from the stream's current position into a new instance, consuming input until tag 0
     * or a group end.
     */
    public static StageKickRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StageKickRsp().mergeFrom(input);
    }
}
