/*
 * Opens the user center page for a "uid" or a "now_id" param. needLogin=1 sends the user to the
 * login page and returns false. flag and enterroom are parsed leniently, so a missing or bad value
 * keeps its default. uid wins over now_id, and the method returns false when neither is a
 * non-empty string of digits.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;

import java.util.Map;

public class OpenUserInfomationImpl implements Processor {


    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        try {
            String uid = params.get("uid");
            String nowId = params.get("now_id");
            boolean isLive = false;
            try {
                // A missing or non-numeric needLogin throws and is ignored, so only an exact value
                // of 1 redirects to login.
                int needLogin = Integer.valueOf(params.get("needLogin")).intValue();
                if (needLogin == 1) {
                    // Login goes through the TNowHandler login URI, and the profile is not opened
                    // on this call.
                    AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/login"), null);
                    return false;
                }
            } catch (Exception e) {
            }

            int flag = 0;
            try {
                flag = Integer.valueOf(params.get("flag")).intValue();
            } catch (Exception e) {
            }
            try {
                // check_live is true only when enterroom parses to 1.
                if (1 == Integer.valueOf(params.get("enterroom")).intValue()) {
                    isLive = true;
                } else {
                    isLive = false;

                }
            } catch (Exception e) {
            }

            // Only uid, which is checked first, is used whenever it is a non-empty string of
            // digits; for example, "123" gives uin 123. A digit string too large for a long still
            // throws; the exception is caught and the method returns false.
            if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
                Bundle b = new Bundle();
                b.putLong("uin", Long.valueOf(uid));
                // flag is parsed as an int but stored as a long extra.
                b.putLong("flag", flag);
                b.putBoolean("check_live", isLive);
                BaseUserCenterActivity.show(AppRuntime.getContext(), b);

                return true;
            }
            // now_id is tried only when uid is empty or not all digits.
            if (!TextUtils.isEmpty(nowId) && TextUtils.isDigitsOnly(nowId)) {
                Bundle b = new Bundle();
                b.putLong("now_id", Long.valueOf(nowId));
                b.putLong("flag", flag);
                b.putBoolean("check_live", isLive);

                BaseUserCenterActivity.show(AppRuntime.getContext(), b);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("psedoproto_log", "openUserInfomation error: " + e.getMessage());
        }
        return false;
    }
}
