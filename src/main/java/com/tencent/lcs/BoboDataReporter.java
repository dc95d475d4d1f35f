/*
 * Three nested messages built on the micro protobuf library (MessageMicro, PBField): a ReportData
 * carries client and device details plus a repeated list of ReportItem, and each ReportItem
 * carries its identifiers plus a repeated list of ReportValue. Callers fill the public PB fields,
 * and the library encodes and decodes them through each class's static field map.
 */
package com.tencent.lcs;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Data-report messages: a batch (ReportData) of report items, each a module/action with named
 * values. No .proto is in the tree; the field numbers follow the order of the fields here.
 */
public final class BoboDataReporter {

    /** A named value; valueType 1 uint_value, 2 string_value, 3 double_value. */
    public static final class ReportValue extends MessageMicro<ReportValue> {
        /**
         * The three arrays run in parallel, index by index: wire tag, field name, default. Each
         * tag is the field number shifted left three bits plus the wire type: 10 is field 1
         * length-delimited (1<<3|2), 16 is field 2 as a varint, and 41 is field 5 as fixed 64-bit
         * (5<<3|1), which the double needs.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 41},
                new String[]{"string_fieldName", "valueType", "uint_value", "string_value", "double_value"},
                new Object[]{"", 0, 0, "", 0.0d}, ReportValue.class);
        public final PBStringField string_fieldName = PBField.initString("");
        public final PBUInt32Field valueType = PBField.initUInt32(0);
        public final PBUInt32Field uint_value = PBField.initUInt32(0);
        public final PBStringField string_value = PBField.initString("");
        public final PBDoubleField double_value = PBField.initDouble(0.0d);
    }

    public static final class ReportItem extends MessageMicro<ReportItem> {
        /**
         * Tag 42 makes list_reportValue field 5, length-delimited, with one entry per value. Its
         * default is null because a repeated message has no scalar default. networkType ends the
         * list at tag 56, field 7 as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 56},
                new String[]{"string_bid", "string_tid", "string_module", "string_action", "list_reportValue",
                        "string_opername", "networkType"},
                new Object[]{"", "", "", "", null, "", 0}, ReportItem.class);
        public final PBStringField string_bid = PBField.initString("");
        public final PBStringField string_tid = PBField.initString("");
        public final PBStringField string_module = PBField.initString("");
        public final PBStringField string_action = PBField.initString("");
        public final PBRepeatMessageField<ReportValue> list_reportValue = PBField.initRepeatMessage(ReportValue.class);
        public final PBStringField string_opername = PBField.initString("");
        public final PBUInt32Field networkType = PBField.initUInt32(0);
    }

    public static final class ReportData extends MessageMicro<ReportData> {
        /**
         * Tags 32 and 40 are fields 4 and 5 as varints for the two numbers; every other field, the
         * strings and the repeated items at tag 82 (field 10), is length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 32, 40, 50, 58, 66, 74, 82},
                new String[]{"string_uid", "string_clientVersion", "string_clientBuild", "uint_clientSeq", "terminalType",
                        "string_deviceID", "string_device", "string_osVersion", "string_rom", "list_reportItem"},
                new Object[]{"", "", "", 0, 0, "", "", "", "", null}, ReportData.class);
        public final PBStringField string_uid = PBField.initString("");
        public final PBStringField string_clientVersion = PBField.initString("");
        public final PBStringField string_clientBuild = PBField.initString("");
        public final PBUInt32Field uint_clientSeq = PBField.initUInt32(0);
        public final PBUInt32Field terminalType = PBField.initUInt32(0);
        public final PBStringField string_deviceID = PBField.initString("");
        public final PBStringField string_device = PBField.initString("");
        public final PBStringField string_osVersion = PBField.initString("");
        public final PBStringField string_rom = PBField.initString("");
        public final PBRepeatMessageField<ReportItem> list_reportItem = PBField.initRepeatMessage(ReportItem.class);
    }
}
