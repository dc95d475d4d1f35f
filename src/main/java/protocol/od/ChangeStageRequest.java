/*
 * Carries a room id and a stage number as fields 1 and 2 of a protobuf nano message, both unsigned
 * 32-bit varints. A sender fills the two public fields and serializes. writeTo omits zero values,
 * and computeSerializedSize counts exactly the bytes that writeTo emits. On receipt, mergeFrom
 * overwrites the fields tag by tag until the input ends, so a stage of 0 and a missing stage read
 * the same.
 */
package protocol.od;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangeStageRequest extends MessageNano {
    private static volatile ChangeStageRequest[] _emptyArray;
    public int roomId;
    public int stage;

    public static ChangeStageRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeStageRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeStageRequest() {
        clear();
    }

    public ChangeStageRequest clear() {
        this.roomId = 0;
        this.stage = 0;
        // Marks the cached size as unknown so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.stage != 0) {
            output.writeUInt32(2, this.stage);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A roomId of 300 costs three bytes: one tag byte and a two-byte varint, since 300 is more
        // than the 127 that one varint byte holds.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.stage != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.stage);
        }
        return size;
    }

    public ChangeStageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.stage = input.readUInt32();
                    break;
                default:
                    // Fields with other numbers are skipped and dropped. The loop only stops early
                    // on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ChangeStageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeStageRequest(), data);
    }

    /**
     * Reads until the stream's end or an end-group tag. Every remaining field is consumed, so a
     * caller sharing the stream with other data must bound it first.
     */
    public static ChangeStageRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeStageRequest().mergeFrom(input);
    }
}
