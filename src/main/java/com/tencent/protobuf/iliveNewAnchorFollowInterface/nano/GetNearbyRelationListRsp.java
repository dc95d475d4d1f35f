/*
 * Holds a response carrying a list of UserInfo entries plus counters, flags, a result code and an
 * error message, and converts it to and from the protobuf nano wire format. The constructor runs
 * clear(), so every field starts at its default and no size is cached. writeTo emits only fields
 * that differ from their defaults, and computeSerializedSize must count exactly those same fields
 * so that length prefixes agree with the bytes written. mergeFrom reads tags in a loop until end
 * of input, overwriting scalars and appending repeated UserInfo entries to any already held.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetNearbyRelationListRsp extends
        MessageNano {
    /**
     * Shared zero-length array created on first use by emptyArray(); volatile so a thread that
     * sees it non-null also sees the finished array.
     */
    private static volatile GetNearbyRelationListRsp[] _emptyArray;
    public static final int ERRCODE_REQ_PARAM_ERR = 1;
    public static final int ERRCODE_GET_LIST_ERR = 2;
    public static final int ERRCODE_GET_USER_INFO_ERR = 3;
    public static final int ERRCODE_GET_SUBSCRIBE_ERR = 4;
    public static final int ERRCODE_CHECK_FOLLOW_STATUS_ERR = 5;
    public static final int ERRCODE_CHECK_FANS_STATUS_ERR = 6;
    public static final int ERRCODE_GET_USER_HEADING_ERR = 7;
    public static final int ERRCODE_GET_MEDAL_INFO_ERR = 8;
    public int type;
    /**
     * Never null after clear(); writeTo and computeSerializedSize skip null elements, so a null
     * slot simply drops out of the encoding.
     */
    public UserInfo[] userInfoList;
    public int isSubscribe;
    public int uint32Total;
    public int uint32EndFlag;
    public int result;
    public int isOpenSound;
    public int isOpenVibration;
    public int isIosPush;
    public int ret;
    /**
     * Must be non-null when serializing, since writeTo and computeSerializedSize call equals on
     * it; the empty string counts as absent and is not written.
     */
    public String errMsg;

    public GetNearbyRelationListRsp() {
        clear();
    }

    public static GetNearbyRelationListRsp[] emptyArray() {
        // Double-checked: the unlocked test avoids locking once the array exists, and the second
        // test under the library-wide lock stops two threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetNearbyRelationListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetNearbyRelationListRsp parseFrom(
            byte[] data) throws
            InvalidProtocolBufferNanoException {
        // The library helper runs mergeFrom over the whole byte array and raises
        // InvalidProtocolBufferNanoException on malformed input.
        return MessageNano.mergeFrom(new GetNearbyRelationListRsp(), data);
    }

    public static GetNearbyRelationListRsp parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GetNearbyRelationListRsp().mergeFrom(input);
    }

    public GetNearbyRelationListRsp clear() {
        type = 0;
        userInfoList = UserInfo.emptyArray();
        isSubscribe = 0;
        uint32Total = 0;
        uint32EndFlag = 0;
        result = 0;
        isOpenSound = 0;
        isOpenVibration = 0;
        isIosPush = 0;
        ret = 0;
        errMsg = "";
        // Resets the cached size to -1 so the next size query recomputes it instead of reusing a
        // value from the old field values.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each scalar is written only when non-zero, so 0 and an absent field encode identically
        // and both parse back as 0.
        if (type != 0) {
            output.writeUInt32(1, type);
        }
        if (userInfoList != null && userInfoList.length > 0) {
            for (int i = 0; i < userInfoList.length; i++) {
                UserInfo element = userInfoList[i];
                if (element != null) {
                    // Each non-null element becomes its own length-delimited entry under field 2,
                    // in array order.
                    output.writeMessage(2, element);
                }
            }
        }
        if (isSubscribe != 0) {
            output.writeUInt32(3, isSubscribe);
        }
        if (uint32Total != 0) {
            output.writeUInt32(4, uint32Total);
        }
        if (uint32EndFlag != 0) {
            output.writeUInt32(5, uint32EndFlag);
        }
        if (result != 0) {
            output.writeUInt32(6, result);
        }
        if (isOpenSound != 0) {
            output.writeUInt32(7, isOpenSound);
        }
        if (isOpenVibration != 0) {
            output.writeUInt32(8, isOpenVibration);
        }
        if (isIosPush != 0) {
            output.writeUInt32(9, isIosPush);
        }
        if (ret != 0) {
            output.writeUInt32(10, ret);
        }
        if (!errMsg.equals("")) {
            output.writeString(11, errMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add up exactly the fields writeTo emits, under the same conditions; a mismatch
        // would make an enclosing message's length prefix disagree with the bytes actually
        // written.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
        }
        if (userInfoList != null && userInfoList.length > 0) {
            for (int i = 0; i < userInfoList.length; i++) {
                UserInfo element = userInfoList[i];
                if (element != null) {
                    // computeMessageSize covers the tag byte, the length varint and the nested
                    // message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (isSubscribe != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, isSubscribe);
        }
        if (uint32Total != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, uint32Total);
        }
        if (uint32EndFlag != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, uint32EndFlag);
        }
        if (result != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, result);
        }
        if (isOpenSound != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, isOpenSound);
        }
        if (isOpenVibration != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, isOpenVibration);
        }
        if (isIosPush != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, isIosPush);
        }
        if (ret != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, ret);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, errMsg);
        }
        return size;
    }

    @Override
    public GetNearbyRelationListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is fieldNumber << 3 | wireType: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, 90 is field 11 length-delimited; 0 means end of input.
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped; a false return, given for an end-group tag, stops
                    // the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    type = input.readUInt32();
                    break;
                }
                case 18: {
                    // Counts how many field-2 entries follow back to back, then rewinds so they
                    // can be read in one pass.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = userInfoList == null ? 0 : userInfoList.length;
                    // New entries are appended after existing ones: with 2 entries held and 3
                    // consecutive tags, newArray has 5 slots, the old 2 are copied and indexes 2
                    // to 4 are filled.
                    UserInfo[] newArray = new UserInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(userInfoList, 0, newArray, 0, i);
                    }
                    // Between entries the loop consumes the repeated tag; the last entry is read
                    // after the loop without reading a tag, so the outer loop reads whatever
                    // follows.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new UserInfo();
                    input.readMessage(newArray[i]);
                    userInfoList = newArray;
                    break;
                }
                case 24: {
                    isSubscribe = input.readUInt32();
                    break;
                }
                case 32: {
                    uint32Total = input.readUInt32();
                    break;
                }
                case 40: {
                    uint32EndFlag = input.readUInt32();
                    break;
                }
                case 48: {
                    result = input.readUInt32();
                    break;
                }
                case 56: {
                    isOpenSound = input.readUInt32();
                    break;
                }
                case 64: {
                    isOpenVibration = input.readUInt32();
                    break;
                }
                case 72: {
                    isIosPush = input.readUInt32();
                    break;
                }
                case 80: {
                    ret = input.readUInt32();
                    break;
                }
                case 90: {
                    // As with every scalar here, a later occurrence of the field overwrites an
                    // earlier one.
                    errMsg = input.readString();
                    break;
                }
            }
        }
    }
}
