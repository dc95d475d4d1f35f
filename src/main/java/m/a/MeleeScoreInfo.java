// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

/**
 * Two TeamScore sub-messages as fields 1 and 2, then a uint64 and two uint32 varints as fields 3
 * to 5.
 */
public final class MeleeScoreInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile MeleeScoreInfo[] _emptyArray;
    public TeamScore redTeamScore;
    public TeamScore blueTeamScore;
    public long mvpUid;
    public int mvpLevel;
    public int valueToNextMvpLevel;

    public static MeleeScoreInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeScoreInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeScoreInfo() {
        clear();
    }

    public MeleeScoreInfo clear() {
        // Null sub-messages mean absent and are not written. mergeFrom creates them on first
        // sight.
        this.redTeamScore = null;
        this.blueTeamScore = null;
        this.mvpUid = 0L;
        this.mvpLevel = 0;
        this.valueToNextMvpLevel = 0;
        // -1 marks the cached size as unknown.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A TeamScore whose fields are all zero still costs 2 bytes here: tag 0x0A and a zero
        // length.
        if (this.redTeamScore != null) output.writeMessage(1, this.redTeamScore);
        if (this.blueTeamScore != null) output.writeMessage(2, this.blueTeamScore);
        if (this.mvpUid != 0L) output.writeUInt64(3, this.mvpUid);
        if (this.mvpLevel != 0) output.writeUInt32(4, this.mvpLevel);
        if (this.valueToNextMvpLevel != 0) output.writeUInt32(5, this.valueToNextMvpLevel);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null TeamScore adds its tag, length prefix and body size, in step with writeTo.
        if (this.redTeamScore != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.redTeamScore);
        if (this.blueTeamScore != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.blueTeamScore);
        if (this.mvpUid != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, this.mvpUid);
        if (this.mvpLevel != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.mvpLevel);
        if (this.valueToNextMvpLevel != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.valueToNextMvpLevel);
        return size;
    }

    public MeleeScoreInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated field-1 records merge into the same TeamScore instead of replacing
                    // it, so a score set once stays until a later record sets it again.
                    if (this.redTeamScore == null) this.redTeamScore = new TeamScore();
                    input.readMessage(this.redTeamScore);
                    break;
                case 18:
                    // 18 is field 2 (2 << 3 | 2), and it merges into blueTeamScore the same way.
                    if (this.blueTeamScore == null) this.blueTeamScore = new TeamScore();
                    input.readMessage(this.blueTeamScore);
                    break;
                case 24:
                    // 24, 32 and 40 are fields 3, 4 and 5 with varint wire type. Repeats
                    // overwrite.
                    this.mvpUid = input.readUInt64();
                    break;
                case 32:
                    this.mvpLevel = input.readUInt32();
                    break;
                case 40:
                    this.valueToNextMvpLevel = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped and lost on re-encoding. A false return stops the
                    // parse early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MeleeScoreInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MeleeScoreInfo(), data);
    }

    /**
     * A nested message of four uint32 varints and one uint64, fields 1 to 5, each omitted when
     * zero. MeleeScoreInfo holds one instance per team.
     */
    public static final class TeamScore extends com.google.protobuf.nano.MessageNano {
        private static volatile TeamScore[] _emptyArray;
        public int score;
        public int level;
        public int base;
        public int preBase;
        public long bestPlayer;

        /**
         * Built once under the shared lazy-init lock. The volatile field keeps the unlocked first
         * check consistent.
         */
        public static TeamScore[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamScore[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TeamScore() {
            clear();
        }

        public TeamScore clear() {
            this.score = 0;
            this.level = 0;
            this.base = 0;
            this.preBase = 0;
            this.bestPlayer = 0L;
            // Resets the cached size along with the values.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            // A score of 1 encodes as tag 0x08 plus one value byte. A score of 200 needs two value
            // bytes, since varints carry 7 bits per byte.
            if (this.score != 0) output.writeUInt32(1, this.score);
            if (this.level != 0) output.writeUInt32(2, this.level);
            if (this.base != 0) output.writeUInt32(3, this.base);
            if (this.preBase != 0) output.writeUInt32(4, this.preBase);
            // bestPlayer uses a 64-bit varint and so keeps values above the 32-bit range.
            if (this.bestPlayer != 0L) output.writeUInt64(5, this.bestPlayer);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must match writeTo, because the parent's length prefix for this TeamScore is
            // taken from it.
            if (this.score != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.score);
            if (this.level != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.level);
            if (this.base != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.base);
            if (this.preBase != 0) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.preBase);
            if (this.bestPlayer != 0L) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(5, this.bestPlayer);
            return size;
        }

        public TeamScore mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 to 40 in steps of 8 are fields 1 to 5 with varint wire type. A later value
                    // replaces an earlier one.
                    case 8:
                        this.score = input.readUInt32();
                        break;
                    case 16:
                        this.level = input.readUInt32();
                        break;
                    case 24:
                        this.base = input.readUInt32();
                        break;
                    case 32:
                        this.preBase = input.readUInt32();
                        break;
                    case 40:
                        this.bestPlayer = input.readUInt64();
                        break;
                    default:
                        // Unknown tags are skipped and dropped. A false return ends the parse.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static TeamScore parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Decodes a standalone TeamScore, and throws on malformed bytes.
            return com.google.protobuf.nano.MessageNano.mergeFrom(new TeamScore(), data);
        }
    }
}
