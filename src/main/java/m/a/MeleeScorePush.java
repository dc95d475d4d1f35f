// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Wraps a single MeleeScoreInfo as length-delimited field 1.
 */
public final class MeleeScorePush extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeScorePush[] _emptyArray;
    public MeleeScoreInfo scoreInfo;

    public static MeleeScorePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeScorePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeScorePush() {
        clear();
    }

    public MeleeScorePush clear() {
        this.scoreInfo = null;
        // -1 invalidates the cached size.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // With a null scoreInfo the message body is 0 bytes. Otherwise it is tag 0x0A, a length
        // varint, and the encoded MeleeScoreInfo.
        if (this.scoreInfo != null) output.writeMessage(1, this.scoreInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must match writeTo: a null field adds nothing, and a non-null one adds its tag,
        // length and body.
        if (this.scoreInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.scoreInfo);
        return size;
    }

    public MeleeScorePush mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated field-1 records merge into one MeleeScoreInfo rather than replacing
                    // it.
                    if (this.scoreInfo == null) this.scoreInfo = new MeleeScoreInfo();
                    input.readMessage(this.scoreInfo);
                    break;
                default:
                    // Unknown tags are skipped and not kept. A false return stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeScorePush parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeScorePush(), data);
    }
}
