/*
 * Hosts the main tabbed screen: sets an immersive status bar, builds the tabs inside a fragment
 * container, keeps a message badge on the tab tagged TAG_MESSAGE, and closes when a "finish.main"
 * broadcast arrives. onCreate registers both the broadcast receiver and the red-dot listener, and
 * onDestroy releases both.
 */
package com.tencent.huiyin.mainpage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.falco.framework.Falco;
import com.tencent.falco.sofia.Sofia;
import com.tencent.huiyin.mainpage.R;
import com.tencent.huiyin.mainpage.logic.TabInfoHelper;
import com.tencent.huiyin.mainpage.ui.MainTabLayout;
import com.tencent.message.IMessageService;
import com.tencent.message.RedDotChangeListener;

public class MainTabActivity extends FragmentActivity {

    private MainTabLayout mMainTabLayout;

    private long mExitTime;

    private RedDotChangeListener mRedDotChangeListener;

    /**
     * Finishes this activity on any broadcast matching the "finish.main" filter registered in
     * onCreate.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage_layout_activity);
        //沉浸式状态栏
        Sofia.with(this).invasionStatusBar();
        initView();
        // Must follow initView, since tab setup and the badge both use mMainTabLayout.
        initTab();
        addMessageRedDot();
        // Registered for the activity's lifetime; onDestroy unregisters this same receiver
        // instance.
        registerReceiver(exitReceiver, new IntentFilter("finish.main"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
        // Removal needs the same listener instance created in addMessageRedDot.
        Falco.getService(IMessageService.class).removeRedDotChangeListener(mRedDotChangeListener);
    }

    private void initView() {
        mMainTabLayout = (MainTabLayout) findViewById(R.id.mainpage_tab_layout);
    }

    private void initTab() {
        // Tab fragments go into the mainpage_container view through the support fragment manager,
        // using the tab list from TabInfoHelper.
        mMainTabLayout.initTabLayout(R.id.mainpage_container,
                getSupportFragmentManager(), TabInfoHelper.getMainPageTabInfos());
    }

    /**
     * 添加消息小红点
     */
    private void addMessageRedDot() {
        IMessageService messageService = Falco.getService(IMessageService.class);
        // The count is read twice; a count of 0 or below leaves the badge in the layout's initial
        // state until the listener reports a change.
        if (messageService.hasMessageRedDot() > 0) {
            mMainTabLayout.showNum("TAG_MESSAGE", messageService.hasMessageRedDot());
        }
        // A status above 0 is shown as the badge number; 0 or below hides the badge. The listener
        // is removed in onDestroy.
        mRedDotChangeListener = new RedDotChangeListener() {
            @Override
            public void onStatusChange(int status) {
                if (status > 0) {
                    mMainTabLayout.showNum("TAG_MESSAGE", status);
                } else {
                    mMainTabLayout.hideNum("TAG_MESSAGE");
                }

            }
        };
        messageService.addRedDotChangeListener(mRedDotChangeListener);
    }
}
