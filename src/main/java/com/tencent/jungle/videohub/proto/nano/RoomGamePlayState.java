/*
 * Holds a room id and a list of RoomGamePlayStateItem messages as protobuf nano fields 1 and 2;
 * RoomConfig embeds it as its own field 2. Each list item is written as a separate length-prefixed
 * field-2 entry. Parsing appends entries by building a larger copy of the current array. The list
 * starts as the shared empty array from RoomGamePlayStateItem.emptyArray.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomGamePlayState extends MessageNano {
    private static volatile RoomGamePlayState[] _emptyArray;
    public int roomId;
    public RoomGamePlayStateItem[] items;

    public static RoomGamePlayState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomGamePlayState[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomGamePlayState() {
        clear();
    }

    public RoomGamePlayState clear() {
        this.roomId = 0;
        this.items = RoomGamePlayStateItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        // Null and empty arrays both write nothing for field 2; null elements are skipped, so they
        // vanish after a round trip.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                RoomGamePlayStateItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        // Each non-null item adds its tag, its length varint and its own serialized size, the same
        // entries writeTo emits.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                RoomGamePlayStateItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public RoomGamePlayState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 18: {
                    // The count includes the tag just read, so it is at least 1; for two
                    // back-to-back item entries it is 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.items == null ? 0 : this.items.length;
                    RoomGamePlayStateItem[] newArray = new RoomGamePlayStateItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Reads all but the last new entry, each followed by readTag to consume the
                    // next field-18 tag that the count found. For example, with one existing item
                    // and two new ones, slots 1 and 2 are filled, with one readTag between them.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomGamePlayStateItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last entry is read without a following readTag, so the outer loop's
                    // readTag sees whatever field comes next. Because arrayLength is at least 1, i
                    // here is the final slot.
                    newArray[i] = new RoomGamePlayStateItem();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every new entry has been read, so an
                    // exception from readMessage leaves the old array in place.
                    this.items = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomGamePlayState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomGamePlayState(), data);
    }

    public static RoomGamePlayState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomGamePlayState().mergeFrom(input);
    }
}
