/*
 * Groups the users waiting for one seat type as a protobuf nano message: field 1 is the seat type
 * and field 2 is a repeated WaitingUser submessage. writeTo and computeSerializedSize both skip a
 * zero seat type and null array entries, so the computed size matches the bytes written. mergeFrom
 * appends decoded users to whatever array is already present rather than replacing it. Parsing
 * into a reused instance therefore needs clear() first.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingInfo extends MessageNano {
    private static volatile WaitingInfo[] _emptyArray;
    public int seatType;
    public WaitingUser[] waitingUsers;

    public static WaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfo() {
        clear();
    }

    public WaitingInfo clear() {
        seatType = 0;
        // An empty array instead of null lets callers iterate without a null check.
        waitingUsers = WaitingUser.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seatType != 0) {
            output.writeUInt32(1, seatType);
        }
        if (waitingUsers != null) {
            for (WaitingUser element : waitingUsers) {
                // Null entries are dropped without notice, so a re-read array has no slot for
                // them.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, seatType);
        }
        if (waitingUsers != null) {
            for (WaitingUser element : waitingUsers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public WaitingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seatType = input.readUInt32();
                    break;
                // Tag 18 is field 2 with wire type 2, a length-delimited submessage.
                case 18: {
                    // Counts how many field-2 entries follow back to back, so one allocation holds
                    // the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = waitingUsers == null ? 0 : waitingUsers.length;
                    WaitingUser[] newArray = new WaitingUser[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(waitingUsers, 0, newArray, 0, i);
                    }
                    // Tags between elements are read here, but not after the last element, because
                    // the outer loop's readTag must see the next tag. Example: with 2 users
                    // already held and a run of 3, the array has 5 slots; this loop fills slots 2
                    // and 3, and slot 4 is read below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new WaitingUser();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new WaitingUser();
                    input.readMessage(newArray[i]);
                    waitingUsers = newArray;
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

    public static WaitingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
