/*
 * Pairs a 64-bit user id with a 32-bit price in a protobuf message. Both fields are unsigned
 * varints and are left out of the output when zero. The size and write methods test the same
 * conditions. Parsing overwrites a field each time its tag appears.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TopBidder extends MessageNano {
    private static volatile TopBidder[] _emptyArray;
    /**
     * Sent as uint64. A Java long with the high bit set is still written as a 10-byte varint and
     * read back to the same bits.
     */
    public long uid;
    public int price;

    public static TopBidder[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TopBidder[0];
                }
            }
        }
        return _emptyArray;
    }

    public TopBidder() {
        clear();
    }

    public TopBidder clear() {
        this.uid = 0L;
        this.price = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (this.price != 0) {
            output.writeUInt32(2, this.price);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.price != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.price);
        }
        return size;
    }

    public TopBidder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If the tag repeats, the last value read wins.
                    this.uid = input.readUInt64();
                    break;
                case 16:
                    this.price = input.readUInt32();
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
     * This byte-array form also requires that parsing stopped on tag 0. Input that ends at a stray
     * end-group tag throws InvalidProtocolBufferNanoException, while the stream form below just
     * returns.
     */
    public static TopBidder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TopBidder(), data);
    }

    public static TopBidder parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TopBidder().mergeFrom(input);
    }
}
