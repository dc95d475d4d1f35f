/*
 * Holds a repeated list of AnchorInfo messages (field 1) and an unsigned count (field 2), and
 * converts them to and from the protobuf nano wire format. Serialization goes through MessageNano,
 * which uses computeSerializedSize to size the output and writeTo to emit the fields in
 * field-number order. parseFrom creates a fresh instance and hands it to mergeFrom, which reads
 * tags until end of input. Because mergeFrom appends anchors rather than replacing them, parsing
 * into an instance that already holds data combines the two.
 */
package liveattention.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveAttentionResponse extends MessageNano {
    /**
     * A single zero-length array shared by all callers. It is volatile so that the double-checked
     * test in emptyArray sees a fully built array.
     */
    private static volatile LiveAttentionResponse[] _emptyArray;
    public AnchorInfo[] anchors;
    public int total;

    public static LiveAttentionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveAttentionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveAttentionResponse() {
        clear();
    }

    public LiveAttentionResponse clear() {
        // Starting from the shared empty array instead of null means writeTo and the append path
        // in mergeFrom see length 0 without allocating a new array for each message.
        this.anchors = AnchorInfo.emptyArray();
        this.total = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so fewer anchors can reach the wire than anchors.length reports.
        if (this.anchors != null && this.anchors.length > 0) {
            for (int i = 0; i < this.anchors.length; i++) {
                AnchorInfo element = this.anchors[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // A zero total is not written, and parsing leaves total at 0, so zero and absent read back
        // the same.
        if (this.total != 0) {
            output.writeUInt32(2, this.total);
        }
        super.writeTo(output);
    }

    /**
     * This must test the same fields under the same conditions as writeTo, or the buffer sized
     * from this sum will not match the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchors != null && this.anchors.length > 0) {
            for (int i = 0; i < this.anchors.length; i++) {
                AnchorInfo element = this.anchors[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
        }
        return size;
    }

    public LiveAttentionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, and case 0 then ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 (1 << 3) with wire type 2. This counts the current record
                    // and the tag-10 records that immediately follow it, without consuming them.
                    // Example: with 2 anchors already held and a run of 3, the new array has 5
                    // slots and indices 2 to 4 are filled here.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.anchors == null ? 0 : this.anchors.length;
                    AnchorInfo[] newArray = new AnchorInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.anchors, 0, newArray, 0, i);
                    }
                    // The readTag between elements consumes the next repeated tag 10. The last
                    // element is read after the loop, so the tag that follows the run is left for
                    // the top of the while loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AnchorInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AnchorInfo();
                    input.readMessage(newArray[i]);
                    // The old anchors are copied ahead of the new ones, so merging the same bytes
                    // twice doubles the list.
                    this.anchors = newArray;
                    break;
                }
                // Tag 16 is field 2 as a varint, and a later occurrence overwrites an earlier one.
                case 16:
                    this.total = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped and not stored, so re-serializing drops them. A
                    // false return stops parsing and keeps what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LiveAttentionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException from
        // MessageNano.mergeFrom.
        return MessageNano.mergeFrom(new LiveAttentionResponse(), data);
    }

    public static LiveAttentionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        // All remaining input in the stream is read as this one message.
        return new LiveAttentionResponse().mergeFrom(input);
    }
}
