package com.tencent.newuserinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class SyncUserInfo {
    private SyncUserInfo() {
    }

    public static final class GetPubConfigReq extends MessageMicro<GetPubConfigReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GetPubConfigReq.class);
    }

    public static final class GetPubConfigRsp extends MessageMicro<GetPubConfigRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"version", "config"}, new Object[]{0L, ""}, GetPubConfigRsp.class);
        public final PBUInt64Field version = PBField.initUInt64(0L);
        public final PBStringField config = PBField.initString("");
    }

    public static final class InterestTag extends MessageMicro<InterestTag> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"type", "tag_values"}, new Object[]{0, null}, InterestTag.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBRepeatField<String> tag_values = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class PhotoAlbums extends MessageMicro<PhotoAlbums> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"photo_albums"}, new Object[]{null}, PhotoAlbums.class);
        public final PBRepeatMessageField<PictrueStuct> photo_albums = PBField.initRepeatMessage(PictrueStuct.class);
    }

    public static final class PictrueStuct extends MessageMicro<PictrueStuct> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"logo_url", "head_id"}, new Object[]{"", 0}, PictrueStuct.class);
        public final PBStringField logo_url = PBField.initString("");
        public final PBUInt32Field head_id = PBField.initUInt32(0);
    }

    public static final class SyncUserInfoReq extends MessageMicro<SyncUserInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"confirm_user_info"}, new Object[]{null}, SyncUserInfoReq.class);
        public UserInfo confirm_user_info = new UserInfo();
    }

    public static final class SyncUserInfoRsp extends MessageMicro<SyncUserInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, SyncUserInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42, 50, 58, 66}, new String[]{"nick", "gender", "love_status", "profession", "college", "signature", "interest_tag_list", "head_album"}, new Object[]{"", 0, 0, 0, "", "", null, null}, UserInfo.class);
        public final PBStringField nick = PBField.initString("");
        public final PBUInt32Field gender = PBField.initUInt32(0);
        public final PBUInt32Field love_status = PBField.initUInt32(0);
        public final PBUInt32Field profession = PBField.initUInt32(0);
        public final PBStringField college = PBField.initString("");
        public final PBStringField signature = PBField.initString("");
        public final PBRepeatMessageField<InterestTag> interest_tag_list = PBField.initRepeatMessage(InterestTag.class);
        public final PBRepeatMessageField<PhotoAlbums> head_album = PBField.initRepeatMessage(PhotoAlbums.class);
    }

    public static final class UserNeedSyncInfoReq extends MessageMicro<UserNeedSyncInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, UserNeedSyncInfoReq.class);
    }

    public static final class UserNeedSyncInfoRsp extends MessageMicro<UserNeedSyncInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"sync_status", "NowUserInfo", "QQUserInfo"}, new Object[]{0, null, null}, UserNeedSyncInfoRsp.class);
        public final PBUInt32Field sync_status = PBField.initUInt32(0);
        public UserInfo NowUserInfo = new UserInfo();
        public UserInfo QQUserInfo = new UserInfo();
    }
}
