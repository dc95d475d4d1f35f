/*
 * Carries a page of recommended users: an unsigned 32-bit endFlag as field 1 and any number of
 * UserInfo messages as repeated field 2. Each user is written as its own length-delimited entry.
 * writeTo and computeSerializedSize walk the same fields under the same conditions, because the
 * runtime uses the computed size as the message's length and the two must agree. mergeFrom appends
 * incoming users to any already held rather than replacing them, so merging two responses into one
 * instance concatenates their lists.
 */
package recommend.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecommendListResponse extends MessageNano {
    private static volatile RecommendListResponse[] _emptyArray;
    public int endFlag;
    public UserInfo[] users;

    public static RecommendListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecommendListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecommendListResponse() {
        clear();
    }

    public RecommendListResponse clear() {
        this.endFlag = 0;
        // Starts with the shared empty array rather than null, so users.length can be read right
        // after construction.
        this.users = UserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.endFlag != 0) {
            output.writeUInt32(1, this.endFlag);
        }
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                UserInfo element = this.users[i];
                // Null slots are skipped here and in the size count, so they vanish on the wire
                // and a parsed array is shorter than the one written.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endFlag != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.endFlag);
        }
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                UserInfo element = this.users[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public RecommendListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.endFlag = input.readUInt32();
                    break;
                // Tag 18 is field 2, length-delimited ((2 << 3) | 2). getRepeatedFieldArrayLength
                // counts how many tag-18 entries follow back to back and returns the input to
                // where it was, so the array grows once per run instead of once per user.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.users == null ? 0 : this.users.length;
                    UserInfo[] newArray = new UserInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.users, 0, newArray, 0, i);
                    }
                    // Every element but the last reads its message and then the next tag, which is
                    // the already counted 18. The last one skips readTag so the outer loop reads
                    // the tag that follows the run. Example: with 2 users held and a run of 3, the
                    // new array has 5 slots; indices 2 and 3 are filled here and index 4 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new UserInfo();
                    input.readMessage(newArray[i]);
                    this.users = newArray;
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

    public static RecommendListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecommendListResponse(), data);
    }

    public static RecommendListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecommendListResponse().mergeFrom(input);
    }
}
