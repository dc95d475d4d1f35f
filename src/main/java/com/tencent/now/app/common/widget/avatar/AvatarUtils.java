package com.tencent.now.app.common.widget.avatar;

import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.UserInformationHelper;

import com.tencent.ilive_user_basic_info.ilive_user_basic_info;

/** Medal images and the VIP medal (shown on the avatar) of a user's extra info. */
public class AvatarUtils {
    /** The medal image: medal_url + sizePrefix + id + ".png?version=" + version. */
    public static String getIconUrl(int medalId, int medalVersion, String sizePrefix) {
        return AppRuntime.getContext().getString(com.tencent.room.R.string.medal_url) + sizePrefix + medalId
                + ".png?version=" + medalVersion;
    }

    /** The user's VIP medal (the UserInformationHelper rule: the last medal of type 3). */
    public static VipInfo parseVipInfo(ilive_user_basic_info.UserExtraInfo extraInfo) {
        return UserInformationHelper.parseVipInfo(extraInfo);
    }
}
