// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SystemNotification extends com.google.protobuf.nano.MessageNano {
    private static volatile SystemNotification[] _emptyArray;
    /**
     * Field 1 as an unsigned varint. 0 is the default and is not written.
     */
    public int showSec;
    /**
     * Repeated nested message for field 2. A null entry is silently left out when writing and when
     * sizing.
     */
    public Element[] elments;
    /**
     * Field 3 string. Null and "" are both omitted.
     */
    public String jumpurl;
    public int id;

    public static SystemNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SystemNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public SystemNotification() {
        clear();
    }

    public SystemNotification clear() {
        this.showSec = 0;
        // Uses Element's shared empty array as the default, so an empty list serializes to
        // nothing.
        this.elments = Element.emptyArray();
        this.jumpurl = "";
        this.id = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.showSec != 0) output.writeUInt32(1, this.showSec);
        // Each non-null element gets its own field-2 tag, a length prefix and its bytes. Nulls are
        // skipped rather than failing.
        if (this.elments != null) for (Element v : this.elments) if (v != null) output.writeMessage(2, v);
        if (this.jumpurl != null && !this.jumpurl.equals("")) output.writeString(3, this.jumpurl);
        if (this.id != 0) output.writeUInt32(4, this.id);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.showSec != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.showSec);
        // Applies the same null filtering as writeTo. If the two differed, the cached size would
        // not match the bytes written.
        if (this.elments != null) for (Element v : this.elments) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, v);
        if (this.jumpurl != null && !this.jumpurl.equals("")) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.jumpurl);
        if (this.id != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.id);
        return size;
    }

    public SystemNotification mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.showSec = input.readUInt32();
                    break;
                case 18:
                {
                    // Counts the run of consecutive field-2 tags starting at this one, then
                    // rewinds, so the array is sized once for the whole run.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.elments == null ? 0 : this.elments.length;
                    Element[] arr = new Element[i + len];
                    // Keeps elements parsed earlier. For example, 1 existing element and a run of
                    // 2 give an array of 3.
                    if (i != 0) System.arraycopy(this.elments, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        // Each appended slot gets a fresh Element, filled by readMessage from its
                        // length-delimited bytes.
                        arr[i] = new Element();
                        input.readMessage(arr[i]);
                        // Reads the duplicate tag in front of the next element. The tag after the
                        // last element is left for the outer readTag.
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.elments = arr;
                }
                    break;
                case 26:
                    // 26 is field 3, length-delimited. A later occurrence replaces the string.
                    this.jumpurl = input.readString();
                    break;
                case 32:
                    // 32 is (4 << 3) | 0, meaning field 4 as a varint.
                    this.id = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped. An end-group tag returns false and stops the
                    // loop.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole buffer into a new notification. The library rejects data that ends mid-field.
     */
    public static SystemNotification parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SystemNotification(), data);
    }

    public static SystemNotification parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SystemNotification().mergeFrom(input);
    }
}
