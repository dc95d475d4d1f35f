/*
 * Declares the protobuf messages for a UID exchange: a request with a type, id, app ids, client
 * type and nested tickets, and a response with tinyid, uid and the same nested TicketInfo. Each
 * message's static field map lists parallel arrays of wire keys, field names and defaults, and
 * these must stay aligned index by index. Both messages carry TicketInfo under field 4.
 */
package com.tencent.account;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder for message classes only; the private constructor prevents instances.
 */
public final class UniteAccount
{
  private UniteAccount()
  {
  }

  public static final class ExchangeUidInfoReq extends MessageMicro<ExchangeUidInfoReq>
  {
    /**
     * Each wire key in the map is the field number shifted left by three, plus the wire type (0
     * for varint, 2 for string or message). For example, APPID_FIELD_NUMBER 3 gives 3 << 3 | 0 =
     * 24, and ID 2 gives 2 << 3 | 2 = 18.
     */
    public static final int APPID_FIELD_NUMBER = 3;
    public static final int CLIENTTYPE_FIELD_NUMBER = 6;
    public static final int ID_FIELD_NUMBER = 2;
    public static final int TICKETS_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int WTLOGINAPPID_FIELD_NUMBER = 5;
    /**
     * tickets is a nested TicketInfo with key 4 << 3 | 2 = 34. Its default is null in the map,
     * while the Java field starts as a fresh instance.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 40, 48 }, new String[] { "type", "id", "appid", "tickets", "wtloginAppid", "clienttype" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0) }, ExchangeUidInfoReq.class);
    /**
     * The fields are declared in a different order from the map, which links to them by its name
     * strings. Renaming a field therefore also means renaming its map entry.
     */
    public final PBUInt32Field appid = PBField.initUInt32(0);
    public final PBUInt32Field clienttype = PBField.initUInt32(0);
    public final PBStringField id = PBField.initString("");
    public UniteAccount.TicketInfo tickets = new UniteAccount.TicketInfo();
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt32Field wtloginAppid = PBField.initUInt32(0);

    public ExchangeUidInfoReq()
    {
    }
  }

  public static final class ExchangeUidInfoRsp extends MessageMicro<ExchangeUidInfoRsp>
  {
    /**
     * TINYID 2 gives key 2 << 3 | 0 = 16, UID 3 gives 24, and TICKETS 4 gives 4 << 3 | 2 = 34.
     */
    public static final int TICKETS_FIELD_NUMBER = 4;
    public static final int TINYID_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 3;
    /**
     * tinyid and uid are uint64 varints with Long defaults; type is a uint32 with an Integer
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "type", "tinyid", "uid", "tickets" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), null }, ExchangeUidInfoRsp.class);
    public UniteAccount.TicketInfo tickets = new UniteAccount.TicketInfo();
    /**
     * Both ids start at 0L, which matches the Long defaults in the map.
     */
    public final PBUInt64Field tinyid = PBField.initUInt64(0L);
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);

    public ExchangeUidInfoRsp()
    {
    }
  }

  public static final class TicketInfo extends MessageMicro<TicketInfo>
  {
        /**
         * authKey is field 6, with key 6 << 3 | 2 = 50. It is the last entry in the map, even
         * though it is declared ahead of the field-number constants.
         */
        public final PBStringField authKey = PBField.initString("");
    /**
     * For example, ST_FIELD_NUMBER 1 gives key 1 << 3 | 2 = 10, and A2 3 gives 26.
     */
    public static final int A2_FIELD_NUMBER = 3;
    public static final int ACCESSTOKEN_FIELD_NUMBER = 4;
    public static final int SKEY_FIELD_NUMBER = 5;
    public static final int STKEY_FIELD_NUMBER = 2;
    public static final int ST_FIELD_NUMBER = 1;
    /**
     * All six tickets are strings, so the keys run 10 to 50 in steps of 8, one per field number
     * 1-6.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{ 10, 18, 26, 34, 42, 50}, new String[]{ "st", "stkey", "a2", "accesstoken", "skey", "authKey"}, new Object[]{ "", "", "", "", "", ""}, TicketInfo.class);
    public final PBStringField a2 = PBField.initString("");
    public final PBStringField accesstoken = PBField.initString("");
    public final PBStringField skey = PBField.initString("");
    public final PBStringField st = PBField.initString("");
    public final PBStringField stkey = PBField.initString("");

    public TicketInfo()
    {
    }
  }
}
