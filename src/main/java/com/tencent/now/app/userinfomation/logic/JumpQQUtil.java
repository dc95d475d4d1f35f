/*
 * Opens a QQ group's profile card in the QQ app through an mqqapi deep link that carries the group
 * uin. joinQQGroup returns true only when the network is connected, QQ is installed and the
 * activity starts. The offline and not-installed cases show a toast first, and a failed start
 * returns false without a message.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareUtils;
import com.tencent.room.R;

/**
 * 内置QQ群跳转
 *
 * */
public class JumpQQUtil {

    public static boolean joinQQGroup(Activity context, long uin) {
        if (ChannelManager.getInstance().isNetworkConnected()) {

            if (isQQInstalled()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent
                        .setData(Uri
                                .parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=external&uin="
                                        + uin));
                // Any launch failure, such as no app handling the scheme, is reported as false.
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid),
                    false, 0);
        }
        return false;
    }

    /**
     * Shows the "no QQ" toast itself, so callers only see the boolean.
     */
    private static boolean isQQInstalled() {
        if (!ShareUtils.isQQInstalled(AppRuntime.getContext())) {
            UIUtil.showToast(R.string.live_share_no_qq, false);
            return false;
        }
        return true;
    }
}
