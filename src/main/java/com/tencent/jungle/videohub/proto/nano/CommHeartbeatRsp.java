/*
 * Holds a heartbeat reply in protobuf nano form, an int32 field 1 and a repeated SeqInfo field 2,
 * and converts it to and from wire bytes. writeTo and computeSerializedSize walk the same fields
 * in the same order. mergeFrom reads tags until input ends and appends incoming SeqInfo entries to
 * any already held.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CommHeartbeatRsp extends MessageNano {
    /**
     * Built lazily; volatile plus the library lock make the double-checked init publish one shared
     * instance.
     */
    private static volatile CommHeartbeatRsp[] _emptyArray;
    public int heartbeatTime;
    public SeqInfo[] seqInfos;

    public static CommHeartbeatRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommHeartbeatRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommHeartbeatRsp() {
        clear();
    }

    public CommHeartbeatRsp clear() {
        this.heartbeatTime = 0;
        this.seqInfos = SeqInfo.emptyArray();
        // -1 marks the size as unknown so it is recomputed after fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when zero.
        output.writeInt32(1, this.heartbeatTime);
        if (this.seqInfos != null && this.seqInfos.length > 0) {
            for (int i = 0; i < this.seqInfos.length; i++) {
                SeqInfo element = this.seqInfos[i];
                // Null slots are skipped, so fewer entries may be encoded than the array holds.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo emits, zero field 1 included and null elements excluded.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.heartbeatTime);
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

    @Override
    public CommHeartbeatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0); 18 is field 2 length-delimited (2 << 3 |
            // 2).
            if (tag == 8) {
                this.heartbeatTime = input.readInt32();
            } else if (tag != 18) {
                // Unknown tags are skipped; a false result stops parsing.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Example: 2 entries held and 3 incoming give 5 slots; slots 0-1 are copied, 2-3
                // read in the loop, slot 4 read last.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.seqInfos == null ? 0 : this.seqInfos.length;
                SeqInfo[] newArray = new SeqInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.seqInfos, 0, newArray, 0, i);
                }
                // every element but the last is followed by the next repeated tag
                while (i < newArray.length - 1) {
                    newArray[i] = new SeqInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // No tag is consumed after the last entry, so the outer readTag sees what follows.
                newArray[i] = new SeqInfo();
                input.readMessage(newArray[i]);
                this.seqInfos = newArray;
            }
        }
    }

    public static CommHeartbeatRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommHeartbeatRsp(), data);
    }

    public static CommHeartbeatRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CommHeartbeatRsp().mergeFrom(input);
    }
}
