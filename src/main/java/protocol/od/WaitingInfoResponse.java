// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class WaitingInfoResponse extends com.google.protobuf.nano.MessageNano {
    private static volatile WaitingInfoResponse[] _emptyArray;
    /**
     * A single nested WaitingInfo in field 1. Null means the field is absent.
     */
    public protocol.freeplay.WaitingInfo info;

    public static WaitingInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfoResponse() {
        clear();
    }

    public WaitingInfoResponse clear() {
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // An info with no content still writes tag 10 and a length of 0, so an empty info differs
        // on the wire from a null one.
        if (this.info != null) output.writeMessage(1, this.info);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        return size;
    }

    public WaitingInfoResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // An existing info is merged into, so its user lists grow with each further
                // field-1 entry rather than being replaced.
                case 10:
                    if (this.info == null) this.info = new protocol.freeplay.WaitingInfo();
                    input.readMessage(this.info);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingInfoResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingInfoResponse(), data);
    }

    /**
     * Reads from the stream until its end or an end-group tag, into a new zeroed response.
     */
    public static WaitingInfoResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new WaitingInfoResponse().mergeFrom(input);
    }
}
