/*
 * Packs two unsigned 64-bit user ids (fields 1 and 2), an unsigned 32-bit opType (field 3) and two
 * optional nested messages, StageInfo (field 4) and WaitingListInfo (field 5), into the nano wire
 * format. Scalars are omitted when they are 0, and nested messages when they are null. writeTo and
 * computeSerializedSize test the same conditions in the same field order, and mergeFrom dispatches
 * on the full tag, so a new field needs a branch in all three.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StageChangePush extends MessageNano {
    private static volatile StageChangePush[] _emptyArray;
    public long operatorUid;
    public long targetUid;
    /**
     * Held as an int with 0 meaning unset; its values are not interpreted in this class.
     */
    public int opType;
    public StageInfo stageInfo;
    public WaitingListInfo waitingList;

    public static StageChangePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StageChangePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageChangePush() {
        clear();
    }

    public StageChangePush clear() {
        operatorUid = 0L;
        targetUid = 0L;
        opType = 0;
        // Both nested messages reset to null, so a cleared message writes neither field 4 nor
        // field 5.
        stageInfo = null;
        waitingList = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (operatorUid != 0) {
            output.writeUInt64(1, operatorUid);
        }
        if (targetUid != 0) {
            output.writeUInt64(2, targetUid);
        }
        if (opType != 0) {
            output.writeUInt32(3, opType);
        }
        if (stageInfo != null) {
            output.writeMessage(4, stageInfo);
        }
        if (waitingList != null) {
            output.writeMessage(5, waitingList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo field by field; a condition added there without a matching one here
        // makes the reported size disagree with the written bytes.
        if (operatorUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, operatorUid);
        }
        if (targetUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, targetUid);
        }
        if (opType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, opType);
        }
        if (stageInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, stageInfo);
        }
        if (waitingList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, waitingList);
        }
        return size;
    }

    @Override
    public StageChangePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    operatorUid = input.readUInt64();
                    break;
                case 16:
                    targetUid = input.readUInt64();
                    break;
                // Tags follow field << 3 | wire type: 24 is field 3 as a varint, and 34 and 42 are
                // fields 4 and 5, both length-delimited.
                case 24:
                    opType = input.readUInt32();
                    break;
                case 34:
                    // Lazy allocation means input without field 4 leaves stageInfo null, so
                    // readers must check for null before use; repeated field-4 records merge into
                    // one instance.
                    if (stageInfo == null) {
                        stageInfo = new StageInfo();
                    }
                    input.readMessage(stageInfo);
                    break;
                case 42:
                    // Same rule as field 4: waitingList stays null unless a tag-42 record appears,
                    // and later records merge into the first.
                    if (waitingList == null) {
                        waitingList = new WaitingListInfo();
                    }
                    input.readMessage(waitingList);
                    break;
                default:
                    // Skips fields this class has no case for, without keeping them; a false
                    // return, meaning a group end, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageChangePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StageChangePush(), data);
    }

    public static StageChangePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StageChangePush().mergeFrom(input);
    }
}
