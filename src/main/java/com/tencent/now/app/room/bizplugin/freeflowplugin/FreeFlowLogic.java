/*
 * Shows a room label marking that free data service is in use, and keeps the label current as the
 * network changes. init stores the room context, registers the network-change listener on its own
 * Eventor and draws the label once; unInit removes every listener from that Eventor. On Wi-Fi with
 * DebugSwitch.DEV_OPER_TYPE equal to 0 the label is never shown, and it is only touched while
 * FreeFlowExternalUtils.isFreeFlow() is true.
 */
package com.tencent.now.app.room.bizplugin.freeflowplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.room.R;

/**
 * 免流量逻辑控制点。
 */

public class FreeFlowLogic extends BaseRoomLogic
{
    private static final String TAG = "FreeFlow";

    /**
     * Holds the subscription to NetworkChangeEvent; the listener stays live from init until
     * removeAll in unInit.
     */
    private Eventor mNetworkEvent = new Eventor();

    private RoomContext mRoomContext;

    private TextView mFlageView;

    /**
     * 网络变化监听
     */
    OnEvent<NetworkChangeEvent> mNetworkChangeEvent = new OnEvent<NetworkChangeEvent>()
    {
        // Ignores null and closed-network events. On Wi-Fi under operator type 0 it hides the
        // label when free data is on; on a mobile network with free data it redraws the label and
        // shows a toast.
        @Override
        public void onRecv(NetworkChangeEvent event)
        {

            if (event == null)
            {
                return;
            }
            if (event.closed)
            {
                LogUtil.e(TAG, "close network!");
                return;
            }

            //开了 免流量功能，并且 是 wifi 的情况下，隐藏
            if (DebugSwitch.DEV_OPER_TYPE == 0 && NetworkUtil.isWiFi())
            {
                if (FreeFlowExternalUtils.isFreeFlow())
                {
                    getViewById(R.id.live_flag).setVisibility(View.GONE);
                }
                return;
            }

            //一般走到了 在移动网状态下，都显示 流量标志
            if (FreeFlowExternalUtils.isFreeFlow())
            {
                showFreeFlowFlag(mRoomContext);
                String str = "你正在使用流量" + (mRoomContext.isSelfLive() ? "直播" : "观看");

                UIUtil.showToast(FreeFlowExternalUtils.isFreeFlow() ? "你正在使用免流量服务" : str, true);
            }
        }
    };

    @Override public void unInit()
    {
        super.unInit();
        mNetworkEvent.removeAll();
    }

    @Override
    public void init(Context context, RoomContext roomContext)
    {
        // A null context leaves the logic uninitialised, with no base init, no listener and no
        // label.
        if (roomContext == null)
        {
            return;
        }
        // Set before the listener is registered, because both the listener and showFreeFlowFlag
        // read it.
        mRoomContext = roomContext;
        super.init(context, roomContext);

        initFreeFlow();

        showFreeFlowFlag(roomContext);
    }

    private void initFreeFlow()
    {
        mNetworkEvent.addOnEvent(mNetworkChangeEvent);
    }

    /**
     * Picks the label text from the secret-key, self-live and audio flags, and the secret-key case
     * wins over the others. For example, an audio room with a non-empty mSecretLiveKey gets
     * "私密|语音直播|免流量", while a viewer of a video room gets "免流量". When either early return fires,
     * the label is left as it was.
     */
    private void showFreeFlowFlag(RoomContext content)
    {
        //do not show flag in wifi . 仅仅是测试移动网下，没有 流量逻辑，可以隐藏
        if (DebugSwitch.DEV_OPER_TYPE == 0 && NetworkUtil.isWiFi())
        {
            return;
        }
        if (!FreeFlowExternalUtils.isFreeFlow())
        {
            return;
        }
        mFlageView = (TextView) getViewById(R.id.live_flag);
        if (!TextUtils.isEmpty(content.mSecretLiveKey))
        {
            String liveFlagStrPrivate = mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO ? "私密|语音直播|免流量" : "私密|免流量";
            mFlageView.setText(liveFlagStrPrivate);

            mFlageView.setVisibility(View.VISIBLE);
            return;
        }

        if (content.isSelfLive())
        {
            String liveFlagStr = mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO ? "语音直播|免流量" : "直播|免流量";
            mFlageView.setText(liveFlagStr);
        }
        else
        {
            String liveFlagStr = mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO ? "语音直播|免流量" : "免流量";
            mFlageView.setText(liveFlagStr);
        }
        mFlageView.setVisibility(View.VISIBLE);
    }
}
