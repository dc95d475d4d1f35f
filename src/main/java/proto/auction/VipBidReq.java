/*
 * Carries a room id and a price in a two-field protobuf message. The fields follow the usual nano
 * path: writeTo and computeSerializedSize skip zero values under matching conditions, and
 * mergeFrom maps varint tags 8 and 16 back to the fields.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VipBidReq extends MessageNano {
    private static volatile VipBidReq[] _emptyArray;
    public int roomId;
    /**
     * Written as uint32 from a Java int. A negative price takes 5 varint bytes, and readUInt32
     * returns the same int bits.
     */
    public int price;

    public static VipBidReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipBidReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipBidReq() {
        clear();
    }

    public VipBidReq clear() {
        this.roomId = 0;
        this.price = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.price != 0) {
            output.writeUInt32(2, this.price);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.price != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.price);
        }
        return size;
    }

    /**
     * Merges into the current state: fields absent from the input keep their current values. Call
     * clear first when reusing an instance for a fresh message.
     */
    public VipBidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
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

    public static VipBidReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VipBidReq(), data);
    }

    public static VipBidReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VipBidReq().mergeFrom(input);
    }
}
