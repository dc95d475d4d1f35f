/*
 * Holds the repeated UserScoreItem list in field 1 of a protobuf nano message and moves it to and
 * from the wire format. Serialization and size calculation loop over the same array and both skip
 * null slots, so the reported size equals what writeTo emits. Parsing grows the array one run of
 * consecutive field-1 entries at a time and appends to what is already there, so calling mergeFrom
 * twice on one instance concatenates both lists.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetManScoreListRsp extends MessageNano {
    private static volatile GetManScoreListRsp[] _emptyArray;
    /**
     * clear() sets this to UserScoreItem.emptyArray(), not null; the null checks below only matter
     * if a caller assigns null.
     */
    public UserScoreItem[] userManItemList;

    /**
     * One shared zero-length array, created at most once under the InternalNano.LAZY_INIT_LOCK lock.
     */
    public static GetManScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetManScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetManScoreListRsp() {
        clear();
    }

    public GetManScoreListRsp clear() {
        this.userManItemList = UserScoreItem.emptyArray();
        // Resets the cached size to -1 so a size computed before the reset is not reused.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userManItemList != null && this.userManItemList.length > 0) {
            for (int i = 0; i < this.userManItemList.length; i++) {
                UserScoreItem element = this.userManItemList[i];
                if (element != null) {
                    // Every element goes out as a separate length-delimited field-1 entry,
                    // matching the tag 10 that mergeFrom looks for.
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userManItemList != null && this.userManItemList.length > 0) {
            for (int i = 0; i < this.userManItemList.length; i++) {
                UserScoreItem element = this.userManItemList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public GetManScoreListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int i;
            if (tag == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is collected. Anything else goes to WireFormatNano.parseUnknownField,
            // and a false result returns what was read so far.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // The result is the number of tag-10 entries in a row from the current position,
                // which sets how many new slots to allocate.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.userManItemList == null) {
                    i = 0;
                } else {
                    i = this.userManItemList.length;
                }
                // Example: an existing list of 1 and a run of 2 allocate 3 slots; slot 0 is
                // copied, slot 1 is parsed in the loop and slot 2 after it.
                UserScoreItem[] newArray = new UserScoreItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.userManItemList, 0, newArray, 0, i);
                }
                // Fills all but the last slot and calls input.readTag() between elements. The final slot
                // has no trailing call because the outer loop starts with its own input.readTag().
                while (i < newArray.length - 1) {
                    newArray[i] = new UserScoreItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new UserScoreItem();
                input.readMessage(newArray[i]);
                // The field is assigned only after the whole run is parsed, so a read that throws
                // partway leaves the previous list in place.
                this.userManItemList = newArray;
            }
        }
    }

    public static GetManScoreListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetManScoreListRsp(), data);
    }

    /**
     * Parses from an open stream into a fresh cleared instance, until tag 0 or until
     * WireFormatNano.parseUnknownField returns false.
     */
    public static GetManScoreListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetManScoreListRsp().mergeFrom(input);
    }
}
