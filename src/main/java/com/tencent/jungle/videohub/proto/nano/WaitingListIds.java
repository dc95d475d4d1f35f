/*
 * Protocol-buffer nano message holding one repeated uint32 field, number 1, kept as an int array.
 * Serialization writes each element unpacked under tag 8, and the size calculation mirrors that
 * layout. Parsing accepts both the unpacked form (tag 8) and the packed form (tag 10), appending
 * to any values the instance already holds.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListIds extends MessageNano {

    /**
     * Zero-length array shared by all callers and created on first use. It is volatile so the
     * double-checked initialization in emptyArray() publishes it correctly.
     */
    private static volatile WaitingListIds[] _emptyArray;

    /**
     * This class never sets it to null, but writeTo and computeSerializedSize still tolerate null.
     */
    public int[] listId;

    public static WaitingListIds[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListIds[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListIds() {
        clear();
    }

    public WaitingListIds clear() {
        listId = WireFormatNano.EMPTY_INT_ARRAY;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (listId != null && listId.length > 0) {
            for (int i = 0; i < listId.length; i++) {
                output.writeUInt32(1, listId[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (listId != null && listId.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < listId.length; i++) {
                dataSize += CodedOutputByteBufferNano
                        .computeUInt32SizeNoTag(listId[i]);
            }
            size += dataSize;
            // Field 1 with wire type 0 has tag 8, which encodes in one byte, so each element adds
            // one tag byte. For {1, 300}: the varints take 1+2 = 3 bytes, plus 2 tag bytes, for 5
            // in total.
            size += 1 * listId.length;
        }
        return size;
    }

    @Override
    public WaitingListIds mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips other fields; a false result (an end-group tag) ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Counts the consecutive tag-8 values, the current one included, without
                    // consuming them, so the array grows only once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // New values go after the existing ones: with listId {5} and two incoming
                    // values, newArray has length 3 and the reads fill indexes 1 and 2.
                    int i = listId == null ? 0 : listId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(listId, 0, newArray, 0, i);
                    }
                    // input.readTag() consumes the tag between consecutive values; the last value is
                    // read outside the loop so the tag after it stays for the switch.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt32();
                    listId = newArray;
                    break;
                }
                // Tag 10 is field 1 with the length-delimited wire type, the packed form.
                case 10: {
                    int length = input.readRawVarint32();
                    // Confines reads to the packed payload; popLimit restores the outer limit
                    // afterwards.
                    int limit = input.pushLimit(length);
                    // count the packed varints first, then rewind and read them
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = listId == null ? 0 : listId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(listId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readUInt32();
                        i++;
                    }
                    listId = newArray;
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    public static WaitingListIds parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh, empty instance.
        return MessageNano.mergeFrom(new WaitingListIds(), data);
    }

    public static WaitingListIds parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new WaitingListIds().mergeFrom(input);
    }
}
