/*
 * Carries a list of WaitingInfo groups as a protobuf nano message with a single repeated
 * submessage field. Serialization writes each non-null element under field 1, and the size
 * calculation counts the same elements, so the two loops must stay in step. Parsing grows the
 * array once per run of consecutive field-1 entries and keeps earlier entries, so merging twice
 * accumulates groups.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListInfo extends MessageNano {
    private static volatile WaitingListInfo[] _emptyArray;
    public WaitingInfo[] waitingInfos;

    public static WaitingListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListInfo() {
        clear();
    }

    public WaitingListInfo clear() {
        // Starts from the shared empty array so readers can loop over waitingInfos without a null
        // check.
        waitingInfos = WaitingInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (waitingInfos != null) {
            for (WaitingInfo element : waitingInfos) {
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
        if (waitingInfos != null) {
            for (WaitingInfo element : waitingInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public WaitingListInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 means field 1, length-delimited; each entry is a nested WaitingInfo.
                case 10: {
                    // Looks ahead for the number of consecutive tag-10 entries and then returns to
                    // the current position, so the array is sized before any element is read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing entries are kept, and new ones are appended after them.
                    int i = waitingInfos == null ? 0 : waitingInfos.length;
                    WaitingInfo[] newArray = new WaitingInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(waitingInfos, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new WaitingInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the following element; after the last element the
                        // tag is left for the outer loop.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new WaitingInfo();
                    input.readMessage(newArray[i]);
                    waitingInfos = newArray;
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

    public static WaitingListInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingListInfo(), data);
    }

    public static WaitingListInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingListInfo().mergeFrom(input);
    }
}
