/*
 * Defines the protobuf message classes for an order service: a request and response pair for each
 * operation, plus shared nested messages (ResultCode, Classification, PriceInfo,
 * RenewalsOrderInfo, OrderInfo). Each class builds a static __fieldMap__ with
 * MessageMicro.initFieldMap from three parallel arrays (wire tags, field names, defaults), and the
 * names match its public field members. Scalar fields are final PB field objects, while nested
 * messages are plain object fields with a null default in the map. Integer constants at the top
 * give operation numbers and order state values.
 */
package com.tencent.onetoone;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holds only constants and nested message classes.
 */
public final class OneToOneOrder {

    /**
     * Operation numbers 1 to 6; each name matches a Req/Rsp class pair below, but nothing in this
     * file links a number to its classes.
     */
    public final static int CreateOrder = 1;      //　下单
    public final static int ProcessOrder = 2;   //　订单操作
    public final static int GetOrderDetail = 3;     //获取订单详情
    public final static int GetOrderList = 4;       //获取订单列表
    public final static int ConsumOrder = 5;    //　用户消费
    public final static int RenewalsOrder = 6;  //  续订
    /**
     * Written in hex and kept apart from the 1 to 6 operation numbers.
     */
    public final static int ILIVE_ORDER_SVR = 0x7798;

    // ---前后台定义的Enum---
    public final static int create_success = 1; //创建成功
    /**
     * Values 1 through 9 are the order states meant for OrderInfo.state; that field defaults to 1,
     * so an unset state reads as create_success.
     */
    public final static int create_fail = 2;    //创建失败
    public final static int order_accept = 3;   //服务者接受订单
    public final static int order_refuse = 4;   //服务者拒绝订单
    public final static int order_consum = 5;   //订单待消费
    public final static int order_expired = 6;  //订单过期
    public final static int order_finish = 7;   //订单完成（消费成功）
    public final static int order_refund = 8;   //已申请退款
    public final static int order_renewals = 9;   //已续费

    /**
     * The private constructor stops instantiation, so the outer class only groups the members.
     */
    private OneToOneOrder() {
    }

    public static final class ResultCode
            extends MessageMicro<ResultCode> {

        /**
         * Each tag is (field number << 3) | wire type: err_code is 8 = (1 << 3) | 0, a varint, and
         * err_msg is 18 = (2 << 3) | 2, length-delimited. The defaults 0 and "" match the
         * initUInt32(0) and initString("") calls below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"err_code", "err_msg"}, new Object[]{Integer.valueOf(0), ""}, ResultCode.class);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        /**
         * Every *_FIELD_NUMBER constant must equal its tag shifted right by three, for example 18
         * >> 3 = 2 for err_msg. Keep the two in step when a field is added.
         */
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int ERR_CODE_FIELD_NUMBER = 1;
    }

    public static final class Classification
            extends MessageMicro<Classification> {

        /**
         * Both fields are varints: bid is tag 8 (field 1) and type is tag 16 (field 2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"bid", "type"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0)}, Classification.class);
        public final PBUInt32Field bid = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int BID_FIELD_NUMBER = 1;
    }

    public static final class RenewalsOrderInfo
            extends MessageMicro<RenewalsOrderInfo> {

        /**
         * price_info is a nested message, so its tag is length-delimited, 26 = (3 << 3) | 2, and
         * its default slot is null rather than a value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"order_id", "purchase_time", "price_info"}, new Object[]{"", Long.valueOf(0L), null}, RenewalsOrderInfo.class);
        public final PBStringField order_id = PBField.initString("");
        public final PBUInt64Field purchase_time = PBField.initUInt64(0L);
        /**
         * Nested message fields are not final, unlike the PB scalar fields, so the whole
         * sub-message object can be replaced.
         */
        public PriceInfo price_info = new PriceInfo();
        public static final int PRICE_INFO_FIELD_NUMBER = 3;
        public static final int ORDER_ID_FIELD_NUMBER = 1;
        public static final int PURCHASE_TIME_FIELD_NUMBER = 2;
    }

    public static final class OrderInfo
            extends MessageMicro<OrderInfo> {

        /**
         * Ten parallel entries, one per field: provider is 32 = (4 << 3) | 0, renewals_order is 66
         * = (8 << 3) | 2, transication is 74 = (9 << 3) | 2 and price_info is 82 = (10 << 3) | 2.
         * The state default is Integer 1, which matches initEnum(1) below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40, 48, 56, 66, 74, 82}, new String[]{"order_id", "state", "classification", "provider", "consumer", "purchase_time", "use_time", "renewals_order", "transication", "price_info"}, new Object[]{"", Integer.valueOf(1), null, Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), null, "", null}, OrderInfo.class);
        public final PBStringField order_id = PBField.initString("");
        /**
         * Holds one of the order state constants declared at the top.
         */
        public final PBEnumField state = PBField.initEnum(1);
        public OneToOneOrder.Classification classification = new OneToOneOrder.Classification();
        public final PBUInt64Field provider = PBField.initUInt64(0L);
        public final PBUInt64Field consumer = PBField.initUInt64(0L);
        public final PBUInt64Field purchase_time = PBField.initUInt64(0L);
        public final PBUInt64Field use_time = PBField.initUInt64(0L);
        public OneToOneOrder.RenewalsOrderInfo renewals_order = new OneToOneOrder.RenewalsOrderInfo();
        /**
         * A repeated string field. PBStringField.__repeatHelper__ supplies the per-element
         * handling, and the map's "" default applies to the element type.
         */
        public final PBRepeatField<String> transication = PBField.initRepeat(PBStringField.__repeatHelper__);
        public OneToOneOrder.PriceInfo price_info = new OneToOneOrder.PriceInfo();
        /**
         * The constants are not in numeric order. Only their values matter, and each must equal
         * its tag >> 3, for example 82 >> 3 = 10 for price_info.
         */
        public static final int PROVIDER_FIELD_NUMBER = 4;
        public static final int CONSUMER_FIELD_NUMBER = 5;
        public static final int USE_TIME_FIELD_NUMBER = 7;
        public static final int RENEWALS_ORDER_FIELD_NUMBER = 8;
        public static final int ORDER_ID_FIELD_NUMBER = 1;
        public static final int CLASSIFICATION_FIELD_NUMBER = 3;
        public static final int PURCHASE_TIME_FIELD_NUMBER = 6;
        public static final int STATE_FIELD_NUMBER = 2;
        public static final int TRANSICATION_FIELD_NUMBER = 9;
        public static final int PRICE_INFO_FIELD_NUMBER = 10;
    }

    public static final class PriceInfo
            extends MessageMicro<PriceInfo> {

        /**
         * price is tag 8 and time is tag 16, both unsigned 32-bit varints with default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"price", "time"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0)}, PriceInfo.class);
        public final PBUInt32Field price = PBField.initUInt32(0);
        public final PBUInt32Field time = PBField.initUInt32(0);
        public static final int PRICE_FIELD_NUMBER = 1;
        public static final int TIME_FIELD_NUMBER = 2;
    }

    public static final class CreateOrderReq
            extends MessageMicro<CreateOrderReq> {

        /**
         * target_uid is a 64-bit varint on tag 8; classification is a nested message on tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"target_uid", "classification"}, new Object[]{Long.valueOf(0L), null}, CreateOrderReq.class);
        public final PBUInt64Field target_uid = PBField.initUInt64(0L);
        public OneToOneOrder.Classification classification = new OneToOneOrder.Classification();
        public static final int CLASSIFICATION_FIELD_NUMBER = 2;
        public static final int TARGET_UID_FIELD_NUMBER = 1;
    }

    public static final class CreateOrderRsp
            extends MessageMicro<CreateOrderRsp> {

        /**
         * Here order_info is field 1 and result_code is field 2, the reverse of ProcessOrderRsp
         * and GetOrderDetailRsp. Field numbers therefore cannot be assumed to be the same across
         * responses.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"order_info", "result_code"}, new Object[]{null, null}, CreateOrderRsp.class);
        public OneToOneOrder.OrderInfo order_info = new OneToOneOrder.OrderInfo();
        public OneToOneOrder.ResultCode result_code = new OneToOneOrder.ResultCode();
        public static final int ORDER_INFO_FIELD_NUMBER = 1;
        public static final int RESULT_CODE_FIELD_NUMBER = 2;
    }

    public static final class ProcessOrderReq
            extends MessageMicro<ProcessOrderReq> {

        /**
         * order_id is length-delimited (10), and operate is a varint (16).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"order_id", "operate"}, new Object[]{"", Integer.valueOf(0)}, ProcessOrderReq.class);
        public final PBStringField order_id = PBField.initString("");
        public final PBUInt32Field operate = PBField.initUInt32(0);
        public static final int OPERATE_FIELD_NUMBER = 2;
        public static final int ORDER_ID_FIELD_NUMBER = 1;
    }

    public static final class ProcessOrderRsp
            extends MessageMicro<ProcessOrderRsp> {

        /**
         * result_code is field 1 (tag 10) and order_info is field 2 (tag 18).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"result_code", "order_info"}, new Object[]{null, null}, ProcessOrderRsp.class);
        public OneToOneOrder.ResultCode result_code = new OneToOneOrder.ResultCode();
        public OneToOneOrder.OrderInfo order_info = new OneToOneOrder.OrderInfo();
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        public static final int ORDER_INFO_FIELD_NUMBER = 2;
    }

    public static final class GetOrderDetailReq
            extends MessageMicro<GetOrderDetailReq> {

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"order_id"}, new Object[]{""}, GetOrderDetailReq.class);
        public final PBStringField order_id = PBField.initString("");
        public static final int ORDER_ID_FIELD_NUMBER = 1;
    }

    public static final class GetOrderDetailRsp
            extends MessageMicro<GetOrderDetailRsp> {

        /**
         * Same layout as ProcessOrderRsp: result_code on tag 10 and order_info on tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"result_code", "order_info"}, new Object[]{null, null}, GetOrderDetailRsp.class);
        public OneToOneOrder.ResultCode result_code = new OneToOneOrder.ResultCode();
        public OneToOneOrder.OrderInfo order_info = new OneToOneOrder.OrderInfo();
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        public static final int ORDER_INFO_FIELD_NUMBER = 2;
    }

    public static final class GetOrderListReq
            extends MessageMicro<GetOrderListReq> {

        /**
         * Five varint fields on tags 8, 16, 24, 32 and 40, which are field numbers 1 to 5 with
         * wire type 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"consumer", "provider", "limit", "offset", "partition"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, GetOrderListReq.class);
        public final PBUInt64Field consumer = PBField.initUInt64(0L);
        public final PBUInt64Field provider = PBField.initUInt64(0L);
        public final PBUInt32Field limit = PBField.initUInt32(0);
        public final PBUInt32Field offset = PBField.initUInt32(0);
        public final PBUInt32Field partition = PBField.initUInt32(0);
        public static final int PROVIDER_FIELD_NUMBER = 2;
        public static final int CONSUMER_FIELD_NUMBER = 1;
        public static final int LIMIT_FIELD_NUMBER = 3;
        public static final int OFFSET_FIELD_NUMBER = 4;
        public static final int PARTITION_FIELD_NUMBER = 5;
    }

    public static final class GetOrderListRsp
            extends MessageMicro<GetOrderListRsp> {

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"result_code", "order_info"}, new Object[]{null, null}, GetOrderListRsp.class);
        public OneToOneOrder.ResultCode result_code = new OneToOneOrder.ResultCode();
        /**
         * Unlike the single-order responses, this one holds a list of OrderInfo; initRepeatMessage
         * takes the class so the library can create each element. It is still field 2 on tag 18.
         */
        public final PBRepeatMessageField<OneToOneOrder.OrderInfo> order_info = PBField.initRepeatMessage(OneToOneOrder.OrderInfo.class);
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        public static final int ORDER_INFO_FIELD_NUMBER = 2;
    }

    public static final class ConsumOrderReq
            extends MessageMicro<ConsumOrderReq> {

        /**
         * Same shape as GetOrderDetailReq: a single order_id string on tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"order_id"}, new Object[]{""}, ConsumOrderReq.class);
        public final PBStringField order_id = PBField.initString("");
        public static final int ORDER_ID_FIELD_NUMBER = 1;
    }

    public static final class ConsumOrderRsp
            extends MessageMicro<ConsumOrderRsp> {

        /**
         * Carries only a ResultCode, on tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"result_code"}, new Object[]{null}, ConsumOrderRsp.class);
        public OneToOneOrder.ResultCode result_code = new OneToOneOrder.ResultCode();
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
    }

    /**
     * None of the operation constants at the top is named for this pair.
     */
    public static final class GetConsumNumReq extends MessageMicro<GetConsumNumReq> {

        /**
         * consumer and provider are 64-bit varints on tags 8 and 16.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"consumer", "provider"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, GetConsumNumReq.class);
        public final PBUInt64Field consumer = PBField.initUInt64(0L);
        public final PBUInt64Field provider = PBField.initUInt64(0L);
        public static final int CONSUMER_FIELD_NUMBER = 1;
        public static final int PROVIDER_FIELD_NUMBER = 2;
    }

    public static final class GetConsumNumRsp extends MessageMicro<GetConsumNumRsp> {

        /**
         * consum_num is a varint, 16 = (2 << 3) | 0, after the nested result_code on tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"result_code", "consum_num"}, new Object[]{null, Integer.valueOf(0)}, GetConsumNumRsp.class);
        public ResultCode result_code = new ResultCode();
        public final PBUInt32Field consum_num = PBField.initUInt32(0);
        public static final int CONSUM_NUM_FIELD_NUMBER = 2;
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
    }

    public static final class RenewalsOrderReq extends MessageMicro<RenewalsOrderReq> {

        /**
         * Extends the CreateOrderReq layout with last_order_id, a string on tag 26 = (3 << 3) | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"target_uid", "classification", "last_order_id"}, new Object[]{Long.valueOf(0L), null, ""}, RenewalsOrderReq.class);
        public final PBUInt64Field target_uid = PBField.initUInt64(0L);
        public Classification classification = new Classification();
        public final PBStringField last_order_id = PBField.initString("");
        public static final int CLASSIFICATION_FIELD_NUMBER = 2;
        public static final int TARGET_UID_FIELD_NUMBER = 1;
        public static final int LAST_ORDER_ID_FIELD_NUMBER = 3;
    }

    public static final class RenewalsOrderRsp extends MessageMicro<RenewalsOrderRsp> {

        /**
         * All three fields are nested messages, so each tag (10, 18, 26) is length-delimited and
         * each default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"result_code", "order_info", "renewals_order_info"}, new Object[]{null, null, null}, RenewalsOrderRsp.class);
        public ResultCode result_code = new ResultCode();
        public OrderInfo order_info = new OrderInfo();
        /**
         * The same RenewalsOrderInfo type that OrderInfo nests as renewals_order.
         */
        public RenewalsOrderInfo renewals_order_info = new RenewalsOrderInfo();
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        public static final int RENEWALS_ORDER_INFO_FIELD_NUMBER = 3;
        public static final int ORDER_INFO_FIELD_NUMBER = 2;
    }
}
