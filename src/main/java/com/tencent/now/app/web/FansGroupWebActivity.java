/*
 * Web activity for fans group pages, adding a balance refresh, a group name editing bridge and
 * optional balance-query JavaScript on top of its parent class. The balance is queried on every
 * resume and after each login event. When the page calls openNative, its callback is stored under
 * "titleEdit" and the name editing screen opens. When that screen returns OK, onActivityResult
 * sends the new name back through the stored callback.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.web.javascriptinterface.FansGroupJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.room.RoomCenter.web.WebViewCoreApi;

import java.util.Map;

public class FansGroupWebActivity extends SingleTransparentTitleWebActivity {

    /**
     * Separates the first resume, which is the initial display, from later returns to the page.
     */
    private boolean mHasInvokeResume = false;
    private Eventor eventor = new Eventor();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-queries the balance with the current account's uid and ST whenever a login event
        // arrives. The listener is removed in onDestroy.
        eventor.addOnEvent(new OnEvent<LoginEvent>() {
            @Override
            public void onRecv(LoginEvent loginEvent) {
                BalanceHelper.queryTBalance(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getST());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventor.removeAll();
    }

    public void addJavascriptInterface() {
        super.addJavascriptInterface();

        // Registers the openNative bridge alongside the interfaces the parent class adds.
        new FansgroupWebInterface(this, mTitle, mWebManager).addToWrapper();

        Intent intent = getIntent();
        boolean needQueryBalance = false;
        if (intent != null) {
            needQueryBalance = intent.getBooleanExtra("query_balance", false);
        }

        if (needQueryBalance) {
            // The "fansgroup" interface is added only when the launching intent sets
            // query_balance. A core-provided build is preferred, with FansGroupJavascriptInterface
            // as the fallback when that build returns null.
            IBaseJavascriptInterface baseJavascriptInterface =
                    WebViewCoreApi.buildJavascriptInterface(mWebManager, "fansgroup");
            if (baseJavascriptInterface == null) {
                baseJavascriptInterface = new FansGroupJavascriptInterface(mWebManager);
            }
            baseJavascriptInterface.addToWrapper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        if (mWebAdapter != null) {
            mWebAdapter.onActivityResume();
        }

        // notifyVisibleChange(1) is skipped on the first resume and sent on each later one, for
        // example after returning from the name editing screen.
        if (mHasInvokeResume) {
            if (mWebAdapter != null) {
                mWebAdapter.notifyVisibleChange(1);
            }
        }

        mHasInvokeResume = true;
        BalanceHelper.queryTBalance(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getST());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_MODIFY_GROUP_NAME && resultCode == RESULT_OK) {
            // newName is null if the result lacks that extra.
            String newName = data.getStringExtra("newName");
            String callbackStr = mWebManager.getCallback("titleEdit");
            LogUtil.e(TAG, "new name=" + newName + ",callbackStr=" + callbackStr + ",mWebWrapper=" + mWebManager.toString());
            // The page is answered only when openNative stored a callback, with errCode 0 and the
            // new name under "name".
            if (!TextUtils.isEmpty(callbackStr)) {
                (new JSCallDispatcher(mWebManager)).callback(callbackStr).errCode(0).useOldFunc(false).addResultKV("name", newName)
                        .dispatcher();
            }
        }
    }

    private class FansgroupWebInterface extends UIJavascriptInterface {
        public FansgroupWebInterface(Activity activity, CommonActionBar title, WebManager wrapper) {
            super(wrapper);
        }

        @Override
        @NewJavascriptInterface
        public void openNative(Map<String, String> param) {
            // Does nothing outside plugin mode, so the page gets no callback in that case.
            if (BasicUtils.isRunningPlugin()) {
                mWebManager.putCallback("titleEdit", param.get("callback"));
                String uim = param.get("uin");
                String nick = param.get("name");
                LogUtil.i("UIJavascriptInterface", "openNative: callback:" + param.get("callback") + ",uin:" + param.get("uin") + ",name:" +
                                                   param.get("name") + ",callback:" + mWebManager.getCallback("titleEdit") +
                                                   ",mWebWrapper:" + mWebManager.toString());
                try {
                    Intent i = new Intent(FansGroupWebActivity.this, ModifyGroupNameActivity.class);
                    i.putExtra("nick", nick);
                    // Long.valueOf throws NumberFormatException for a missing or non-numeric uin.
                    // That case is logged and no screen opens, while the stored callback remains.
                    i.putExtra("uim", Long.valueOf(uim));
                    FansGroupWebActivity.this.startActivityForResult(i, 895);
                } catch (NumberFormatException e) {
                    LogUtil.e("UIJavascriptInterface", "showModifyNamePage NumberFormatException, " + param);
                }
            }
        }
    }
}
