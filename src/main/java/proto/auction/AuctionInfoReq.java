/*
 * Carries one room id, field 1 as an unsigned 32-bit varint, and converts it to and from protobuf
 * wire bytes through the nano runtime: writeTo and computeSerializedSize must agree on what is
 * written, and mergeFrom reads tags until the input ends.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuctionInfoReq extends MessageNano {
    /**
     * Zero-length array created once on first use and shared by every caller of emptyArray.
     */
    private static volatile AuctionInfoReq[] _emptyArray;
    public int roomId;

    public static AuctionInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionInfoReq() {
        clear();
    }

    public AuctionInfoReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A room id of 0 is not written, so it is indistinguishable from an absent one.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo so the size used for length prefixes matches the bytes
        // written.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public AuctionInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint (1 << 3 | 0).
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // Skips any other field. An end-group tag returns early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static AuctionInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuctionInfoReq(), data);
    }

    /**
     * Parses from the current stream position until tag 0.
     */
    public static AuctionInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuctionInfoReq().mergeFrom(input);
    }
}
