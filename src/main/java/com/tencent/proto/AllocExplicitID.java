/*
 * Holds protobuf message classes built on the MessageMicro runtime, together with integer
 * constants. In its static block, each message class registers three parallel arrays with one
 * entry per field: the wire tag, the field name and the default value. It then declares one public
 * PBField per entry, created with the same default. A tag is the field number shifted left by
 * three bits, OR'd with the wire type: 0 for varints, 2 for length-delimited data such as embedded
 * messages. The nested classes are independent except QueryTinyIDRsp, which embeds Ext2Tiny.
 */
package com.tencent.proto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class AllocExplicitID {
    /**
     * Plain int identifiers grouped with the messages: one command value, four sub-command values
     * and five return codes.
     */
    public static final int ILIVE_ALLOC_EXPLICIT_ID_SVR = 28678;

    public static final int SUBCMD_ALLOC_EXPLICIT_ID = 1;
    public static final int SUBCMD_BATCH_QUERY_TINY_ID = 2;
    public static final int SUBCMD_ALLOC_EXPLICIT_ID_USE_UID = 3;
    public static final int SUBCMD_BATCH_QUERY_UID_FROM_EXPLICIT = 4;

    public static final int ENUM_RET_CODE_UID_INVALID = 10001;
    public static final int ENUM_RET_CODE_REQ_NUM_OVER_MAX = 10002;
    public static final int ENUM_RET_CODE_GET_TMEM_ERR = 10003;
    public static final int ENUM_RET_CODE_CALL_TINY_UID_EXCHANGE_SVR_TASK_FAIL = 10004;
    public static final int ENUM_RET_CODE_CALL_TINY_UID_EXCHANGE_SVR_ERR = 10005;

    public static final class AllocExplicitIDReq extends MessageMicro<AllocExplicitIDReq> {
        public AllocExplicitIDReq() {
        }

        static {
            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), matching TINY_ID_FIELD_NUMBER.
            int[] iArr = {8};
            String[] strArr = {"tiny_id"};
            Object[] objArr = {0L};
            // __fieldMap__ is assigned here although it is declared below: Java allows a simple
            // assignment to a static field before its declaration, but not a read.
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, AllocExplicitIDReq.class);
        }

        public static final int TINY_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * The default 0L repeats the third array's entry; keep both equal when changing either
         * one.
         */
        public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    }

    public static final class AllocExplicitIDRsp extends MessageMicro<AllocExplicitIDRsp> {
        public AllocExplicitIDRsp() {
        }

        static {
            // Tags 8 and 16 decode to fields 1 and 2 (16 >> 3 = 2), both varints.
            int[] iArr = {8, 16};
            String[] strArr = {"result", "explicit_id"};
            Object[] objArr = {0, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, AllocExplicitIDRsp.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * Signed 32-bit result with default 0, unlike the unsigned 64-bit id beside it.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public final PBUInt64Field explicit_id = PBField.initUInt64(0L);
    }

    public static final class QueryTinyIDReq extends MessageMicro<QueryTinyIDReq> {
        public QueryTinyIDReq() {
        }

        static {
            // A repeated uint64 whose tag keeps wire type 0, the unpacked form, so each id appears
            // with its own tag.
            int[] iArr = {8};
            String[] strArr = {"explicit_id"};
            // The default entry is the scalar 0L even though the field is repeated.
            Object[] objArr = {0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryTinyIDReq.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBRepeatField<Long> explicit_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class QueryTinyIDRsp extends MessageMicro<QueryTinyIDRsp> {
        public QueryTinyIDRsp() {
        }

        static {
            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), the length-delimited form used for
            // each embedded Ext2Tiny; 24 is field 3 as a varint.
            int[] iArr = {8, 18, 24};
            String[] strArr = {"result", "ext2tiny", "explicit_id"};
            // The message list takes null as its default; the scalar fields take 0 or 0L.
            Object[] objArr = {0, null, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryTinyIDRsp.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 3;
        public static final int EXT2TINY_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBInt32Field result = PBField.initInt32(0);
        /**
         * Each element is a complete Ext2Tiny, so its explicit_id and tiny_id travel together as
         * one pair.
         */
        public final PBRepeatMessageField<Ext2Tiny> ext2tiny = PBField.initRepeatMessage(Ext2Tiny.class);
        public final PBRepeatField<Long> explicit_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class Ext2Tiny extends MessageMicro<Ext2Tiny> {
        public Ext2Tiny() {
        }

        static {
            // Both fields are unsigned 64-bit varints on tags 8 and 16.
            int[] iArr = {8, 16};
            String[] strArr = {"explicit_id", "tiny_id"};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, Ext2Tiny.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 1;
        public static final int TINY_ID_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field explicit_id = PBField.initUInt64(0L);
        public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    }

    public static final class AllocExplicitIDUseUIDReq extends MessageMicro<AllocExplicitIDUseUIDReq> {
        public AllocExplicitIDUseUIDReq() {
        }

        static {
            int[] iArr = {8};
            String[] strArr = {"uid"};
            Object[] objArr = {0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, AllocExplicitIDUseUIDReq.class);
        }

        public static final int UID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class AllocExplicitIDUseUIDRsp extends MessageMicro<AllocExplicitIDUseUIDRsp> {
        public AllocExplicitIDUseUIDRsp() {
        }

        static {
            // Four varint fields on tags 8, 16, 24 and 32, that is fields 1 to 4 in declaration
            // order.
            int[] iArr = {8, 16, 24, 32};
            String[] strArr = {"result", "uid", "explicit_id", "tiny_id"};
            Object[] objArr = {0, 0L, 0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, AllocExplicitIDUseUIDRsp.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int TINY_ID_FIELD_NUMBER = 4;
        public static final int UID_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * Only result is signed 32-bit; uid, explicit_id and tiny_id are unsigned 64-bit.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field explicit_id = PBField.initUInt64(0L);
        public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    }

    public static final class QueryUidFromExplicitIDReq extends MessageMicro<QueryUidFromExplicitIDReq> {
        public QueryUidFromExplicitIDReq() {
        }

        static {
            // Same unpacked repeated uint64 layout as QueryTinyIDReq, under the name
            // explicitid_list.
            int[] iArr = {8};
            String[] strArr = {"explicitid_list"};
            Object[] objArr = {0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryUidFromExplicitIDReq.class);
        }

        public static final int EXPLICITID_LIST_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBRepeatField<Long> explicitid_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class QueryUidFromExplicitIDRsp extends MessageMicro<QueryUidFromExplicitIDRsp> {
        public QueryUidFromExplicitIDRsp() {
        }

        static {
            // Tag 18 carries the UidInfo list as length-delimited entries.
            int[] iArr = {8, 18};
            String[] strArr = {"result", "uid_info_list"};
            Object[] objArr = {0, null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryUidFromExplicitIDRsp.class);
        }

        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int UID_INFO_LIST_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * result is unsigned 32-bit here, while the other responses in this file use signed int32.
         */
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<UidInfo> uid_info_list = PBField.initRepeatMessage(UidInfo.class);
    }

    public static final class UidInfo extends MessageMicro<UidInfo> {
        public UidInfo() {
        }

        static {
            // The second array spells explicitid without the underscore, exactly as the public
            // field below does.
            int[] iArr = {8, 16};
            String[] strArr = {"explicitid", "uid"};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, UidInfo.class);
        }

        public static final int EXPLICITID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 2;
        public final PBUInt64Field explicitid = PBField.initUInt64(0L);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class ExplicitID extends MessageMicro<ExplicitID> {
        public ExplicitID() {
        }

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"explicit_id", "ts"};
            Object[] objArr = {0L, 0L};
            // ts is a signed 64-bit varint while explicit_id is unsigned; both default to 0L.
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, ExplicitID.class);
        }

        public static final int EXPLICIT_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int TS_FIELD_NUMBER = 2;
        public final PBUInt64Field explicit_id = PBField.initUInt64(0L);
        public final PBInt64Field ts = PBField.initInt64(0L);
    }

    public static final class TinyID extends MessageMicro<TinyID> {
        public TinyID() {
        }

        static {
            // Single-field wrapper with the same layout as AllocExplicitIDReq: tiny_id as field 1,
            // tag 8.
            int[] iArr = {8};
            String[] strArr = {"tiny_id"};
            Object[] objArr = {0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, TinyID.class);
        }

        public static final int TINY_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    }

    public static final class UID extends MessageMicro<UID> {
        public UID() {
        }

        static {
            // Same layout as ExplicitID with uid in place of explicit_id: an unsigned id on field
            // 1 and a signed ts on field 2.
            int[] iArr = {8, 16};
            String[] strArr = {"uid", "ts"};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, UID.class);
        }

        static final MessageMicro.FieldMap __fieldMap__;
        public static final int TS_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBInt64Field ts = PBField.initInt64(0L);
    }

    /**
     * Private constructor: the outer class only groups constants and nested message types and is
     * never instantiated.
     */
    private AllocExplicitID() {
    }
}
