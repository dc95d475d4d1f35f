/*
 * Holds room and game ids, a sequence number, a lianMaiState value, an rtmpUrl string and a
 * repeated list of StageSeatInfo as fields 1 to 6 in the nano wire format. Scalars are written
 * only when non-zero and the string only when non-empty; each non-null seat becomes its own
 * field-6 record. Several messages here embed it, so its encoded size feeds their length prefixes.
 * Parsing overwrites scalars and appends seats.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StageInfo extends MessageNano {
    private static volatile StageInfo[] _emptyArray;
    public long roomId;
    public int gameId;
    /**
     * Unsigned 64-bit field 3 kept in a signed long; 0 is both the default and the value that is
     * never written.
     */
    public long seq;
    public int lianMaiState;
    public String rtmpUrl;
    public StageSeatInfo[] seats;

    public static StageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageInfo() {
        clear();
    }

    public StageInfo clear() {
        roomId = 0L;
        gameId = 0;
        seq = 0L;
        lianMaiState = 0;
        // Must stay non-null, because writeTo and computeSerializedSize call rtmpUrl.equals
        // directly.
        rtmpUrl = "";
        // Starts from the shared empty array, so the seat loops in writeTo and
        // computeSerializedSize run zero times.
        seats = StageSeatInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0) {
            output.writeUInt64(1, roomId);
        }
        if (gameId != 0) {
            output.writeUInt32(2, gameId);
        }
        if (seq != 0) {
            output.writeUInt64(3, seq);
        }
        if (lianMaiState != 0) {
            output.writeUInt32(4, lianMaiState);
        }
        // Field 5 is skipped when the string is empty, so an empty URL and an absent field both
        // decode to the default set by clear().
        if (!rtmpUrl.equals("")) {
            output.writeString(5, rtmpUrl);
        }
        if (seats != null) {
            // Null seats are dropped from the output, so a decoded array can be shorter than the
            // one that was written.
            for (StageSeatInfo element : seats) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
        }
        if (gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, gameId);
        }
        if (seq != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, seq);
        }
        if (lianMaiState != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, lianMaiState);
        }
        if (!rtmpUrl.equals("")) {
            // computeStringSize counts the tag, the length varint and the UTF-8 byte length, not
            // the character count.
            size += CodedOutputByteBufferNano.computeStringSize(5, rtmpUrl);
        }
        if (seats != null) {
            for (StageSeatInfo element : seats) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public StageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readUInt64();
                    break;
                case 16:
                    gameId = input.readUInt32();
                    break;
                case 24:
                    seq = input.readUInt64();
                    break;
                case 32:
                    lianMaiState = input.readUInt32();
                    break;
                case 42:
                    rtmpUrl = input.readString();
                    break;
                case 50: {
                    // Counts back-to-back tag-50 records (field 6, length-delimited) from the
                    // current one without consuming them. Example: 1 seat already present and 2
                    // records waiting give an array of 3; slot 1 is read in the loop and readTag
                    // then skips the second record's tag, and slot 2 is read after the loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = seats == null ? 0 : seats.length;
                    StageSeatInfo[] newArray = new StageSeatInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(seats, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new StageSeatInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The final element is read outside the loop with no trailing readTag, because
                    // the tag after it belongs to whatever field comes next and the outer loop
                    // must read it.
                    newArray[i] = new StageSeatInfo();
                    input.readMessage(newArray[i]);
                    seats = newArray;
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

    public static StageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StageInfo(), data);
    }

    public static StageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StageInfo().mergeFrom(input);
    }
}
