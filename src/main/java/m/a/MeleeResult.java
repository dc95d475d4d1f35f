// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Three uint32 fields, two uint64 fields and two repeated MeleeUser lists (fields 3 and 4).
 * Scalars are left off the wire when they are zero, and the lists when they have no non-null
 * entries.
 */
public final class MeleeResult extends com.google.protobuf.nano.MessageNano {
    /**
     * A zero-length array built once and shared. The volatile field lets the unlocked first check
     * in emptyArray see a complete array.
     */
    private static volatile MeleeResult[] _emptyArray;
    public int result;
    public int myTeam;
    public MeleeUser[] teamOneUsers;
    public MeleeUser[] teamTwoUsers;
    public long mvpUid;
    public int mvpLevel;
    public long bestUid;

    public static MeleeResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeResult() {
        clear();
    }

    public MeleeResult clear() {
        this.result = 0;
        this.myTeam = 0;
        // Both lists start as the shared zero-length array, so after clear they are not null and
        // resetting allocates nothing.
        this.teamOneUsers = MeleeUser.emptyArray();
        this.teamTwoUsers = MeleeUser.emptyArray();
        this.mvpUid = 0L;
        this.mvpLevel = 0;
        this.bestUid = 0L;
        // -1 invalidates any cached size.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.result != 0) output.writeUInt32(1, this.result);
        if (this.myTeam != 0) output.writeUInt32(2, this.myTeam);
        // Each non-null user becomes its own field-3 (or, for team two, field-4) record. Null
        // slots are dropped, so the reader receives a shorter list.
        if (this.teamOneUsers != null) for (MeleeUser v : this.teamOneUsers) if (v != null) output.writeMessage(3, v);
        if (this.teamTwoUsers != null) for (MeleeUser v : this.teamTwoUsers) if (v != null) output.writeMessage(4, v);
        // uint64 values are written as unsigned varints, so a negative long costs 10 bytes while a
        // uid of 300 costs 2 bytes plus 1 tag byte.
        if (this.mvpUid != 0L) output.writeUInt64(5, this.mvpUid);
        if (this.mvpLevel != 0) output.writeUInt32(6, this.mvpLevel);
        if (this.bestUid != 0L) output.writeUInt64(7, this.bestUid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
        if (this.myTeam != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.myTeam);
        // This sums exactly the records writeTo emits, including the skipping of nulls; the two
        // must change together.
        if (this.teamOneUsers != null) for (MeleeUser v : this.teamOneUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, v);
        if (this.teamTwoUsers != null) for (MeleeUser v : this.teamTwoUsers) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, v);
        if (this.mvpUid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(5, this.mvpUid);
        if (this.mvpLevel != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.mvpLevel);
        if (this.bestUid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(7, this.bestUid);
        return size;
    }

    public MeleeResult mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.readUInt32();
                    break;
                case 16:
                    this.myTeam = input.readUInt32();
                    break;
                case 26:
                {
                    // 26 is field 3 with wire type 2. len counts this record and the directly
                    // following field-3 records without consuming them, so one new array holds the
                    // existing users plus the run.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.teamOneUsers == null ? 0 : this.teamOneUsers.length;
                    MeleeUser[] arr = new MeleeUser[i + len];
                    if (i != 0) System.arraycopy(this.teamOneUsers, 0, arr, 0, i);
                    // readTag is called only between elements, so the tag after the last user is
                    // left for the outer loop. Example: 1 existing user and a run of 2 give an
                    // array of 3, with one readTag between indices 1 and 2.
                    for (; i < arr.length; i++) {
                        arr[i] = new MeleeUser();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    // Team-one records interrupted by another field arrive as separate runs and
                    // are concatenated in order of appearance.
                    this.teamOneUsers = arr;
                }
                    break;
                case 34:
                {
                    // 34 is field 4 with wire type 2. It follows the same counting and appending
                    // steps as field 3, applied to teamTwoUsers.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.teamTwoUsers == null ? 0 : this.teamTwoUsers.length;
                    MeleeUser[] arr = new MeleeUser[i + len];
                    if (i != 0) System.arraycopy(this.teamTwoUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new MeleeUser();
                        input.readMessage(arr[i]);
                        if (i < arr.length - 1) input.readTag();
                    }
                    this.teamTwoUsers = arr;
                }
                    break;
                // 40, 48 and 56 are fields 5, 6 and 7 as varints. Repeats overwrite earlier
                // values.
                case 40:
                    this.mvpUid = input.readUInt64();
                    break;
                case 48:
                    this.mvpLevel = input.readUInt32();
                    break;
                case 56:
                    this.bestUid = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped and discarded. A false return stops parsing early
                    // with the fields read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeResult parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeResult(), data);
    }

    /**
     * A nested message used by both team lists: a uint64 uid as field 1 and a uint32 score as
     * field 2, each omitted when zero.
     */
    public static final class MeleeUser extends com.google.protobuf.nano.MessageNano {
        private static volatile MeleeUser[] _emptyArray;
        public long uid;
        public int score;

        public static MeleeUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MeleeUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MeleeUser() {
            clear();
        }

        public MeleeUser clear() {
            this.uid = 0L;
            this.score = 0;
            // Clearing also resets the cached size so a reused instance is measured afresh.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            // An instance whose fields are both zero writes no bytes of its own, so inside a team
            // list it becomes a tag plus a zero length.
            if (this.uid != 0L) output.writeUInt64(1, this.uid);
            if (this.score != 0) output.writeUInt32(2, this.score);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must mirror writeTo, or the length prefix that the parent writes for this user
            // will be wrong.
            if (this.uid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            if (this.score != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.score);
            return size;
        }

        public MeleeUser mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 and 16 are fields 1 and 2 with varint wire type. A later value replaces an
                    // earlier one.
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    case 16:
                        this.score = input.readUInt32();
                        break;
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static MeleeUser parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Decodes a standalone MeleeUser, and throws InvalidProtocolBufferNanoException on
            // malformed bytes.
            return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeUser(), data);
        }
    }
}
