/*
 * Declares the protobuf messages exchanged for the noble car (mount) feature, each one a
 * MessageMicro subclass. A request and a response are paired per operation: fetching one car,
 * buying one, operating on one, and listing cars in two variants. Every response wraps a RetInfo
 * status and, except GetCarListRsp, carries car data as CarInfo entries. Each message registers a
 * static field map that ties wire tags to its fields by position. The int constants at the end
 * give one top-level number plus five numbered values that share names with the request/response
 * pairs.
 */
package com.tencent.now.noble;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NobleCarProto {

    public static final class RetInfo extends MessageMicro<RetInfo> {
        /**
         * The three arrays are parallel, so entry i of each gives the tag, field name and default
         * of one field. Each tag follows the protobuf rule (field number << 3) | wire type. For
         * example, ret is field 1 as a varint, giving 1 << 3 | 0 = 8, and msg is field 2
         * length-delimited, giving 2 << 3 | 2 = 18. Adding a field means appending to all three
         * arrays at the same index.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8, 18},
                        new String[]{"ret", "msg"},
                        new Object[]{0, ""}, RetInfo.class);

        public static final int RET_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBStringField msg = PBField.initString("");
    }

    /**
     * Holds one car id with a start and end time, all as uint32 varints on tags 8, 16 and 24. It
     * is the element type of TmemUserCar.cars.
     */
    public static final class CarUseAtt extends MessageMicro<CarUseAtt> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8, 16, 24},
                        new String[]{"car_id", "start_time", "end_time"},
                        new Object[]{0, 0, 0}, CarUseAtt.class);

        public static final int CAR_ID_FIELD_NUMBER = 1;
        public static final int START_TIME_FIELD_NUMBER = 2;
        public static final int END_TIME_FIELD_NUMBER = 3;
        public final PBUInt32Field car_id = PBField.initUInt32(0);
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field end_time = PBField.initUInt32(0);
    }

    public static final class CarInfo extends MessageMicro<CarInfo> {
        /**
         * Fifteen fields numbered 1 to 15 in declaration order. String fields use wire type 2 and
         * numeric fields use 0. For example, specially_id is field 10 as a string, giving 10 << 3
         * | 2 = 82, and is_buy is field 15 as a varint, giving 15 << 3 | 0 = 120.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56, 64, 72, 82, 88, 96, 106, 112, 120},
                        new String[]{"car_id", "car_name", "car_pic_url", "car_video_url", "car_price", "car_time", "start_time", "end_time", "is_use", "specially_id", "car_noble_level", "remain_time", "car_pic_url_small", "car_type", "is_buy"},
                        new Object[]{0, "", "", "", 0, 0, 0, 0, 0, "", 0, 0, "", 0, 0}, CarInfo.class);

        public static final int CAR_ID_FIELD_NUMBER = 1;
        public static final int CAR_NAME_FIELD_NUMBER = 2;
        public static final int CAR_PIC_URL_FIELD_NUMBER = 3;
        public static final int CAR_VIDEO_URL_FIELD_NUMBER = 4;
        public static final int CAR_PRICE_FIELD_NUMBER = 5;
        public static final int CAR_TIME_FIELD_NUMBER = 6;
        public static final int START_TIME_FIELD_NUMBER = 7;
        public static final int END_TIME_FIELD_NUMBER = 8;
        public static final int IS_USE_FIELD_NUMBER = 9;
        public static final int SPECIALLY_ID_FIELD_NUMBER = 10;       //专属主播id
        public static final int CAR_NOBLE_LEVEL_FIELD_NUMBER = 11;   //专属坐骑要求贵族等级
        public static final int REMAIN_TIME_FIELD_NUMBER = 12;   //坐骑有效期
        public static final int CAR_PIC_URL_SMALL_FIELD_NUMBER = 13;   //坐骑小图片
        public static final int CAR_TYPE_FIELD_NUMBER = 14;         // 坐骑种类，0为普通坐骑，1为专属坐骑
        public static final int IS_BUY_FIELD_NUMBER = 15;         // 区别广场与我对应坐骑的购买状态，广场是否购买，我的默认为0
        public final PBUInt32Field car_id = PBField.initUInt32(0);
        public final PBStringField car_name = PBField.initString("");
        public final PBStringField car_pic_url = PBField.initString("");
        public final PBStringField car_video_url = PBField.initString("");
        public final PBUInt32Field car_price = PBField.initUInt32(0);   //坐骑价格
        public final PBUInt32Field car_time = PBField.initUInt32(0);   //坐骑时间
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field end_time = PBField.initUInt32(0);
        public final PBUInt32Field is_use = PBField.initUInt32(0);   //该车是否正在使用。1为使用
        public final PBStringField specially_id = PBField.initString("");
        public final PBUInt32Field car_noble_level = PBField.initUInt32(0);
        public final PBUInt32Field remain_time = PBField.initUInt32(0);   //坐骑有效期
        public final PBStringField car_pic_url_small = PBField.initString("");
        public final PBUInt32Field car_type = PBField.initUInt32(0);         // 坐骑种类，0为普通坐骑，1为专属坐骑
        public final PBUInt32Field is_buy = PBField.initUInt32(0);         // 是否购买过，广场与我的区别点，我的默认都是0
    }

    /**
     * Pairs a repeated list of CarUseAtt records with a single use_car_id.
     */
    public static final class TmemUserCar extends MessageMicro<TmemUserCar> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 16},
                        new String[]{"cars", "use_car_id"},
                        new Object[]{null, 0}, TmemUserCar.class);

        public static final int CARS_FIELD_NUMBER = 1;
        public static final int USE_CAR_ID_FIELD_NUMBER = 2;
        /**
         * Repeated message fields always use wire type 2, so field 1 is tagged 10. A null default
         * is registered because a list has no scalar default.
         */
        public final PBRepeatMessageField<CarUseAtt> cars = PBField.initRepeatMessage(CarUseAtt.class);
        public final PBUInt32Field use_car_id = PBField.initUInt32(0);
    }

    public static final class GetCarInfoReq extends MessageMicro<GetCarInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8},
                        new String[]{"car_id"},
                        new Object[]{0}, GetCarInfoReq.class);

        public static final int CAR_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field car_id = PBField.initUInt32(0);
    }

    /**
     * The status and the car data are separate nested messages. A caller has to read retInfo to
     * tell whether carInfo holds real content.
     */
    public static final class GetCarInfoRsp extends MessageMicro<GetCarInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18},
                        new String[]{"carInfo", "retInfo"},
                        new Object[]{null, null}, GetCarInfoRsp.class);

        public static final int CARINFO_FIELD_NUMBER = 1;
        public static final int RETINFO_FIELD_NUMBER = 2;
        /**
         * Unlike the PB wrapper fields, the nested messages are plain non-final references. They
         * are created eagerly, so they are non-null until something reassigns them, even though
         * the field map records null defaults.
         */
        public CarInfo carInfo = new CarInfo();
        public RetInfo retInfo = new RetInfo();
    }

    public static final class BuyCarReq extends MessageMicro<BuyCarReq> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8},
                        new String[]{"car_id"},
                        new Object[]{0}, BuyCarReq.class);

        public static final int CAR_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field car_id = PBField.initUInt32(0);
    }

    /**
     * Has the same two-field layout and tags as GetCarInfoRsp: carInfo on tag 10 and retInfo on
     * tag 18.
     */
    public static final class BuyCarRsp extends MessageMicro<BuyCarRsp> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18},
                        new String[]{"carInfo", "retInfo"},
                        new Object[]{null, null}, BuyCarRsp.class);

        public static final int CARINFO_FIELD_NUMBER = 1;
        public static final int RETINFO_FIELD_NUMBER = 2;
        public CarInfo carInfo = new CarInfo();
        public RetInfo retInfo = new RetInfo();
    }

    /**
     * Carries the target car id plus a numeric type selector, both varints on tags 8 and 16.
     */
    public static final class OperateCarReq extends MessageMicro<OperateCarReq> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8, 16},
                        new String[]{"car_id", "type"},
                        new Object[]{0, 0}, OperateCarReq.class);

        public static final int CAR_ID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field car_id = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
    }

    /**
     * Has the same layout as the other single-car responses, so code that reads carInfo and
     * retInfo can treat all three alike.
     */
    public static final class OperateCarRsp extends MessageMicro<OperateCarRsp> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18},
                        new String[]{"carInfo", "retInfo"},
                        new Object[]{null, null}, OperateCarRsp.class);

        public static final int CARINFO_FIELD_NUMBER = 1;
        public static final int RETINFO_FIELD_NUMBER = 2;
        public CarInfo carInfo = new CarInfo();
        public RetInfo retInfo = new RetInfo();
    }

    public static final class GetCarListReq extends MessageMicro<GetCarListReq> {
        /**
         * query_uid is field 2 as a varint, giving tag 16. Its default is the long literal 0L,
         * which matches the uint64 field below, while isNeedMyInfo uses the int 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8, 16},
                        new String[]{"isNeedMyInfo", "query_uid"},
                        new Object[]{0, 0L}, GetCarListReq.class);

        public static final int ISNEEDMYINFO_FIELD_NUMBER = 1;
        public static final int QUERY_UID_FIELD_NUMBER = 2;
        public final PBUInt32Field isNeedMyInfo = PBField.initUInt32(0);
        public final PBUInt64Field query_uid = PBField.initUInt64(0L);
    }

    /**
     * Holds two strings on tags 10 and 18, followed by start and end times as varints on tags 24
     * and 32.
     */
    public static final class Banner extends MessageMicro<Banner> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18, 24, 32},
                        new String[]{"pic_url", "jump_url", "start_time", "end_time"},
                        new Object[]{"", "", 0, 0}, Banner.class);

        public static final int PIC_URL_FIELD_NUMBER = 1;
        public static final int JUMP_URL_FIELD_NUMBER = 2;
        public static final int START_TIME_FIELD_NUMBER = 3;
        public static final int END_TIME_FIELD_NUMBER = 4;
        public final PBStringField pic_url = PBField.initString("");
        public final PBStringField jump_url = PBField.initString("");
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field end_time = PBField.initUInt32(0);
    }

    public static final class GetCarListRsp extends MessageMicro<GetCarListRsp> {
        /**
         * retInfo is field 2 while banner_list is field 3. The tag numbers in this map, not the
         * order of the Java declarations, identify each field.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18, 26},
                        new String[]{"car_list", "retInfo", "banner_list"},
                        new Object[]{null, null, null}, GetCarListRsp.class);

        public static final int CAR_LIST_FIELD_NUMBER = 1;
        public static final int RETINFO_FIELD_NUMBER = 2;
        public static final int BANNER_LIST_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<CarInfo> car_list = PBField.initRepeatMessage(CarInfo.class);
        public RetInfo retInfo = new RetInfo();
        public final PBRepeatMessageField<Banner> banner_list = PBField.initRepeatMessage(Banner.class);
    }

    /**
     * Declares no fields at all, so all three arrays are empty. Its encoded form therefore carries
     * no field data.
     */
    public static final class GetCarListV2Req extends MessageMicro<GetCarListV2Req> {
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[0], new String[0],
                        new Object[0], GetCarListV2Req.class);

    }

    public static final class GetCarListV2Rsp extends MessageMicro<GetCarListV2Rsp> {
        /**
         * The list response without banners keeps car_list on field 1 and retInfo on field 2, the
         * same numbers GetCarListRsp uses.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10, 18},
                        new String[]{"car_list", "retInfo"},
                        new Object[]{null, null}, GetCarListV2Rsp.class);

        public static final int CAR_LIST_FIELD_NUMBER = 1;
        public static final int RETINFO_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<CarInfo> car_list = PBField.initRepeatMessage(CarInfo.class);
        public RetInfo retInfo = new RetInfo();
    }

    /**
     * The five numbered constants run 1 to 5 and reuse the names of the request/response pairs
     * above. ILIVE_NOBLE_CAR stands apart from them as a single value.
     */
    public static final int ILIVE_NOBLE_CAR = 0x5301;
    public static final int GetCarInfo = 1;
    public static final int BuyCar = 2;
    public static final int OperateCar = 3;
    public static final int GetCarList = 4;
    public static final int GetCarListV2 = 5;

    /**
     * The private constructor keeps the class from being instantiated. NobleCarProto only groups
     * the nested message types and constants.
     */
    private NobleCarProto() {

    }
}
