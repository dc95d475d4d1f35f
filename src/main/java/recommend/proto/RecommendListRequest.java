/*
 * Holds a paging request of two unsigned 32-bit numbers: offset as field 1 and limit as field 2.
 * It converts the request to and from the protobuf wire format through the nano runtime. A caller
 * sets the public fields, and the runtime sizes the message with computeSerializedSize and then
 * calls writeTo. parseFrom builds a cleared instance and runs mergeFrom over the input. Both
 * fields treat zero as unset, so a zero is never written and reads back as zero.
 */
package recommend.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecommendListRequest extends MessageNano {
    /**
     * Shared zero-length array, created once on the first emptyArray call under the runtime's
     * lazy-init lock. Being volatile lets the double check in emptyArray see it fully built.
     */
    private static volatile RecommendListRequest[] _emptyArray;
    public int offset;
    public int limit;

    public static RecommendListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecommendListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecommendListRequest() {
        clear();
    }

    public RecommendListRequest clear() {
        this.offset = 0;
        this.limit = 0;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // fields have changed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.offset != 0) {
            output.writeUInt32(1, this.offset);
        }
        if (this.limit != 0) {
            output.writeUInt32(2, this.limit);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.offset);
        }
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.limit);
        }
        return size;
    }

    public RecommendListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, so parsing stops there.
                case 0:
                    return this;
                // A tag is (field << 3) | wire type. Tag 8 is field 1 as a varint, and 16 below is
                // field 2 the same way.
                case 8:
                    this.offset = input.readUInt32();
                    break;
                case 16:
                    this.limit = input.readUInt32();
                    break;
                // Unknown fields are skipped so that extra data from a sender does not stop
                // parsing. parseUnknownField returns false on an end-group tag, which ends this
                // message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecommendListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecommendListRequest(), data);
    }

    public static RecommendListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecommendListRequest().mergeFrom(input);
    }
}
