// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class s extends com.google.protobuf.nano.MessageNano {
    private static volatile s[] _emptyArray;
    public int a;
    public q_2[] b;
    public int c;
    public q_2[] d;

    public static s[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new s[0];
                }
            }
        }
        return _emptyArray;
    }

    public s() {
        clear();
    }

    public s clear() {
        this.a = 0;
        this.b = q_2.emptyArray();
        this.c = 0;
        this.d = q_2.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.a != 0) output.writeUInt32(1, this.a);
        if (this.b != null) for (q_2 v : this.b) if (v != null) output.writeMessage(2, v);
        if (this.c != 0) output.writeUInt32(3, this.c);
        if (this.d != null) for (q_2 v : this.d) if (v != null) output.writeMessage(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.a);
        if (this.b != null) for (q_2 v : this.b) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, v);
        if (this.c != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.c);
        if (this.d != null) for (q_2 v : this.d) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        return size;
    }

    public s mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.readUInt32();
                    break;
                case 18:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.b == null ? 0 : this.b.length;
                    q_2[] arr = new q_2[i + len];
                    if (i != 0) System.arraycopy(this.b, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new q_2();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.b = arr;
                }
                    break;
                case 24:
                    this.c = input.readUInt32();
                    break;
                case 34:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.d == null ? 0 : this.d.length;
                    q_2[] arr = new q_2[i + len];
                    if (i != 0) System.arraycopy(this.d, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new q_2();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.d = arr;
                }
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static s a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new s(), data);
    }
}
