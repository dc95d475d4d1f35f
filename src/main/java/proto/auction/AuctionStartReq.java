/*
 * Carries a start request of five fields: room id, theme, start price, price increment and
 * duration, numbered 1 to 5 in that order. writeTo emits only fields that are non-zero or
 * non-empty, computeSerializedSize repeats the same tests to report the byte count, and mergeFrom
 * fills the fields back in from tags until the input ends. Integer fields travel as unsigned
 * 32-bit varints, and the theme travels as a length-delimited string.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuctionStartReq extends MessageNano {
    private static volatile AuctionStartReq[] _emptyArray;
    public int roomId;
    /**
     * Must not be null when writeTo or computeSerializedSize runs, because both call equals on it
     * directly. clear and mergeFrom always leave it non-null.
     */
    public String theme;
    public int startPrice;
    /**
     * Field 4. AuctionInfo carries its own step value as field 3.
     */
    public int priceIncrement;
    public int duration;

    public static AuctionStartReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionStartReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionStartReq() {
        clear();
    }

    public AuctionStartReq clear() {
        this.roomId = 0;
        // Empty string rather than null, so the equals calls in writeTo and computeSerializedSize
        // can run right after construction.
        this.theme = "";
        this.startPrice = 0;
        this.priceIncrement = 0;
        this.duration = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        // An empty theme is not written and reads back as an empty string.
        if (!this.theme.equals("")) {
            output.writeString(2, this.theme);
        }
        if (this.startPrice != 0) {
            output.writeUInt32(3, this.startPrice);
        }
        if (this.priceIncrement != 0) {
            output.writeUInt32(4, this.priceIncrement);
        }
        // A zero duration is omitted. A reader then gets 0 from clear, the same as an explicit 0.
        if (this.duration != 0) {
            output.writeUInt32(5, this.duration);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        // Must apply the same emptiness test as writeTo so the reported size matches the bytes
        // written.
        if (!this.theme.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.theme);
        }
        if (this.startPrice != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.startPrice);
        }
        if (this.priceIncrement != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.priceIncrement);
        }
        if (this.duration != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.duration);
        }
        return size;
    }

    public AuctionStartReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18:
                    this.theme = input.readString();
                    break;
                // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints (field << 3 | 0).
                case 24:
                    this.startPrice = input.readUInt32();
                    break;
                case 32:
                    this.priceIncrement = input.readUInt32();
                    break;
                case 40:
                    this.duration = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped. A false return ends parsing early.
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
    public static AuctionStartReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuctionStartReq(), data);
    }

    /**
     * Reads from the current position until tag 0.
     */
    public static AuctionStartReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuctionStartReq().mergeFrom(input);
    }
}
