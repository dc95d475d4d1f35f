package com.tencent.frienduserprofile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Defines the protobuf request and response for fetching profiles of several users at once. The
 * request carries a list of user ids, and the response returns a result code plus one UserProfile
 * per user, each pairing an id with a nested Profile. The nested classes sit inside the response
 * class.
 */
public final class FriendUserProfileProtocol {
    private FriendUserProfileProtocol() {
    }

    public static final class GetFriendUserProfileReq extends MessageMicro<GetFriendUserProfileReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"user_ids"}, new Object[]{null}, GetFriendUserProfileReq.class);
        /**
         * Tag 8 uses wire type 0, so each id is expected as its own varint entry rather than a
         * packed block; the null default stands for an empty list.
         */
        public final PBRepeatField<Long> user_ids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class GetFriendUserProfileRsp extends MessageMicro<GetFriendUserProfileRsp> {
        /**
         * Tag 18 is field 2, length-delimited, which holds the repeated profile entries.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "user_profiles_list"}, new Object[]{0, null}, GetFriendUserProfileRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<UserProfile> user_profiles_list = PBField.initRepeatMessage(UserProfile.class);

        /** One asked user's profile. */
        public static final class UserProfile extends MessageMicro<UserProfile> {
            /**
             * user_id is a varint at field 1, and the nested Profile sits at field 2, tag 18, with
             * a null default.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"user_id", "user_profile"}, new Object[]{0L, null}, UserProfile.class);
            public final PBUInt64Field user_id = PBField.initUInt64(0L);
            /**
             * Starts as an empty Profile, so a reader gets its defaults even when the field never
             * arrived.
             */
            public Profile user_profile = new Profile();
        }

        public static final class Profile extends MessageMicro<Profile> {
            /**
             * Field 2, qtname, is a string at tag 18, and sex is a uint32 varint at field 3; both
             * default to empty or zero.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"explicit_uid", "qtname", "sex"}, new Object[]{0L, "", 0}, Profile.class);
            public final PBUInt64Field explicit_uid = PBField.initUInt64(0L);
            public final PBStringField qtname = PBField.initString("");
            public final PBUInt32Field sex = PBField.initUInt32(0);
        }
    }
}
