/*
 * Nano protobuf message holding roomId as field 1 (uint32) and a repeated SeqInfo list as field 2.
 * writeTo and computeSerializedSize walk the same fields in the same order and skip the same
 * values, which keeps the length prefixes the library writes in step with the bytes. mergeFrom
 * appends each run of field 2 entries to any list already present rather than replacing it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CommHeartbeatReq extends MessageNano {
    private static volatile CommHeartbeatReq[] _emptyArray;
    public int roomId;
    public SeqInfo[] seqInfos;

    public static CommHeartbeatReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommHeartbeatReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommHeartbeatReq() {
        clear();
    }

    public CommHeartbeatReq clear() {
        this.roomId = 0;
        // Shared empty array rather than null, so writers and readers see zero elements without a
        // null case.
        this.seqInfos = SeqInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.seqInfos != null && this.seqInfos.length > 0) {
            for (int i = 0; i < this.seqInfos.length; i++) {
                SeqInfo element = this.seqInfos[i];
                // Null slots are skipped, so a sparse array still encodes; elements are written in
                // array order.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.seqInfos != null && this.seqInfos.length > 0) {
            for (int i = 0; i < this.seqInfos.length; i++) {
                SeqInfo element = this.seqInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public CommHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // getRepeatedFieldArrayLength counts this entry and the tag-18 entries that
                // directly follow it, then rewinds. E.g. two existing items and three consecutive
                // entries give a five-slot array: slots 0 and 1 are copied and slots 2 to 4 are
                // parsed.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.seqInfos == null ? 0 : this.seqInfos.length;
                    SeqInfo[] newArray = new SeqInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.seqInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SeqInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the next entry's tag, which the count guarantees is 18, so
                        // readMessage starts at that entry's length.
                        input.readTag();
                    }
                    // The last entry is read outside the loop with no readTag, which leaves the
                    // tag that follows for the outer loop's readTag.
                    newArray[i] = new SeqInfo();
                    input.readMessage(newArray[i]);
                    this.seqInfos = newArray;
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

    public static CommHeartbeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommHeartbeatReq(), data);
    }

    /**
     * Used for nested reads; merges into a new instance until the end of input.
     */
    public static CommHeartbeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommHeartbeatReq().mergeFrom(input);
    }
}
