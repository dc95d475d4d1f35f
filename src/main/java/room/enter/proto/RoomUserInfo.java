// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class RoomUserInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile RoomUserInfo[] _emptyArray;
    public String name;
    public boolean hasSecondIdentity;

    public static RoomUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomUserInfo() {
        clear();
    }

    public RoomUserInfo clear() {
        // name starts as "". It is written only when non-null and non-empty, so either null or ""
        // leaves field 1 out.
        this.name = "";
        this.hasSecondIdentity = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.name != null && !this.name.equals("")) output.writeString(1, this.name);
        // The boolean travels as an unsigned 32-bit varint in field 2. True is written as 1; false
        // is not written at all.
        if (this.hasSecondIdentity) output.writeUInt32(2, 1);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.name);
        // Mirrors writeTo. The value 1 fits in one varint byte, so a true flag adds two bytes
        // including its one-byte tag.
        if (this.hasSecondIdentity) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, 1);
        return size;
    }

    public RoomUserInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited.
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    // Tag 16 is field 2 as a varint. Any non-zero value counts as true, so a
                    // sender that writes 2 or more still sets the flag.
                    this.hasSecondIdentity = input.readUInt32() != 0;
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomUserInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomUserInfo(), data);
    }

    public static RoomUserInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RoomUserInfo().mergeFrom(input);
    }
}
