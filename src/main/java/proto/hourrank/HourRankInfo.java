/*
 * Describes an hourly ranking entry with a refresh interval, a host id, a rank, a 64-bit score and
 * a heat value, all as unsigned varints. writeTo emits the non-zero fields in field-number order 1
 * to 5, and computeSerializedSize adds up the same fields under the same tests. mergeFrom accepts
 * them in any order. Parsing overwrites each field when its tag appears and skips tags it does not
 * know.
 */
package proto.hourrank;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HourRankInfo extends MessageNano {
    private static volatile HourRankInfo[] _emptyArray;
    public int refreshInterval;
    public int hostId;
    public int rank;
    /**
     * The only 64-bit field here, so it uses the uint64 calls while the other four use uint32.
     */
    public long score;
    public int heat;

    public static HourRankInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HourRankInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public HourRankInfo() {
        clear();
    }

    public HourRankInfo clear() {
        this.refreshInterval = 0;
        this.hostId = 0;
        this.rank = 0;
        this.score = 0L;
        this.heat = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.refreshInterval != 0) {
            output.writeUInt32(1, this.refreshInterval);
        }
        if (this.hostId != 0) {
            output.writeUInt32(2, this.hostId);
        }
        if (this.rank != 0) {
            output.writeUInt32(3, this.rank);
        }
        if (this.score != 0L) {
            // A score of 0 is left out entirely. A score of 1 costs 2 bytes: tag 32 and a one-byte
            // varint.
            output.writeUInt64(4, this.score);
        }
        if (this.heat != 0) {
            output.writeUInt32(5, this.heat);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.refreshInterval != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.refreshInterval);
        }
        if (this.hostId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.hostId);
        }
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.rank);
        }
        if (this.score != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.score);
        }
        if (this.heat != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.heat);
        }
        return size;
    }

    public HourRankInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.refreshInterval = input.readUInt32();
                    break;
                case 16:
                    this.hostId = input.readUInt32();
                    break;
                // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints, computed as field number
                // times 8.
                case 24:
                    this.rank = input.readUInt32();
                    break;
                case 32:
                    this.score = input.readUInt64();
                    break;
                case 40:
                    this.heat = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The new instance starts from clear(), so any field absent from data stays 0.
     */
    public static HourRankInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HourRankInfo(), data);
    }

    public static HourRankInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HourRankInfo().mergeFrom(input);
    }
}
