// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class n_2 extends com.google.protobuf.nano.MessageNano {
    private static volatile n_2[] _emptyArray;
    public a_2 a;
    public a_2 b;
    public long c;
    public int d;
    public int f;

    public static n_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new n_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public n_2() {
        clear();
    }

    public n_2 clear() {
        this.a = null;
        this.b = null;
        this.c = 0L;
        this.d = 0;
        this.f = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.a != null) output.writeMessage(1, this.a);
        if (this.b != null) output.writeMessage(2, this.b);
        if (this.c != 0L) output.writeUInt64(3, this.c);
        if (this.d != 0) output.writeUInt32(4, this.d);
        if (this.f != 0) output.writeUInt32(5, this.f);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.a);
        if (this.b != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.b);
        if (this.c != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, this.c);
        if (this.d != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.d);
        if (this.f != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.f);
        return size;
    }

    public n_2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.a == null) this.a = new a_2();
                    input.readMessage(this.a);
                    break;
                case 18:
                    if (this.b == null) this.b = new a_2();
                    input.readMessage(this.b);
                    break;
                case 24:
                    this.c = input.readUInt64();
                    break;
                case 32:
                    this.d = input.readUInt32();
                    break;
                case 40:
                    this.f = input.readUInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static n_2 a(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new n_2(), data);
    }

    public static final class a_2 extends com.google.protobuf.nano.MessageNano {
        private static volatile a_2[] _emptyArray;
        public int a;
        public int b;
        public int c;
        public int d;
        public long e;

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
            this.b = 0;
            this.c = 0;
            this.d = 0;
            this.e = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.a != 0) output.writeUInt32(1, this.a);
            if (this.b != 0) output.writeUInt32(2, this.b);
            if (this.c != 0) output.writeUInt32(3, this.c);
            if (this.d != 0) output.writeUInt32(4, this.d);
            if (this.e != 0L) output.writeUInt64(5, this.e);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.a != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.a);
            if (this.b != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.b);
            if (this.c != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.c);
            if (this.d != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.d);
            if (this.e != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(5, this.e);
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
                        this.b = input.readUInt32();
                        break;
                    case 24:
                        this.c = input.readUInt32();
                        break;
                    case 32:
                        this.d = input.readUInt32();
                        break;
                    case 40:
                        this.e = input.readUInt64();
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
}
