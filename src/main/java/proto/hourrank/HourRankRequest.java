/*
 * Asks for hourly rank data by room id and host id in a two-field protobuf message. The room id is
 * a 32-bit varint and the host id a 64-bit varint, and each is written only when non-zero. Parsing
 * merges tags 8 and 16 into a fresh or existing instance.
 */
package proto.hourrank;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HourRankRequest extends MessageNano {
    private static volatile HourRankRequest[] _emptyArray;
    public int roomId;
    /**
     * Read and written as uint64, so it takes up to 10 varint bytes, unlike the 32-bit roomId.
     */
    public long hostId;

    public static HourRankRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HourRankRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HourRankRequest() {
        clear();
    }

    public HourRankRequest clear() {
        this.roomId = 0;
        this.hostId = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.hostId != 0L) {
            output.writeUInt64(2, this.hostId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.hostId != 0L) {
            // Example: hostId 1 adds 2 bytes (tag 16 plus the varint 0x01), and hostId 0 adds
            // nothing.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.hostId);
        }
        return size;
    }

    /**
     * Fields not in the input keep their prior values, so parsing into a reused instance without
     * clear() can mix old and new data.
     */
    public HourRankRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.hostId = input.readUInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HourRankRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HourRankRequest(), data);
    }

    /**
     * Reads until end of input or an end-group tag. Unlike the byte-array form, it does not check
     * which one stopped it.
     */
    public static HourRankRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HourRankRequest().mergeFrom(input);
    }
}
