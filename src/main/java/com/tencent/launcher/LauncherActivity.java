package com.tencent.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.IMainPageService;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.now.app.AppRuntime;

/**
 * The first screen: runs the launcher's tasks, signs in again with the saved account, then opens
 * the main tabs, or the login page when that fails.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRuntime.getLauncher().doOnCreateTask();
        Falco.getService(IHuiyinLoginService.class).loginAuto(new IHuiyinLoginService.LoginObserver() {
            @Override
            public void onSucceed() {
                AppRuntime.getLauncher().doOnLoginSucceedTask();
                Falco.getService(IMainPageService.class).startMainPageActivity(LauncherActivity.this);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                AppRuntime.getLauncher().doOnLoginFailTask();
                Falco.getService(IHuiyinLoginService.class).startLoginPage(false);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppRuntime.getLauncher().doOnResumeTask();
    }
}
