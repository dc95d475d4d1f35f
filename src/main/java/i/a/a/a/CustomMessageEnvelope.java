/*
 * Encodes and decodes, with the protobuf nano runtime, a two-field envelope for custom IM
 * messages. Only fields differing from their defaults are written, and computeSerializedSize
 * follows the same conditions so the size matches what writeTo emits. mergeFrom reads tags until
 * the end of the input and skips unknown fields.
 */
package i.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The envelope of a custom IM message: a format version (field 1; the app reads 1000) and the
 * body (field 2; UTF-8 JSON for version 1000).
 */
public final class CustomMessageEnvelope extends MessageNano {
    public int version;
    public byte[] body = WireFormatNano.EMPTY_BYTES;

    public CustomMessageEnvelope() {
        cachedSize = -1;
    }

    /**
     * Any parse failure surfaces as a fresh InvalidProtocolBufferNanoException that carries only
     * the original message, not the original exception as its cause.
     */
    public static CustomMessageEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        try {
            return MessageNano.mergeFrom(new CustomMessageEnvelope(), data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new InvalidProtocolBufferNanoException(e.getMessage());
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A version of 0 is not written and reads back as 0. Version 1000 costs 3 bytes, 1 tag
        // byte plus a 2-byte varint; a negative version is sign-extended by writeInt32 to a
        // 10-byte varint, 11 bytes in all.
        if (version != 0) {
            output.writeInt32(1, version);
        }
        // body must not be null, since its length is read here; setting it to
        // WireFormatNano.EMPTY_BYTES leaves field 2 out.
        if (body.length != 0) {
            output.writeBytes(2, body);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, version);
        }
        if (body.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, body);
        }
        return size;
    }

    @Override
    public CustomMessageEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // readTag returns 0 at the end of the input, which ends the loop; if a field appears
        // twice, the later value replaces the earlier one.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    version = input.readInt32();
                    break;
                case 18:
                    body = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
