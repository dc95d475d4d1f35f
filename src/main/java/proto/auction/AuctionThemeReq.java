/*
 * A message with no fields. Its encoded form is empty, and parsing skips every field it meets
 * until the input ends, so any bytes decode to an instance that holds nothing.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuctionThemeReq extends MessageNano {
    private static volatile AuctionThemeReq[] _emptyArray;

    public static AuctionThemeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionThemeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionThemeReq() {
        clear();
    }

    public AuctionThemeReq clear() {
        // Only the cached size needs resetting, since there are no fields.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes nothing of its own.
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Adds nothing to the base size.
        return super.computeSerializedSize();
    }

    public AuctionThemeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Every tag is unknown here and skipped. An end-group tag returns early.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Still validates the wire format of the skipped fields. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static AuctionThemeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuctionThemeReq(), data);
    }

    /**
     * Consumes fields from the stream until tag 0 and keeps none of them.
     */
    public static AuctionThemeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuctionThemeReq().mergeFrom(input);
    }
}
