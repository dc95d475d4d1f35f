/*
 * Runs one extension room's lifetime. The constructor picks a bootstrap from the config center by
 * room type and self flag. openRoom or switchRoom then builds a fresh RoomContext and plugin
 * helper, initialises the bootstrap on the inflated view, and asks the manager to enter the room.
 * If the uid is 0, entry waits for a login event. The shared enter callback passes success or
 * failure to the bootstrap and stamps the entry time that the exit report uses, and activity
 * lifecycle calls are forwarded to the bootstrap whenever one is set.
 */
package com.tencent.extroom.roomframework.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.roomframework.ExtRoomConfigCenter;
import com.tencent.extroom.roomframework.common.uiplugin.ExtRoomPluginHelper;
import com.tencent.extroom.roomframework.protocol.interfaces.IRoomCallback;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.extroom.roomframework.room.view.ExtRoomView;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.RoomTNowHelper;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.login.LoginEvent;

public class ExtRoomController {

    private static final String TAG = "ExtRoomController";
    protected RoomInitArgs mRoomInitArgs;
    protected ILiveRoomFragmentSupport mFragmentCallback;
    private Context mContext;
    private ExtRoomManager mRoomMgr;
    /**
     * Holds the login listener that openRoom adds when the uid is 0; it is cleared on any login
     * result and again in exitRoom.
     */
    private Eventor mLoginEventor = new Eventor();
    private RoomContext mRoomContext;// 房间的状态数据类
    private ExtBaseBootstrap mRoomBootstrap;
    /**
     * Set only by reportEnterSucceed, so it stays 0 until an entry succeeds.
     */
    private long mTimeStamp;
    private ExtRoomView mRoomView;
    private ExtRoomPluginHelper mHelper;

    /**
     * The bootstrap lookup may return null for an unknown type; the view is still created, and
     * openRoom checks for the null before doing anything.
     */
    public ExtRoomController(Context context, RoomInitArgs initArgs, ILiveRoomFragmentSupport fragmentCallback) {
        mContext = context;
        mRoomInitArgs = initArgs;
        mFragmentCallback = fragmentCallback;
        mRoomMgr = createExtRoomManager();
        mRoomBootstrap = AppRuntime.getComponent(ExtRoomConfigCenter.class).getRoomBootstrap(initArgs.mRoomType,
                initArgs.isSelf);
        mRoomView = new ExtRoomView(context);
        if (mRoomBootstrap != null) {
            mRoomView.setRoomViewConfig(mRoomBootstrap.getRoomViewConfig());
        }
    }

    /**
     * Replaces mRoomContext on every open or switch. A nonzero isSelf (e.g. 1) becomes true; the
     * enter callback and exitRoom read the field at call time, so they see the newest context.
     */
    private void createRoomContext(RoomInitArgs mRoomInitArgs) {
        // 1.初始化房间数据类

        mRoomContext = new RoomContext(mRoomInitArgs.isSelf != 0);

        mRoomContext.mRoomInitArgs = mRoomInitArgs;
        mRoomContext.mFreeFlowLiveKey = mRoomInitArgs.freeflowLiveKey;
        mRoomContext.mIsFreeFlow = mRoomInitArgs.isFreeFlow;
        mRoomContext.mLiveType = mRoomInitArgs.liveType;
        mRoomContext.mCoverUrl = mRoomInitArgs.url;
        mRoomContext.mPresentId = mRoomInitArgs.presentId;
        mRoomContext.mRoomType = mRoomInitArgs.mRoomType;
        LogUtil.i(TAG, "room type is " + mRoomContext.mRoomType);

        mRoomContext.mSecretLiveKey = mRoomInitArgs.secretLiveKey;
    }

    /**
     * 打开房间,建立连接
     * 
     * @param initArgs
     * @param layoutId
     */
    public void openRoom(RoomInitArgs initArgs, int layoutId) {
        if (initArgs != null) {
            LogUtil.e(TAG, "extRoomController openRoom, roomtype = " + initArgs.mRoomType + ", roomid = "
                    + initArgs.roomId);
        }
        // With no bootstrap nothing can be initialised, so a failure toast is shown and no
        // connection is attempted.
        if (mRoomBootstrap == null || mRoomView == null) {
            LogUtil.e(TAG, "mRoomBootstrap == null || mRoomView == null");
            UIUtil.showToast("打开房间失败", false);
            return;
        }
        mHelper = new ExtRoomPluginHelper();

        createRoomContext(initArgs);

        // Inflation must come first because init receives the inflated view from getRoomView.
        mRoomView.inflate(layoutId);
        mRoomBootstrap.init(mContext, mRoomView.getRoomView(), mRoomContext, mFragmentCallback, mHelper);
        // A uid of 0 is treated as not logged in, so entry is deferred until a LoginEvent arrives.
        if (AppRuntime.getAccount().getUid() == 0) {
            mLoginEventor.addOnEvent(new OnEvent<LoginEvent>() {
                @Override
                public void onRecv(LoginEvent event) {
                    // Code 0 means login succeeded. The listener is removed before entering so
                    // that a later login event does not open the room a second time.
                    if (event.code == 0) {
                        LogUtil.e("RoomReportHelper", "openRoom----Recv Login Result:Success");
                        mLoginEventor.removeAll();
                        mRoomMgr.openRoom(mRoomContext, Component.getChannel(true), mEnterRoomCallback);
                    } else {
                        LogUtil.e("RoomReportHelper", "openRoom----Recv Login Result:Failed");
                        mLoginEventor.removeAll();
                        if (mRoomBootstrap != null) {
                            // Login failure goes through the same onJoinRoomFail path as server
                            // errors, with code 1000007.
                            mRoomBootstrap.onJoinRoomFail(1000007, "进业务房间失败：登录失败",
                                    "进业务房间失败：登录失败", "进业务房间失败：登录失败");
                        }
                    }
                }
            });

        } else {
            mRoomMgr.openRoom(mRoomContext, Component.getChannel(true), mEnterRoomCallback);
        }
    }

    /**
     * The bootstrap is looked up again for the new room type. This overwrites the old reference,
     * so later lifecycle calls go to the new bootstrap, or to none if the lookup fails.
     */
    public void switchRoom(ISwitchRoomResult result, RoomInitArgs initArgs, int switchType) {
        mRoomBootstrap = AppRuntime.getComponent(ExtRoomConfigCenter.class).getRoomBootstrap(initArgs.mRoomType,
                initArgs.isSelf);
        if (mRoomBootstrap == null) {
            UIUtil.showToast("打开房间失败", false);
            return;
        }
        mHelper = new ExtRoomPluginHelper();

        createRoomContext(initArgs);

        // The view config and plugin views are refreshed for the new bootstrap before it is
        // initialised on the same root view.
        mRoomView.setRoomViewConfig(mRoomBootstrap.getRoomViewConfig());
        mRoomView.onUpdatePluginViewBySwitchRoom();
        mRoomBootstrap.init(mContext, mRoomView.getRoomView(), mRoomContext, mFragmentCallback, mHelper);

        // A switchType of 0 enters like a plain open through the same callback. Any other value
        // goes through the switch center, which is first given the result listener and init args.
        if (switchType != 0) {
            mRoomMgr.initSwitchCenter(result, initArgs);
            mRoomMgr.switchRoom(mRoomContext, switchType);
        } else {
            mRoomMgr.openRoom(mRoomContext, Component.getChannel(true), mEnterRoomCallback);
        }
    }

    /**
     * 获取切房间的列表
     *
     * @param initArgs
     */
    public void getSwitchRoomList(ISwitchRoomResult result, RoomInitArgs initArgs) {
        // The switch center must be set up with the result listener before the list request, since
        // the manager reports through it.
        mRoomMgr.initSwitchCenter(result, initArgs);
        mRoomMgr.getSwitchRoomList();
    }

    /**
     * 退出房间
     *
     * @param notifyServer 是否通知服务器
     */
    public void exitRoom(boolean notifyServer) {
        // Teardown order matters: the quit report needs the bootstrap still set, and the bootstrap
        // is nulled only after onExitRoom and destroy, so that later lifecycle calls become
        // no-ops.
        LogUtil.e(TAG, "ExtRoomController----exitRoom");
        mLoginEventor.removeAll();
        reportQuit();
        if (notifyServer) {
            // Both room ids are narrowed from long to int for the exit call, which keeps only the
            // low 32 bits.
            mRoomMgr.exitRoom((int) mRoomContext.getMainRoomId(), (int) mRoomContext.getSubRoomId());
        }
        mRoomMgr.relaseSwitchCenter();
        // t1 and t3 bracket the bootstrap and room teardown so its duration appears in the log.
        long t1 = System.currentTimeMillis();
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onExitRoom();
            mRoomBootstrap.destroy();
        }
        mRoomBootstrap = null;

        if (mRoomContext.getRoom() != null) {
            mRoomContext.getRoom().dealloc();
        }
        long t3 = System.currentTimeMillis();
        LogUtil.e(TAG, "ExtRoomController----exitRoom, totalTime = " + (t3 - t1));
    }

    /**
     * These forwarders are null-checked because the bootstrap is null before a successful lookup
     * and after exitRoom.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityCreated(savedInstanceState);
        }
    }

    public void onActivityStop() {
        LogUtil.i(TAG, "ActivityStop");
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityStop();
        }
    }

    public void onActivityResume() {
        LogUtil.i(TAG, "ActivityResume");
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityResume();
        }
    }

    public void onActivityStart() {
        LogUtil.i(TAG, "ActivityStart");
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityStart();
        }
    }

    public void onActivityPause() {
        LogUtil.i(TAG, "ActivityPause");
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ExtRoomView getRoomView() {
        return mRoomView;
    }

    public boolean onBackPressed() {
        if (mRoomBootstrap != null) {
            // With no bootstrap, false is returned so the back press counts as not consumed.
            return mRoomBootstrap.onBackPressed();
        }

        return false;
    }


    public void onAudioFocusChange(boolean focusChange) {
        if (mRoomBootstrap != null) {
            mRoomBootstrap.onAudioFocusChange(focusChange);
        }
    }

    /**
     * Shared by openRoom, the deferred login path and switchRoom with switchType 0.
     */
    private IRoomCallback.OnEnterRoom mEnterRoomCallback = new IRoomCallback.OnEnterRoom() {

        @Override
        public void onSuccess() {
            // The AV push side is told the result: 0 on success, or the error type on failure.
            NowBizPluginProxyManager.getInstance().getPushBizToAV().onEnterRoom(mRoomContext.mRoomType, 0);
            if (mRoomBootstrap != null) {
                mRoomBootstrap.onEnterRoom();
                // The entry timestamp is recorded here, so time in the room is counted from a
                // confirmed entry.
                reportEnterSucceed();
            }
        }

        @Override
        public void onError(int err_type, String err_msg, String err_title, String err_tips) {
            NowBizPluginProxyManager.getInstance().getPushBizToAV().onEnterRoom(mRoomContext.mRoomType, err_type);
            if (mRoomBootstrap != null) {
                mRoomBootstrap.onJoinRoomFail(err_type, err_msg, err_title, err_tips);
            }
        }

        @Override
        public void onRoomTypeNotMatch(String tnowUrl, int roomId, long anchorUin, String listname) {
            // The current room is closed first, and the corrected tnow URL is then dispatched with
            // the list name in a bundle, so the matching room handler can open it.
            mFragmentCallback.onCloseRoom();
            tnowUrl = RoomTNowHelper.correctEnterRoomTnow(tnowUrl, roomId, anchorUin);
            Bundle bundle = new Bundle();
            bundle.putString("listname", listname);
            AppRuntime.getTNowHandler().handle(Uri.parse(tnowUrl), bundle);
        }
    };

    /***
     * 上报退出视频房
     */
    private void reportQuit() {
        if (mRoomBootstrap != null) {
            // For example, entry at 1000 ms and exit at 61000 ms reports 60000 ms.
            long timeLength = System.currentTimeMillis() - mTimeStamp;
            mRoomBootstrap.reportExitRoom(timeLength);
        }
    }

    /***
     * 上报进入视频房成功
     */
    private void reportEnterSucceed() {
        // The timestamp is stored even if the bootstrap is null, before the success report.
        mTimeStamp = System.currentTimeMillis();
        if (mRoomBootstrap != null) {
            mRoomBootstrap.reportEnterRoomSuccess();
        }
    }

    /***
     * 创建Manager, 供子类覆盖
     * 
     * @return
     */
    protected ExtRoomManager createExtRoomManager() {
        // Called from the constructor, so an override runs before any subclass field initialisers.
        return new ExtRoomManager();
    }
}
