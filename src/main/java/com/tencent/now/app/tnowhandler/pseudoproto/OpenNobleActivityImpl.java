/*
 * Opens the noble center for the user's own account, or the noble level page for another user. The
 * "level", "uin" and "refresh" params are passed on as intent extras. A param that is missing or
 * fails to parse becomes 0, and the method always returns true.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.noblecenter.activity.NobleCenterActivity;
import com.tencent.now.noble.noblecenter.activity.NobleLevelActivity;

import java.util.Map;

/*
贵族中心页面/贵族等级页面
 */
public class OpenNobleActivityImpl implements Processor {

    private static final String TAG = "OpenNobleActivityImpl";

    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        long uin = 0;
        int level = 0;
        int refresh = 0;
        // All three parses share one try, in the order level, uin, refresh. A bad value stops the
        // rest: for example, level "x" leaves uin and refresh at 0 even when they are valid.
        try {
            if (params.containsKey("level")) {
                level = Integer.valueOf(params.get("level"));
            }
            if (params.containsKey("uin")) {
                uin = Long.valueOf(params.get("uin"));
            }
            if (params.containsKey("refresh")) {
                refresh = Integer.valueOf(params.get("refresh"));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        LogUtil.i(TAG, "level is " + level + ", uin is " + uin + ", refresh is " + refresh);
        Intent intent;
        // A uin of 0 (missing or unparsed) or the account's own uid goes to the center page; any
        // other uin goes to the level page.
        if (0L != uin && AppRuntime.getAccount().getUid() != uin) {
            intent = new Intent(AppRuntime.getContext(), NobleLevelActivity.class);
        } else {
            intent = new Intent(AppRuntime.getContext(), NobleCenterActivity.class);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("level", level);
        intent.putExtra("uin", uin);
        intent.putExtra("refresh", refresh);
        AppRuntime.getContext().startActivity(intent);
        return true;
    }
}
