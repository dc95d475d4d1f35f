package com.tencent.frienduserprofile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class FriendUserProfileProtocol {
    private FriendUserProfileProtocol() {
    }

    public static final class GetFriendUserProfileReq extends MessageMicro<GetFriendUserProfileReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"user_ids"}, new Object[]{null}, GetFriendUserProfileReq.class);
        public final PBRepeatField<Long> user_ids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class GetFriendUserProfileRsp extends MessageMicro<GetFriendUserProfileRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"result", "user_profiles_list"}, new Object[]{0, null}, GetFriendUserProfileRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatField<Integer> user_profiles_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }
}
