// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

/**
 * Push message that can carry a channel context and waiting info, each as an optional nested
 * message.
 */
public final class PushPacket extends com.google.protobuf.nano.MessageNano {
    private static volatile PushPacket[] _emptyArray;
    public ChannelContext context;
    public WaitingInfo waitingInfo;

    public static PushPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushPacket[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushPacket() {
        clear();
    }

    public PushPacket clear() {
        // Null means the field is absent: writeTo and computeSerializedSize both skip a null
        // submessage.
        this.context = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A non-null but empty ChannelContext is still written, as tag 10 with a zero length, so
        // the receiver gets a non-null context.
        if (this.context != null) output.writeMessage(1, this.context);
        if (this.waitingInfo != null) output.writeMessage(2, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.context != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.context);
        if (this.waitingInfo != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.waitingInfo);
        return size;
    }

    public PushPacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing context is merged into, not replaced. Fields the new bytes omit
                    // keep their old values, and vipUsers grows by appending.
                    if (this.context == null) this.context = new ChannelContext();
                    input.readMessage(this.context);
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited, merged the same way as the context.
                    if (this.waitingInfo == null) this.waitingInfo = new WaitingInfo();
                    input.readMessage(this.waitingInfo);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PushPacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PushPacket(), data);
    }

    public static PushPacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PushPacket().mergeFrom(input);
    }
}
