/*
 * Describes one user in seven fields: uid and roomId as unsigned 64-bit varints (fields 1 and 4),
 * name, logo and signName as strings (2, 3, 5), label as a repeated string (6), and gender as an
 * unsigned 32-bit varint (7). It is parsed and written on its own through parseFrom, and also as
 * each element of RecommendListResponse.users, where the outer message takes its size before
 * writing it. writeTo emits fields in number order and omits any field holding its default of 0,
 * the empty string or an empty array. computeSerializedSize applies exactly the same tests; if the
 * two differed, the length written before a nested UserInfo would not match its bytes.
 */
package recommend.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    private static volatile UserInfo[] _emptyArray;
    public long uid;
    public String name;
    public String logo;
    public long roomId;
    public String signName;
    public String[] label;
    public int gender;

    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserInfo() {
        clear();
    }

    /**
     * Resets every field to its default. The string fields become "" rather than null because
     * writeTo and computeSerializedSize call equals on them and need them non-null.
     */
    public UserInfo clear() {
        this.uid = 0L;
        this.name = "";
        this.logo = "";
        this.roomId = 0L;
        this.signName = "";
        // The runtime's shared empty string array, so label.length is readable after clear and an
        // unlabelled user writes nothing for field 6.
        this.label = WireFormatNano.EMPTY_STRING_ARRAY;
        this.gender = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.logo.equals("")) {
            output.writeString(3, this.logo);
        }
        if (this.roomId != 0L) {
            output.writeUInt64(4, this.roomId);
        }
        if (!this.signName.equals("")) {
            output.writeString(5, this.signName);
        }
        // Each non-null label becomes its own field-6 entry. Null entries are dropped, so reading
        // the bytes back gives a shorter array.
        if (this.label != null && this.label.length > 0) {
            for (int i = 0; i < this.label.length; i++) {
                if (this.label[i] != null) {
                    output.writeString(6, this.label[i]);
                }
            }
        }
        if (this.gender != 0) {
            output.writeUInt32(7, this.gender);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
        }
        if (this.roomId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.roomId);
        }
        if (!this.signName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.signName);
        }
        if (this.label != null && this.label.length > 0) {
            for (int i = 0; i < this.label.length; i++) {
                if (this.label[i] != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, this.label[i]);
                }
            }
        }
        if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.gender);
        }
        return size;
    }

    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type. 8, 32 and 56 are varints for fields 1, 4 and
                // 7; 18, 26, 42 and 50 are length-delimited strings for fields 2, 3, 5 and 6.
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 18:
                    // If a single-value field appears more than once, each occurrence overwrites
                    // the previous one, so the last value in the input wins.
                    this.name = input.readString();
                    break;
                case 26:
                    this.logo = input.readString();
                    break;
                case 32:
                    this.roomId = input.readUInt64();
                    break;
                case 42:
                    this.signName = input.readString();
                    break;
                case 50: {
                    // Counts the run of consecutive tag-50 entries without consuming input. The
                    // labels already held are then copied and the whole run appended in one
                    // allocation.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.label == null ? 0 : this.label.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.label, 0, newArray, 0, i);
                    }
                    // Each label but the last is followed by reading the next tag, which belongs
                    // to the counted run; the last leaves the following tag to the outer loop.
                    // With no labels held and a run of 1, this loop body never runs and index 0 is
                    // filled below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.label = newArray;
                    break;
                }
                case 56:
                    this.gender = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped. A false result means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }
}
