/*
 * Declares the protobuf message types and integer constants for a one-to-one call feature, built
 * on the MessageMicro runtime. A caller creates a request class, sets its PB fields, and encodes
 * it through MessageMicro. The matching response class is decoded the same way and read field by
 * field. Most responses begin with ret_code and err_msg, then carry a payload built from shared
 * nested types: UserInfo, MixCouponInfo, MixOrderInfo, AnchorConfig and OrderConfig. Each class
 * builds its static __fieldMap__ once, when the class is initialised, and every instance shares
 * that map, so no call order is needed before first use.
 */
package com.tencent.onetoone;

import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Acts only as a namespace: every message is a public static nested class and every constant is a
 * static field, so callers write names such as OneToOneHaiWan.UserInfo or
 * OneToOneHaiWan.GET_USER_DETAIL.
 */
public final class OneToOneHaiWan
{
    /**
     * No message declared here has a field for this command number, so whoever sends one of these
     * request bodies has to pair it with this value outside the message.
     */
    public static final int CMD_HIWAN_1V1 = 30290;
    /**
     * The ACCEPT/REJECT/EXPIRED values are 1, 2 and 3. EXPIRED has the same value as
     * GET_ANCHOR_ORDER_LIST, so a bare 3 means different things depending on which group of
     * constants it is compared against.
     */
    public static final int ANCHOR_STATE_ACCEPT = 1;
    public static final int ANCHOR_STATE_REJECT = 2;
    public static final int EXPIRED = 3;
    /**
     * The GET_, EVALUATE_, SET_ and REQ_ constants take the distinct values 1 through 9, plus 16
     * and 17. No two of them collide, but several overlap with constants in other groups of this
     * class.
     */
    public static final int GET_ANCHOR_ORDER_LIST = 3;
    public static final int GET_ANCHOR_CONFIG = 9;
    public static final int GET_ANCHOR_DETAIL = 5;
    public static final int GET_TOTAL_LIST = 1;
    public static final int GET_USER_CALL_COUPON = 17;
    public static final int GET_USER_DETAIL = 4;
    public static final int GET_USER_ORDER_LIST = 2;
    public static final int EVALUATE_ANCHOR = 6;
    public static final int EVALUATE_USER = 7;
    public static final int SET_ANCHOR_CONFIG = 8;
    /**
     * 0x10 is decimal 16, one below GET_USER_CALL_COUPON; the hex spelling changes nothing about
     * the value.
     */
    public static final int REQ_IS_1V1_ANCHOR = 0x10;
    /**
     * Value 1 is also the default that Coupon gives use_state in both its constructor and its
     * field map, so a freshly built Coupon reads as NOT_USE until use_state is set.
     */
    public static final int NOT_USE = 1;
    public static final int USED = 2;
    /**
     * Value 1 matches the initEnum default of switch_1v1 in SetAnchorConfigReq and in
     * AnchorConfig, so either message reads as SWITCH_1V1_ON while its switch is unset.
     */
    public static final int SWITCH_1V1_ON = 1;
    public static final int SWITCH_1V1_OFF = 2;
    /**
     * Value 0 matches Coupon's default coupon_type, so an unset coupon type reads as
     * TYPE_FREE_VIDEO; the three values form the contiguous range 0 to 2.
     */
    public static final int TYPE_FREE_VIDEO = 0;
    public static final int TYPE_FREE_AUDIO = 1;
    public static final int TYPE_COIN = 2;
    /**
     * Value 1 is also UserInfo's default user_state, so a UserInfo whose state was never set reads
     * as USER_STATE_NEWER.
     */
    public static final int USER_STATE_NEWER = 1;
    public static final int USER_STATE_NEARBY = 2;
    
    /**
     * Private and empty, so the outer class is never instantiated; only its nested types and
     * constants are meant to be used.
     */
    private OneToOneHaiWan() {
    }
    
    /**
     * Response carrying the common status pair plus one MixCouponInfo. It uses the same wire tags
     * for ret_code and err_msg (8 and 18) as every other response here.
     */
    public static final class GetUserCallCouponRsp extends MessageMicro<GetUserCallCouponRsp>
    {
        /**
         * Built once in the static block below and shared by all instances. MessageMicro uses it
         * to map each wire tag to a public field name and a default value.
         */
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int COUPON_INFO_FIELD_NUMBER = 3;
        /**
         * Not final, unlike the PB* fields, so a whole MixCouponInfo can be assigned in; the
         * constructor makes sure it starts as an empty, non-null instance.
         */
        public MixCouponInfo coupon_info;
        
        public GetUserCallCouponRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.coupon_info = new MixCouponInfo();
        }
        
        static {
            // Each tag is (field number << 3) | wire type: 8 = 1<<3|0, a varint for ret_code; 18 =
            // 2<<3|2, length-delimited for err_msg; 26 = 3<<3|2 for the embedded coupon_info. The
            // three arrays must line up index by index. A message field takes null in the defaults
            // array, because its empty value is the instance created in the constructor.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "coupon_info" }, new Object[] { 0, "", null }, GetUserCallCouponRsp.class);
        }
    }
    
    /**
     * Request with a 64-bit uid and a 32-bit type; both default to zero, so an unset request sends
     * uid 0 and type 0.
     */
    public static final class GetUserCallCouponReq extends MessageMicro<GetUserCallCouponReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        public static final int TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field type;
        
        public GetUserCallCouponReq() {
            this.uid = PBField.initUInt64(0L);
            this.type = PBField.initUInt32(0);
        }
        
        static {
            // Tag 16 = 2<<3|0 marks type as a varint under field 2. The defaults are a Long (0L)
            // and an Integer (0), matching the 64-bit and 32-bit field kinds.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uid", "type" }, new Object[] { 0L, 0 }, GetUserCallCouponReq.class);
        }
    }
    
    /**
     * Response whose payload is a single unsigned anchor_type, placed after the common
     * ret_code/err_msg pair.
     */
    public static final class GetAnchorTypeRsp extends MessageMicro<GetAnchorTypeRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int ANCHOR_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field anchor_type;
        
        public GetAnchorTypeRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.anchor_type = PBField.initUInt32(0);
        }
        
        static {
            // Tag 24 = 3<<3|0, so anchor_type is field 3 encoded as a varint, unlike the
            // length-delimited field 3 in most other responses here.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "ret_code", "err_msg", "anchor_type" }, new Object[] { 0, "", 0 }, GetAnchorTypeRsp.class);
        }
    }
    
    /**
     * Request with no fields at all; its field map is built from three empty arrays, so an
     * instance encodes to an empty body.
     */
    public static final class GetAnchorTypeReq extends MessageMicro<GetAnchorTypeReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        
        public GetAnchorTypeReq() {
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetAnchorTypeReq.class);
        }
    }
    
    /**
     * Groups two evaluation summaries, one kept as anchor and one as fan. Both are embedded
     * messages, under tags 10 (1<<3|2) and 18 (2<<3|2).
     */
    public static final class User1v1EvaluateInfo extends MessageMicro<User1v1EvaluateInfo>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int EVAL_ANCHOR_FIELD_NUMBER = 1;
        public EvalInfoAsAnchor eval_anchor;
        public static final int EVAL_FAN_FIELD_NUMBER = 2;
        public EvalInfoAsFan eval_fan;
        
        public User1v1EvaluateInfo() {
            // Both nested summaries are created up front, so reading eval_anchor.eval_times on a
            // new instance yields 0 rather than failing on null.
            this.eval_anchor = new EvalInfoAsAnchor();
            this.eval_fan = new EvalInfoAsFan();
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "eval_anchor", "eval_fan" }, new Object[] { null, null }, User1v1EvaluateInfo.class);
        }
    }
    
    /**
     * Same wire layout as EvalInfoAsAnchor: eval_times under tag 8 and eval_points under tag 16.
     * Because they are separate classes, the compiler keeps one from being assigned where the
     * other is expected.
     */
    public static final class EvalInfoAsFan extends MessageMicro<EvalInfoAsFan>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int EVAL_TIMES_FIELD_NUMBER = 1;
        public final PBUInt32Field eval_times;
        public static final int EVAL_POINTS_FIELD_NUMBER = 2;
        public final PBUInt32Field eval_points;
        
        public EvalInfoAsFan() {
            this.eval_times = PBField.initUInt32(0);
            this.eval_points = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "eval_times", "eval_points" }, new Object[] { 0, 0 }, EvalInfoAsFan.class);
        }
    }
    
    /**
     * Twin of EvalInfoAsFan with identical field numbers and types; bytes encoded from either
     * class parse into the other without error.
     */
    public static final class EvalInfoAsAnchor extends MessageMicro<EvalInfoAsAnchor>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int EVAL_TIMES_FIELD_NUMBER = 1;
        public final PBUInt32Field eval_times;
        public static final int EVAL_POINTS_FIELD_NUMBER = 2;
        public final PBUInt32Field eval_points;
        
        public EvalInfoAsAnchor() {
            this.eval_times = PBField.initUInt32(0);
            this.eval_points = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "eval_times", "eval_points" }, new Object[] { 0, 0 }, EvalInfoAsAnchor.class);
        }
    }
    
    /**
     * Response that returns the full AnchorConfig as field 3, after the status pair.
     */
    public static final class GetAnchorConfigRsp extends MessageMicro<GetAnchorConfigRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int CONFIG_FIELD_NUMBER = 3;
        public AnchorConfig config;
        
        public GetAnchorConfigRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.config = new AnchorConfig();
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "config" }, new Object[] { 0, "", null }, GetAnchorConfigRsp.class);
        }
    }
    
    /**
     * Request selecting whose config to read by a 64-bit uid; left unset, it sends uid 0.
     */
    public static final class GetAnchorConfigReq extends MessageMicro<GetAnchorConfigReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        
        public GetAnchorConfigReq() {
            this.uid = PBField.initUInt64(0L);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid" }, new Object[] { 0L }, GetAnchorConfigReq.class);
        }
    }
    
    /**
     * Response with only the status pair, so a caller learns success or failure from ret_code and
     * err_msg and gets nothing else back.
     */
    public static final class SetAnchorConfigRsp extends MessageMicro<SetAnchorConfigRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        
        public SetAnchorConfigRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret_code", "err_msg" }, new Object[] { 0, "" }, SetAnchorConfigRsp.class);
        }
    }
    
    /**
     * Request whose only field is the switch_1v1 enum. Its value sits in the same range as the
     * SWITCH_1V1_ON/OFF constants, 1 and 2.
     */
    public static final class SetAnchorConfigReq extends MessageMicro<SetAnchorConfigReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int SWITCH_1V1_FIELD_NUMBER = 1;
        public final PBEnumField switch_1v1;
        
        public SetAnchorConfigReq() {
            // Defaults to 1, the value of SWITCH_1V1_ON, so a request built without touching the
            // field reads as turning the switch on.
            this.switch_1v1 = PBField.initEnum(1);
        }
        
        static {
            // The default 1 is repeated here and must stay equal to the constructor's initEnum(1),
            // or the two sources of default would disagree.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "switch_1v1" }, new Object[] { 1 }, SetAnchorConfigReq.class);
        }
    }
    
    /**
     * Status-only response, laid out the same way as SetAnchorConfigRsp and EvaluateAnchorRsp.
     */
    public static final class EvaluateUserRsp extends MessageMicro<EvaluateUserRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        
        public EvaluateUserRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret_code", "err_msg" }, new Object[] { 0, "" }, EvaluateUserRsp.class);
        }
    }
    
    /**
     * Carries a billno string (tag 10 = 1<<3|2) and unsigned points (tag 16 = 2<<3|0). Both
     * default to empty or zero.
     */
    public static final class EvaluateUserReq extends MessageMicro<EvaluateUserReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int BILLNO_FIELD_NUMBER = 1;
        public final PBStringField billno;
        public static final int POINTS_FIELD_NUMBER = 2;
        public final PBUInt32Field points;
        
        public EvaluateUserReq() {
            this.billno = PBField.initString("");
            this.points = PBField.initUInt32(0);
        }
        
        static {
            // The layout matches EvaluateAnchorReq byte for byte, so only the Java class chosen by
            // the caller tells the two evaluations apart.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "billno", "points" }, new Object[] { "", 0 }, EvaluateUserReq.class);
        }
    }
    
    /**
     * Status-only response; the same two tags (8 and 18) as every other ret_code/err_msg pair in
     * this class.
     */
    public static final class EvaluateAnchorRsp extends MessageMicro<EvaluateAnchorRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        
        public EvaluateAnchorRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret_code", "err_msg" }, new Object[] { 0, "" }, EvaluateAnchorRsp.class);
        }
    }
    
    /**
     * Same two fields and tags as EvaluateUserReq. Points are an unsigned 32-bit varint, so no
     * negative score can be encoded.
     */
    public static final class EvaluateAnchorReq extends MessageMicro<EvaluateAnchorReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int BILLNO_FIELD_NUMBER = 1;
        public final PBStringField billno;
        public static final int POINTS_FIELD_NUMBER = 2;
        public final PBUInt32Field points;
        
        public EvaluateAnchorReq() {
            this.billno = PBField.initString("");
            this.points = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "billno", "points" }, new Object[] { "", 0 }, EvaluateAnchorReq.class);
        }
    }
    
    /**
     * Response that carries a UserInfo as field 3 and a MixCouponInfo as field 4. The coupon block
     * has the same type as GetUserCallCouponRsp.coupon_info.
     */
    public static final class GetAnchorDetailRsp extends MessageMicro<GetAnchorDetailRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int USER_INFO_FIELD_NUMBER = 3;
        public UserInfo user_info;
        public static final int COUPONS_FIELD_NUMBER = 4;
        /**
         * Not final and pre-built in the constructor, like user_info, so both nested messages can
         * be read safely on a new or partly parsed instance.
         */
        public MixCouponInfo coupons;
        
        public GetAnchorDetailRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.user_info = new UserInfo();
            this.coupons = new MixCouponInfo();
        }
        
        static {
            // Tag 34 = 4<<3|2 adds the length-delimited coupons field after the three fields
            // shared with GetUserDetailRsp.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "ret_code", "err_msg", "user_info", "coupons" }, new Object[] { 0, "", null, null }, GetAnchorDetailRsp.class);
        }
    }
    
    /**
     * Request naming the target by a 64-bit uid, with the same single-field layout as
     * GetUserDetailReq and GetAnchorConfigReq.
     */
    public static final class GetAnchorDetailReq extends MessageMicro<GetAnchorDetailReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        
        public GetAnchorDetailReq() {
            this.uid = PBField.initUInt64(0L);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid" }, new Object[] { 0L }, GetAnchorDetailReq.class);
        }
    }
    
    /**
     * Bundles an owner uid, a repeated list of UserCoupon, a use_index and two tip strings. It is
     * the shared coupon payload for the call-coupon and anchor-detail responses.
     */
    public static final class MixCouponInfo extends MessageMicro<MixCouponInfo>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        public static final int COUPONS_FIELD_NUMBER = 2;
        /**
         * Starts as an empty repeated field bound to UserCoupon. Every element is written under
         * its own tag 18, so a list of three coupons appears as three separate length-delimited
         * records.
         */
        public final PBRepeatMessageField<UserCoupon> coupons;
        public static final int USE_INDEX_FIELD_NUMBER = 3;
        /**
         * Signed int32, unlike the unsigned integers elsewhere in this class. Under the protobuf
         * wire format a negative value such as -1 is encoded as a ten-byte varint.
         */
        public final PBInt32Field use_index;
        public static final int SHORT_TIP_FIELD_NUMBER = 4;
        public final PBStringField short_tip;
        public static final int LONG_TIP_FIELD_NUMBER = 5;
        public final PBStringField long_tip;
        
        public MixCouponInfo() {
            this.uid = PBField.initUInt64(0L);
            this.coupons = PBField.initRepeatMessage(UserCoupon.class);
            this.use_index = PBField.initInt32(0);
            this.short_tip = PBField.initString("");
            this.long_tip = PBField.initString("");
        }
        
        static {
            // The default for the repeated coupons entry is null because its empty state is the
            // list created in the constructor. Tags 34 and 42 are the length-delimited short_tip
            // (field 4) and long_tip (field 5).
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42 }, new String[] { "uid", "coupons", "use_index", "short_tip", "long_tip" }, new Object[] { 0L, null, 0, "", "" }, MixCouponInfo.class);
        }
    }
    
    /**
     * Pairs one Coupon (tag 10, embedded) with an unsigned suitable value (tag 16); the nested
     * coupon is created non-null by the constructor.
     */
    public static final class UserCoupon extends MessageMicro<UserCoupon>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int COUPON_FIELD_NUMBER = 1;
        public Coupon coupon;
        public static final int SUITABLE_FIELD_NUMBER = 2;
        public final PBUInt32Field suitable;
        
        public UserCoupon() {
            this.coupon = new Coupon();
            this.suitable = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "coupon", "suitable" }, new Object[] { null, 0 }, UserCoupon.class);
        }
    }
    
    /**
     * Holds two strings followed by four unsigned 64-bit integers: create_time, end_time, use_time
     * and price. All four default to 0L, under varint tags 24, 32, 40 and 48.
     */
    public static final class CouponBaisc extends MessageMicro<CouponBaisc>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int TITLE_FIELD_NUMBER = 1;
        public final PBStringField title;
        public static final int DESC_FIELD_NUMBER = 2;
        public final PBStringField desc;
        public static final int CREATE_TIME_FIELD_NUMBER = 3;
        public final PBUInt64Field create_time;
        public static final int END_TIME_FIELD_NUMBER = 4;
        public final PBUInt64Field end_time;
        public static final int USE_TIME_FIELD_NUMBER = 5;
        public final PBUInt64Field use_time;
        public static final int PRICE_FIELD_NUMBER = 6;
        public final PBUInt64Field price;
        
        public CouponBaisc() {
            this.title = PBField.initString("");
            this.desc = PBField.initString("");
            this.create_time = PBField.initUInt64(0L);
            this.end_time = PBField.initUInt64(0L);
            this.use_time = PBField.initUInt64(0L);
            this.price = PBField.initUInt64(0L);
        }
        
        static {
            // The six tags run 10, 18, 24, 32, 40, 48, which is field numbers 1 to 6 shifted left
            // by three. The first two have wire type 2 for strings and the rest wire type 0 for
            // varints.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 48 }, new String[] { "title", "desc", "create_time", "end_time", "use_time", "price" }, new Object[] { "", "", 0L, 0L, 0L, 0L }, CouponBaisc.class);
        }
    }
    
    /**
     * Links a string coupon_id and the two enums use_state and coupon_type to the CouponBaisc
     * record that holds the coupon's descriptive and numeric details.
     */
    public static final class Coupon extends MessageMicro<Coupon>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int COUPON_ID_FIELD_NUMBER = 1;
        public final PBStringField coupon_id;
        public static final int USE_STATE_FIELD_NUMBER = 2;
        public final PBEnumField use_state;
        public static final int COUPON_BASIC_FIELD_NUMBER = 3;
        public CouponBaisc coupon_basic;
        public static final int COUPON_TYPE_FIELD_NUMBER = 4;
        public final PBEnumField coupon_type;
        
        public Coupon() {
            this.coupon_id = PBField.initString("");
            // Starts at 1, which equals NOT_USE; coupon_type below starts at 0, which equals
            // TYPE_FREE_VIDEO.
            this.use_state = PBField.initEnum(1);
            this.coupon_basic = new CouponBaisc();
            this.coupon_type = PBField.initEnum(0);
        }
        
        static {
            // The defaults 1 and 0 for the two enums are repeated here and must match the
            // constructor, while null marks the embedded coupon_basic.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 32 }, new String[] { "coupon_id", "use_state", "coupon_basic", "coupon_type" }, new Object[] { "", 1, null, 0 }, Coupon.class);
        }
    }
    
    /**
     * Has the same first three fields as GetAnchorDetailRsp but stops before coupons, so a user
     * detail response never carries coupon data.
     */
    public static final class GetUserDetailRsp extends MessageMicro<GetUserDetailRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int USER_INFO_FIELD_NUMBER = 3;
        public UserInfo user_info;
        
        public GetUserDetailRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.user_info = new UserInfo();
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "user_info" }, new Object[] { 0, "", null }, GetUserDetailRsp.class);
        }
    }
    
    public static final class GetUserDetailReq extends MessageMicro<GetUserDetailReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        
        public GetUserDetailReq() {
            this.uid = PBField.initUInt64(0L);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid" }, new Object[] { 0L }, GetUserDetailReq.class);
        }
    }
    
    /**
     * Returns a repeated list of MixOrderInfo under tag 26. Its layout is identical to
     * GetUserOrderListRsp, so either class can decode the other's bytes.
     */
    public static final class GetAnchorOrderListRsp extends MessageMicro<GetAnchorOrderListRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int ORDER_LIST_FIELD_NUMBER = 3;
        /**
         * Begins empty; each MixOrderInfo added is encoded as its own length-delimited record
         * under field 3.
         */
        public final PBRepeatMessageField<MixOrderInfo> order_list;
        
        public GetAnchorOrderListRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.order_list = PBField.initRepeatMessage(MixOrderInfo.class);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "order_list" }, new Object[] { 0, "", null }, GetAnchorOrderListRsp.class);
        }
    }
    
    /**
     * Three unsigned 32-bit fields, all defaulting to 0. Offset 20, for example, goes on the wire
     * as tag 16 followed by the one-byte varint 20.
     */
    public static final class GetAnchorOrderListReq extends MessageMicro<GetAnchorOrderListReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int PARTITION_FIELD_NUMBER = 1;
        public final PBUInt32Field partition;
        public static final int OFFSET_FIELD_NUMBER = 2;
        public final PBUInt32Field offset;
        public static final int LIMIT_FIELD_NUMBER = 3;
        public final PBUInt32Field limit;
        
        public GetAnchorOrderListReq() {
            this.partition = PBField.initUInt32(0);
            this.offset = PBField.initUInt32(0);
            this.limit = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "partition", "offset", "limit" }, new Object[] { 0, 0, 0 }, GetAnchorOrderListReq.class);
        }
    }
    
    /**
     * Response shaped exactly like GetAnchorOrderListRsp; only the class chosen tells a user's
     * list from an anchor's.
     */
    public static final class GetUserOrderListRsp extends MessageMicro<GetUserOrderListRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int ORDER_LIST_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<MixOrderInfo> order_list;
        
        public GetUserOrderListRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.order_list = PBField.initRepeatMessage(MixOrderInfo.class);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "order_list" }, new Object[] { 0, "", null }, GetUserOrderListRsp.class);
        }
    }
    
    /**
     * Same three fields and tags as GetAnchorOrderListReq, with partition first. Offset is field 2
     * here, not field 1 as in GetTotalListReq.
     */
    public static final class GetUserOrderListReq extends MessageMicro<GetUserOrderListReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int PARTITION_FIELD_NUMBER = 1;
        public final PBUInt32Field partition;
        public static final int OFFSET_FIELD_NUMBER = 2;
        public final PBUInt32Field offset;
        public static final int LIMIT_FIELD_NUMBER = 3;
        public final PBUInt32Field limit;
        
        public GetUserOrderListReq() {
            this.partition = PBField.initUInt32(0);
            this.offset = PBField.initUInt32(0);
            this.limit = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "partition", "offset", "limit" }, new Object[] { 0, 0, 0 }, GetUserOrderListReq.class);
        }
    }
    
    /**
     * Returns a repeated list of UserInfo under tag 26, after the status pair; the list stays
     * empty when the response carries no entries.
     */
    public static final class GetTotalListRsp extends MessageMicro<GetTotalListRsp>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg;
        public static final int USER_INFO_LIST_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<UserInfo> user_info_list;
        
        public GetTotalListRsp() {
            this.ret_code = PBField.initUInt32(0);
            this.err_msg = PBField.initString("");
            this.user_info_list = PBField.initRepeatMessage(UserInfo.class);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret_code", "err_msg", "user_info_list" }, new Object[] { 0, "", null }, GetTotalListRsp.class);
        }
    }
    
    /**
     * Has no partition field, so offset moves to field 1 (tag 8) and limit to field 2 (tag 16).
     * Copying tag values from the order-list requests would therefore misplace these fields.
     */
    public static final class GetTotalListReq extends MessageMicro<GetTotalListReq>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int OFFSET_FIELD_NUMBER = 1;
        public final PBUInt32Field offset;
        public static final int LIMIT_FIELD_NUMBER = 2;
        public final PBUInt32Field limit;
        
        public GetTotalListReq() {
            this.offset = PBField.initUInt32(0);
            this.limit = PBField.initUInt32(0);
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "offset", "limit" }, new Object[] { 0, 0 }, GetTotalListReq.class);
        }
    }
    
    /**
     * A single string field, pic_url, under tag 10; it defaults to the empty string.
     */
    public static final class AudioFeed extends MessageMicro<AudioFeed>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int PIC_URL_FIELD_NUMBER = 1;
        public final PBStringField pic_url;
        
        public AudioFeed() {
            this.pic_url = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "pic_url" }, new Object[] { "" }, AudioFeed.class);
        }
    }
    
    /**
     * Stores two URLs, a width and a height, and a doodle picture URL. Width and height are
     * unsigned varints under tags 24 and 32; the strings use tags 10, 18 and 42.
     */
    public static final class VideoFeed extends MessageMicro<VideoFeed>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int PIC_URL_FIELD_NUMBER = 1;
        public final PBStringField pic_url;
        public static final int VIDEO_URL_FIELD_NUMBER = 2;
        public final PBStringField video_url;
        public static final int VIDEO_WIDTH_FIELD_NUMBER = 3;
        public final PBUInt32Field video_width;
        public static final int VIDEO_HIGHT_FIELD_NUMBER = 4;
        public final PBUInt32Field video_hight;
        public static final int DOODLE_PIC_URL_FIELD_NUMBER = 5;
        public final PBStringField doodle_pic_url;
        
        public VideoFeed() {
            this.pic_url = PBField.initString("");
            this.video_url = PBField.initString("");
            this.video_width = PBField.initUInt32(0);
            this.video_hight = PBField.initUInt32(0);
            this.doodle_pic_url = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 42 }, new String[] { "pic_url", "video_url", "video_width", "video_hight", "doodle_pic_url" }, new Object[] { "", "", 0, 0, "" }, VideoFeed.class);
        }
    }
    
    /**
     * Embeds an OneToOneOrder.OrderInfo as field 1, followed by nickname and avatar strings for
     * the provider side and the consumer side.
     */
    public static final class MixOrderInfo extends MessageMicro<MixOrderInfo>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int ORDER_INFO_FIELD_NUMBER = 1;
        /**
         * Not final and built in the constructor, so order_info is never null on a new instance
         * and can be replaced with a parsed OrderInfo.
         */
        public OneToOneOrder.OrderInfo order_info;
        public static final int PROVIDER_NICK_FIELD_NUMBER = 2;
        public final PBStringField provider_nick;
        public static final int PROVIDER_AVATAR_FIELD_NUMBER = 3;
        public final PBStringField provider_avatar;
        public static final int CONSUMER_NICK_FIELD_NUMBER = 4;
        public final PBStringField consumer_nick;
        public static final int CONSUMER_AVATAR_FIELD_NUMBER = 5;
        public final PBStringField consumer_avatar;
        
        public MixOrderInfo() {
            this.order_info = new OneToOneOrder.OrderInfo();
            this.provider_nick = PBField.initString("");
            this.provider_avatar = PBField.initString("");
            this.consumer_nick = PBField.initString("");
            this.consumer_avatar = PBField.initString("");
        }
        
        static {
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42 }, new String[] { "order_info", "provider_nick", "provider_avatar", "consumer_nick", "consumer_avatar" }, new Object[] { null, "", "", "", "" }, MixOrderInfo.class);
        }
    }
    
    /**
     * Holds the anchor's uid, separate OrderConfig blocks for video and audio, and two enums,
     * switch_1v1 and state, both starting at 1.
     */
    public static final class AnchorConfig extends MessageMicro<AnchorConfig>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        public static final int VIDEO_ORDER_CONFIG_FIELD_NUMBER = 2;
        public OrderConfig video_order_config;
        public static final int AUDIO_ORDER_CONFIG_FIELD_NUMBER = 3;
        public OrderConfig audio_order_config;
        public static final int SWITCH_1V1_FIELD_NUMBER = 4;
        public final PBEnumField switch_1v1;
        public static final int STATE_FIELD_NUMBER = 5;
        public final PBEnumField state;
        
        public AnchorConfig() {
            this.uid = PBField.initUInt64(0L);
            this.video_order_config = new OrderConfig();
            this.audio_order_config = new OrderConfig();
            this.switch_1v1 = PBField.initEnum(1);
            // Both enums default to 1, so a fresh AnchorConfig reads as SWITCH_1V1_ON, and its
            // state holds the same number as ANCHOR_STATE_ACCEPT.
            this.state = PBField.initEnum(1);
        }
        
        static {
            // Tags 32 and 40 are varint fields 4 and 5 for the two enums. The defaults array
            // repeats the constructor's 1 and 1 and marks the two embedded OrderConfig fields with
            // null.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40 }, new String[] { "uid", "video_order_config", "audio_order_config", "switch_1v1", "state" }, new Object[] { 0L, null, null, 1, 1 }, AnchorConfig.class);
        }
    }
    
    /**
     * The widest message here, with 14 fields mixing strings, enums, a repeated string list, two
     * OrderConfig blocks, a FeedsInfo from ilive_feeds_read and two unsigned ints.
     * GetUserDetailRsp, GetAnchorDetailRsp and GetTotalListRsp all reuse it.
     */
    public static final class UserInfo extends MessageMicro<UserInfo>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid;
        public static final int NICK_FIELD_NUMBER = 2;
        public final PBStringField nick;
        public static final int AVATAR_FIELD_NUMBER = 3;
        public final PBStringField avatar;
        public static final int CITY_FIELD_NUMBER = 4;
        public final PBStringField city;
        public static final int SIGNATURE_FIELD_NUMBER = 5;
        public final PBStringField signature;
        public static final int SCORE_FIELD_NUMBER = 6;
        /**
         * score and accept are strings rather than numbers, so any numeric use needs parsing by
         * the caller, and an empty string is the default.
         */
        public final PBStringField score;
        public static final int ACCEPT_FIELD_NUMBER = 7;
        public final PBStringField accept;
        public static final int USER_STATE_FIELD_NUMBER = 8;
        public final PBEnumField user_state;
        public static final int PERSONAL_TAGS_FIELD_NUMBER = 9;
        /**
         * Repeated string field that starts empty; each tag goes on the wire as its own tag-74
         * entry.
         */
        public final PBRepeatField<String> personal_tags;
        public static final int VIDEO_ORDER_CONFIG_FIELD_NUMBER = 10;
        public OrderConfig video_order_config;
        public static final int AUDIO_ORDER_CONFIG_FIELD_NUMBER = 11;
        public OrderConfig audio_order_config;
        public static final int FEEDS_INFO_FIELD_NUMBER = 12;
        public ilive_feeds_read.FeedsInfo feeds_info;
        public static final int TYPE_FIELD_NUMBER = 13;
        public final PBUInt32Field type;
        public static final int CALL_1V1_SWITCH_FIELD_NUMBER = 14;
        /**
         * An unsigned int, whereas AnchorConfig keeps its switch_1v1 as an enum, so the two
         * switches are read through different field types even when they hold the same numbers.
         */
        public final PBUInt32Field call_1v1_switch;
        
        public UserInfo() {
            this.uid = PBField.initUInt64(0L);
            this.nick = PBField.initString("");
            this.avatar = PBField.initString("");
            this.city = PBField.initString("");
            this.signature = PBField.initString("");
            this.score = PBField.initString("");
            this.accept = PBField.initString("");
            this.user_state = PBField.initEnum(1);
            // PBStringField.__repeatHelper__ tells the repeat field how to read and write each
            // String element. The "" at index 8 of the field map is the per-element default for
            // this list.
            this.personal_tags = PBField.initRepeat(PBStringField.__repeatHelper__);
            this.video_order_config = new OrderConfig();
            this.audio_order_config = new OrderConfig();
            this.feeds_info = new ilive_feeds_read.FeedsInfo();
            this.type = PBField.initUInt32(0);
            this.call_1v1_switch = PBField.initUInt32(0);
        }
        
        static {
            // Fourteen tags for field numbers 1 to 14. For example, field 9 gives 74 = 9<<3|2 for
            // the string list, field 13 gives 104 = 13<<3|0 and field 14 gives 112 = 14<<3|0 for
            // the two varints. All three arrays must keep this exact order.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50, 58, 64, 74, 82, 90, 98, 104, 112 }, new String[] { "uid", "nick", "avatar", "city", "signature", "score", "accept", "user_state", "personal_tags", "video_order_config", "audio_order_config", "feeds_info", "type", "call_1v1_switch" }, new Object[] { 0L, "", "", "", "", "", "", 1, "", null, null, null, 0, 0 }, UserInfo.class);
        }
    }
    
    /**
     * Three unsigned 64-bit values: gift_id, price and time. Both UserInfo and AnchorConfig reuse
     * this type, once for video and once for audio.
     */
    public static final class OrderConfig extends MessageMicro<OrderConfig>
    {
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field gift_id;
        public static final int PRICE_FIELD_NUMBER = 2;
        public final PBUInt64Field price;
        public static final int TIME_FIELD_NUMBER = 3;
        public final PBUInt64Field time;
        
        public OrderConfig() {
            this.gift_id = PBField.initUInt64(0L);
            this.price = PBField.initUInt64(0L);
            this.time = PBField.initUInt64(0L);
        }
        
        static {
            // Varint tags 8, 16 and 24 for fields 1 to 3. The defaults are all Long zero, matching
            // the three PBUInt64Field members set in the constructor.
            __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "gift_id", "price", "time" }, new Object[] { 0L, 0L, 0L }, OrderConfig.class);
        }
    }
}
