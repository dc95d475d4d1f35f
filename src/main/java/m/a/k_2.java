// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class k_2 extends com.google.protobuf.nano.MessageNano {
    private static volatile k_2[] _emptyArray;
    public j_2 b;
    public s c;

    public static k_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new k_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public k_2() {
        clear();
    }

    public k_2 clear() {
        this.b = null;
        this.c = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.b != null) output.writeMessage(1, this.b);
        if (this.c != null) output.writeMessage(2, this.c);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.b != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.b);
        if (this.c != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.c);
        return size;
    }

    public k_2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.b == null) this.b = new j_2();
                    input.readMessage(this.b);
                    break;
                case 18:
                    if (this.c == null) this.c = new s();
                    input.readMessage(this.c);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static k_2 a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new k_2(), data);
    }
}
