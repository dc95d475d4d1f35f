// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class a_2 extends com.google.protobuf.nano.MessageNano {
    private static volatile a_2[] _emptyArray;
    public int a;
    public long b;

    public static a_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new a_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public a_2() {
        clear();
    }

    public a_2 clear() {
        this.a = 0;
        this.b = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.a != 0) output.writeUInt32(1, this.a);
        if (this.b != 0L) output.writeUInt64(2, this.b);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.a);
        if (this.b != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.b);
        return size;
    }

    public a_2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.readUInt32();
                    break;
                case 16:
                    this.b = input.readUInt64();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static a_2 a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new a_2(), data);
    }
}
