/*
 * Bootstraps the messaging module and exposes its entry points. onLoad initialises the chat
 * message center, turns app foreground and background switches into ForegroundEvent and
 * BackgroundEvent posts on EventCenter, registers a home-key receiver, and creates the live tips
 * manager and the red-dot manager. onUnload tears the last two down. The other methods build the
 * message fragment, open the notice screen, or pass red-dot queries and listeners straight to the
 * shared RedDotManager.
 */
package com.tencent.huiyin.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.component.core.event.EventCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.processor.AutoRegisterService;
import com.tencent.huiyin.app.notification.LiveTipsMgr;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.huiyin.app.ui.HomeKeyMonitor;
import com.tencent.huiyin.conversation.service.ChatMessageCenter;
import com.tencent.huiyin.message.activity.PMNoticeMessageActivity;
import com.tencent.huiyin.message.fragment.MessageFragment;
import com.tencent.huiyin.message.logic.RedDotManager;
import com.tencent.message.IMessageService;
import com.tencent.message.RedDotChangeListener;

@AutoRegisterService(IMessageService.class)
public class MessageService implements IMessageService {

    private LiveTipsMgr mLiveTipsMgr;
    /**
     * Kept in a field so the service holds a strong reference to the listener after onLoad
     * returns, since the registration call takes it by weak reference.
     */
    private IActivityLifeService.OnAppStatusListener mAppStatusListener;
    private RedDotManager mRedDotManager = new RedDotManager(); // 更多页面小红点数据管理

    @Override
    public void onLoad(FalcoContext context) {
        // 消息模块初始化
        Falco.getSingleton(ChatMessageCenter.class).init();

        //动态注册ActivityLifecycleCallbacks, 监听前后台切换
        mAppStatusListener = new IActivityLifeService.OnAppStatusListener() {
            @Override
            public void onSwitchForGround() {
                EventCenter.post(new ForegroundEvent());
            }

            @Override
            public void onSwitchBackGround() {
                EventCenter.post(new BackgroundEvent());
            }
        };
        Falco.getService(IActivityLifeService.class).addAppStatusListenerByWeakRef(mAppStatusListener);

        //动态注册HomeKey监听rx
        HomeKeyMonitor.registerHomeKeyReceiver(context.getApplicationContext(), new HomeKeyMonitor());

        //初始化提示弹窗管理管理类(开播提示，粉丝关注提示等
        mLiveTipsMgr = new LiveTipsMgr();
        mLiveTipsMgr.onCreate(context.getApplicationContext());

        // 红点数据统计初始化
        mRedDotManager.onCreate();
    }

    @Override
    public void onUnload() {
        // Assumes onLoad ran first: mLiveTipsMgr is only assigned there, so calling onUnload
        // earlier throws NullPointerException.
        mLiveTipsMgr.unInit();

        // 红点数据统计销毁
        mRedDotManager.onDestroy();
    }

    @Override
    public Fragment getMessageFragment() {
        // Returns a new instance with no arguments on every call.
        return new MessageFragment();
    }

    @Override
    public DialogFragment showMessageFragmentAsDialog(FragmentManager fm, Bundle extras) {
        MessageFragment fragment = new MessageFragment();
        // With null extras the fragment gets no arguments at all, rather than an empty Bundle.
        if (extras != null) {
            fragment.setArguments(extras);
        }
        // show throws IllegalStateException when the fragment manager cannot commit, for example
        // after state was saved. The error is only printed and the fragment is still returned, so
        // callers cannot tell from the result whether it appeared.
        try {
            fragment.show(fm, "MessageFragment");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void startNoticeActivity(Context context) {
        Intent intent = new Intent(context, PMNoticeMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int hasMessageRedDot() {
        // The red-dot manager is created with the instance, so these delegations work before
        // onLoad, though its onCreate only runs there.
        return mRedDotManager.hasMessageRedDot();
    }

    @Override
    public void clearMessageRedDot() {
        mRedDotManager.clearMessageRedDot();
    }

    @Override
    public void addRedDotChangeListener(RedDotChangeListener listener) {
        mRedDotManager.addRedDotChangeListener(listener);
    }

    @Override
    public void removeRedDotChangeListener(RedDotChangeListener listener) {
        mRedDotManager.removeRedDotChangeListener(listener);
    }
}
