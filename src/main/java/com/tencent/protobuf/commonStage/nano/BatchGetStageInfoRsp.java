/*
 * Holds a list of StageInfo messages as repeated field 1 and converts it to and from the protobuf
 * nano wire format. clear() resets the list to the shared empty array. writeTo and
 * computeSerializedSize walk the same elements under the same null checks, so the reported size
 * matches the bytes written. mergeFrom appends decoded entries to whatever the array already holds
 * instead of replacing it.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetStageInfoRsp extends MessageNano {
    /**
     * Lazily created zero-length array shared by every emptyArray() caller; volatile plus the
     * second null check inside the library lock make all threads see a single instance.
     */
    private static volatile BatchGetStageInfoRsp[] _emptyArray;
    public StageInfo[] stageInfos;

    public static BatchGetStageInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetStageInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetStageInfoRsp() {
        clear();
    }

    public BatchGetStageInfoRsp clear() {
        stageInfos = StageInfo.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (stageInfos != null) {
            // Null slots are skipped here and in computeSerializedSize alike; each non-null entry
            // becomes its own length-delimited record with field number 1.
            for (StageInfo element : stageInfos) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (stageInfos != null) {
            for (StageInfo element : stageInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public BatchGetStageInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag-10 records follow back to back, starting with the one
                    // just read, without consuming them. Example: 2 existing entries and 3 waiting
                    // records give an array of 5; slots 2 and 3 are read in the loop, each
                    // followed by readTag to step over the next record's tag, and slot 4 is read
                    // last with no readTag, so the outer loop picks up the following tag itself.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = stageInfos == null ? 0 : stageInfos.length;
                    StageInfo[] newArray = new StageInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(stageInfos, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new StageInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new StageInfo();
                    input.readMessage(newArray[i]);
                    stageInfos = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BatchGetStageInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetStageInfoRsp(), data);
    }

    public static BatchGetStageInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetStageInfoRsp().mergeFrom(input);
    }
}
