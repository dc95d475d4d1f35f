/*
 * Stores a user as three NewUserCenterInfo messages and answers IODUser getters from them. Each
 * message starts as an empty instance, so getters run before any setData still read default field
 * values. Every setData overload swaps in a whole message only when it is non-null and has();
 * otherwise the old one stays. Several getters return constants or null regardless of stored data.
 */
package com.tencent.now.od.logic.kernel.usermgr;

import android.text.TextUtils;

import com.tencent.jungle.videohub.proto.nano.NobilityAllInfo;
import com.tencent.jungle.videohub.proto.nano.UserExpLev;
import com.tencent.jungle.videohub.proto.nano.UserVoiceCover;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.od.logic.common.IODEntity;

/**
 * 用户信息的基础实现
 *
 */

abstract class NowODAbstractUser implements IODUser {

    /**
     * Also holds the entity id, so getId, getUin and setId all go through this message.
     */
    private NewUserCenterInfo.UserBasicInfo mBasicInfo = new NewUserCenterInfo.UserBasicInfo();

    private NewUserCenterInfo.UserDetailInfo mDetailInfo = new NewUserCenterInfo.UserDetailInfo();

    private NewUserCenterInfo.FollowRelation mFollowRelation = new NewUserCenterInfo.FollowRelation();

    /**
     * 获取实体id
     */
    @Override
    public Long getId() {
        return mBasicInfo.user_id.get();
    }

    /**
     * 设置实体id
     */
    @Override
    public void setId(Long aLong) {
        // A later setData(UserBasicInfo) replaces this message, so the id becomes whatever user_id
        // the new message carries.
        mBasicInfo.user_id.set(aLong);
    }

    /**
     * 实体的id是否相等
     */
    @Override
    public boolean isEqualEntity(IODEntity entity) {
        // A null entity or null id never matches; otherwise ids are compared with Long.equals, not
        // by reference.
        if (entity == null || entity.getId() == null) {
            return false;
        }
        return entity.getId().equals(getId());
    }

    @Override
    public boolean isEqualEntity(Long id) {
        return id != null && id.equals(getId());
    }

    @Override
    public long getUin() {
        return mBasicInfo.user_id.get();
    }

    @Override
    public String getName() {
        return mBasicInfo.user_nick.get();
    }

    @Override
    public int getGender() {
        return mBasicInfo.user_gender.get();
    }

    @Override
    public String getAvatar() {
        // The logo URL field holds bytes, decoded here as UTF-8.
        return mBasicInfo.user_logo_url.get().toStringUtf8();
    }

    @Override
    public int getBirthdayYear() {
        // Birthday getters ignore the stored messages and always return these constants.
        return 1234;
    }

    @Override
    public int getBirthdayMonth() {
        return 12;
    }

    @Override
    public int getBirthdayDay() {
        return 15;
    }

    @Override
    public int getAge() {
        int age = 0;
        try {
            // Age arrives as text: "25" gives 25, while an empty or non-numeric string falls back
            // to 0.
            age = Integer.parseInt(mDetailInfo.age.get());
        } catch (NumberFormatException ignored) {

        }
        return age;
    }

    @Override
    public String getCountry() {
        // Location, info type, charm and popularity return fixed empty values regardless of stored
        // data.
        return "";
    }

    @Override
    public String getProvince() {
        return "";
    }

    @Override
    public String getCity() {
        return "";
    }

    @Override
    public String getSignature() {
        return mBasicInfo.signature.get().toStringUtf8();
    }

    @Override
    public int getInfoType() {
        return 0;
    }

    @Override
    public long getCharm() {
        return 0;
    }

    @Override
    public long getPopularity() {
        return 0;
    }

    @Override
    public long getFansCount() {
        return mFollowRelation.total_fans.get();
    }

    @Override
    public int getSubscribeCount() {
        return mFollowRelation.total_follows.get();
    }

    @Override
    public int getSubscribeState() {
        return mFollowRelation.is_followed.get();
    }

    @Override
    public UserVoiceCover getVoiceCover() {
        // These three getters always return null, so callers must handle null.
        return null;
    }

    @Override
    public UserExpLev getUserExpLev() {
        return null;
    }

    @Override
    public NobilityAllInfo getNobilityAllInfo() {
        return null;
    }

    @Override
    public void setData(NewUserCenterInfo.UserBasicInfo userBasicInfo) {
        // A message whose has() is false is ignored, keeping previously stored data.
        if (userBasicInfo == null || !userBasicInfo.has()) {
            return;
        }
        mBasicInfo = userBasicInfo;
    }

    @Override
    public void setData(NewUserCenterInfo.UserDetailInfo userDetailInfo) {
        if (userDetailInfo == null || !userDetailInfo.has()) {
            return;
        }
        mDetailInfo = userDetailInfo;
    }

    @Override
    public void setData(NewUserCenterInfo.FollowRelation followRelation) {
        if (followRelation == null || !followRelation.has()) {
            return;
        }
        mFollowRelation = followRelation;
    }

    @Override
    public boolean isEmpty() {
        // True when either name or avatar is null or empty, for example a freshly constructed user
        // before any setData.
        return TextUtils.isEmpty(getName()) || TextUtils.isEmpty(getAvatar());
    }
}
