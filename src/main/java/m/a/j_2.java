// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class j_2 extends com.google.protobuf.nano.MessageNano {
    private static volatile j_2[] _emptyArray;
    public long a;
    public int b;
    public p_2[] c;
    public long d;
    public int e;
    public int g;
    public String h;

    public static j_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new j_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public j_2() {
        clear();
    }

    public j_2 clear() {
        this.a = 0L;
        this.b = 0;
        this.c = p_2.emptyArray();
        this.d = 0L;
        this.e = 0;
        this.g = 0;
        this.h = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.a != 0L) output.writeUInt64(1, this.a);
        if (this.b != 0) output.writeUInt32(2, this.b);
        if (this.c != null) for (p_2 v : this.c) if (v != null) output.writeMessage(3, v);
        if (this.d != 0L) output.writeUInt64(4, this.d);
        if (this.e != 0) output.writeUInt32(5, this.e);
        if (this.g != 0) output.writeUInt32(6, this.g);
        if (this.h != null && !this.h.equals("")) output.writeString(7, this.h);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.a);
        if (this.b != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.b);
        if (this.c != null) for (p_2 v : this.c) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.d != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.d);
        if (this.e != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.e);
        if (this.g != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.g);
        if (this.h != null && !this.h.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.h);
        return size;
    }

    public j_2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.readUInt64();
                    break;
                case 16:
                    this.b = input.readUInt32();
                    break;
                case 26:
                {
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.c == null ? 0 : this.c.length;
                    p_2[] arr = new p_2[i + len];
                    if (i != 0) System.arraycopy(this.c, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new p_2();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.c = arr;
                }
                    break;
                case 32:
                    this.d = input.readUInt64();
                    break;
                case 40:
                    this.e = input.readUInt32();
                    break;
                case 48:
                    this.g = input.readUInt32();
                    break;
                case 58:
                    this.h = input.readString();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static j_2 a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new j_2(), data);
    }
}
