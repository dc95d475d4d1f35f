/*
 * Read-only view of one user's profile, counters and decorations, keyed by a Long id through
 * IODEntity. Data comes in through the three setData overloads, each taking one NewUserCenterInfo
 * message.
 */
package com.tencent.now.od.logic.kernel.usermgr;

import android.support.annotation.IntDef;

import com.tencent.jungle.videohub.proto.nano.NobilityAllInfo;
import com.tencent.jungle.videohub.proto.nano.UserExpLev;
import com.tencent.jungle.videohub.proto.nano.UserVoiceCover;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.od.logic.common.IODEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 获取用户基本信息，生日、年龄等、性别等
 */

public interface IODUser extends IODEntity<Long> {

    /**
     * Source-retention IntDef: only static checks keep getInfoType to INFO_TYPE_QQ or
     * INFO_TYPE_HY, and nothing is enforced at run time.
     */
    @SuppressWarnings("WeakerAccess")
    @IntDef({INFO_TYPE_QQ, INFO_TYPE_HY})
    @Retention(RetentionPolicy.SOURCE)
    @interface InfoTypes {
    }

    int INFO_TYPE_QQ = 1;

    int INFO_TYPE_HY = 2;

    /**
     * Values for getGender; 0 means no gender is set.
     */
    int USER_GENDER_NONE = 0;

    int USER_GENDER_MALE = 1;

    int USER_GENDER_FEMALE = 2;

    boolean isEmpty();

    long getUin();

    String getName();

    int getGender();

    String getAvatar();

    int getBirthdayYear();

    int getBirthdayMonth();

    int getBirthdayDay();

    int getAge();

    String getCountry();

    String getProvince();

    String getCity();

    String getSignature();

    @InfoTypes
    int getInfoType();

    long getCharm();

    long getPopularity();

    long getFansCount();

    int getSubscribeCount();

    int getSubscribeState();

    UserVoiceCover getVoiceCover();

    UserExpLev getUserExpLev();

    NobilityAllInfo getNobilityAllInfo();

    void setData(NewUserCenterInfo.UserBasicInfo userBasicInfo);

    void setData(NewUserCenterInfo.UserDetailInfo userDetailInfo);

    void setData(NewUserCenterInfo.FollowRelation followRelation);

}
