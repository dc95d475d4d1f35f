// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class i_2 extends com.google.protobuf.nano.MessageNano {
    private static volatile i_2[] _emptyArray;
    public j_2 a;

    public static i_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new i_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public i_2() {
        clear();
    }

    public i_2 clear() {
        this.a = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.a != null) output.writeMessage(1, this.a);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.a);
        return size;
    }

    public i_2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.a == null) this.a = new j_2();
                    input.readMessage(this.a);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static i_2 a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new i_2(), data);
    }
}
