/*
 * Holds a repeated list of LoveAnchorInfo messages under field 1 and converts it to and from the
 * protobuf nano wire format. clear() resets the list to the shared empty array and marks the
 * cached size stale. writeTo and computeSerializedSize walk the same elements and skip the same
 * null entries, so the size they report matches the bytes written. mergeFrom appends parsed
 * elements after any already present rather than replacing them, and both parseFrom helpers start
 * from a freshly cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLoveAnchorInfoRsp extends MessageNano {
    /**
     * volatile so that threads reading the array without locking see it fully built after
     * emptyArray() creates it inside the lock.
     */
    private static volatile GetLoveAnchorInfoRsp[] _emptyArray;
    public LoveAnchorInfo[] infoList;

    public static GetLoveAnchorInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLoveAnchorInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLoveAnchorInfoRsp() {
        clear();
    }

    public GetLoveAnchorInfoRsp clear() {
        this.infoList = LoveAnchorInfo.emptyArray();
        // -1 marks the serialized size as not computed, so the next size request recomputes it
        // after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.infoList != null && this.infoList.length > 0) {
            for (int i = 0; i < this.infoList.length; i++) {
                LoveAnchorInfo element = this.infoList[i];
                if (element != null) {
                    // Each non-null element is written as its own field-1 entry; null slots
                    // produce no bytes.
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.infoList != null && this.infoList.length > 0) {
            for (int i = 0; i < this.infoList.length; i++) {
                LoveAnchorInfo element = this.infoList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public GetLoveAnchorInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int i;
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive tag-10 entries starting at the current one, so the
                // array grows once per run instead of once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.infoList == null) {
                    i = 0;
                } else {
                    i = this.infoList.length;
                }
                // Example: 2 existing items and a run of 3 give an array of 5; slots 0-1 are
                // copied and slots 2-4 are parsed.
                LoveAnchorInfo[] newArray = new LoveAnchorInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.infoList, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new LoveAnchorInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The last slot is filled outside the loop, so input.readTag() is not called after it.
                newArray[i] = new LoveAnchorInfo();
                input.readMessage(newArray[i]);
                this.infoList = newArray;
            }
        }
    }

    public static GetLoveAnchorInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLoveAnchorInfoRsp(), data);
    }

    public static GetLoveAnchorInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLoveAnchorInfoRsp().mergeFrom(input);
    }
}
