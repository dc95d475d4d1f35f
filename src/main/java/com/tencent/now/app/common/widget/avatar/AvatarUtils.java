package com.tencent.now.app.common.widget.avatar;

import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.now.app.AppRuntime;

import com.tencent.ilive_user_basic_info.ilive_user_basic_info;

/** Medal images and the VIP medal (medal type 3, shown on the avatar) of a user's extra info. */
public class AvatarUtils {
    public static final int MEDAL_TYPE_VIP = 3;

    /** The medal image: medal_url + sizePrefix + id + ".png?version=" + version. */
    public static String getIconUrl(int medalId, int medalVersion, String sizePrefix) {
        return AppRuntime.getContext().getString(com.tencent.room.R.string.medal_url) + sizePrefix + medalId
                + ".png?version=" + medalVersion;
    }

    /** The user's VIP medal as a VipInfo; null when the user has none. */
    public static VipInfo parseVipInfo(ilive_user_basic_info.UserExtraInfo extraInfo) {
        if (extraInfo == null) {
            return null;
        }
        for (ilive_user_basic_info.MedalInfo medal : extraInfo.medal_info_list.get()) {
            if (medal.medal_type.get() == MEDAL_TYPE_VIP) {
                VipInfo info = new VipInfo();
                info.setId(medal.medal_id.get());
                info.setVersion(medal.medal_version.get());
                return info;
            }
        }
        return null;
    }
}
