/*
 * Room logic that sets up the link-mic state machine and relays the machine's view events to the
 * plugin. init builds the machine only when the link-mic entry view is present, passes it the
 * entry, control and truth-dare containers, and registers an adapter. The adapter turns each
 * callback into the matching ILinkMicPluginNotify call. Activity pause and resume and view-size
 * updates go to the machine when it exists. unInit tears the machine down and drops the notifier,
 * after which every relay does nothing.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.control.BaseLinkMicStatusMachine;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.OnLinkViewShowable;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now_biz_module.R;

/**
 * @brief 连麦逻辑层
 *
 */

public class LinkMicLogic extends BaseRoomLogic {

    /**
     * Null until init finds the entry view, and null again after unInit; each use checks it first.
     */
    private BaseLinkMicStatusMachine mVideoConnectControl;

    /**
     * Set by the plugin; each adapter method skips forwarding while this is null, so events that
     * arrive before setPluginNotify or after unInit are dropped.
     */
    private ILinkMicPluginNotify mPluginNotify;

    /**
     * Adapter handed to the state machine; each of its six callbacks maps one-to-one onto a send
     * method of the notifier.
     */
    private OnLinkViewShowable mOnLinkViewShowable = new OnLinkViewShowable() {
        @Override
        public void onLinkViewShow() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkMicViewShow();
            }
        }

        @Override
        public void onLinkViewClose() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkMicViewClose();
            }
        }

        @Override
        public void onLinkMicConnect() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkMicConnect();
            }
        }

        @Override
        public void onLinkMicClose() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkMicClose();
            }
        }

        @Override
        public void onLinkTruthViewShow() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkTruthViewShow();
            }
        }

        @Override
        public void onLinkTruthViewClose() {
            if (null != mPluginNotify) {
                mPluginNotify.sendLinkTruthViewClose();
            }
        }
    };

    /**
     * Implemented by the plugin, which turns each call into a UI command. The two switch methods
     * are never called from this class.
     */
    public interface ILinkMicPluginNotify {
        void sendLinkMicSwitchOn();

        void sendLinkMicSwitchOFF();

        void sendLinkMicViewShow();

        void sendLinkMicViewClose();

        void sendLinkMicConnect();

        void sendLinkMicClose();

        void sendLinkTruthViewShow();

        void sendLinkTruthViewClose();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (null != mVideoConnectControl) {
            mVideoConnectControl.onPause();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (null != mVideoConnectControl) {
            mVideoConnectControl.onResume();
        }
    }

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        // 连麦入口的ViewStub
        View linkMicViewEntry = getViewById(R.id.linkmic_viewstub);
        // Without the entry view, init returns early and the machine stays null, so pause, resume,
        // updateLinkMicView and unInit all skip it.
        if (null == linkMicViewEntry) {
            return;
        }

        if (null == mOnLinkViewShowable) {
            LogUtil.i("LinkMicLogic", "link mic logic init, mOnLinkViewShowable is null");
        }
        //连麦控制实现
        mVideoConnectControl = new BaseLinkMicStatusMachine();
        // The adapter is the machine's only route back to this logic and from there to the plugin.
        mVideoConnectControl.setOnLinkViewShowable(mOnLinkViewShowable);

        //控制层容器
        View allCtrlContainer = getViewById(R.id.all_ctrl_container);
        //真心话大冒险容器
        View truthDareContainer = getViewById(R.id.truth_dare_container);
        //连麦控制器
        mVideoConnectControl.init(getActivity(), getActivityContext(), linkMicViewEntry, allCtrlContainer, truthDareContainer, roomContext);
    }

    public void setPluginNotify(ILinkMicPluginNotify pluginNotify) {
        mPluginNotify = pluginNotify;
    }

    /**
     * 更新连麦Video
     */
    public void updateLinkMicView() {
        // The plugin calls this after storing a new video size in the room context.
        if (null != mVideoConnectControl) {
            mVideoConnectControl.updateLinkMicView();
        }
    }

    @Override
    public void unInit() {
        if (null != mVideoConnectControl) {
            // The machine is released and the field is cleared, so a later pause or resume does
            // nothing.
            mVideoConnectControl.uninit();
            mVideoConnectControl = null;
        }
        // Clearing the notifier silences the adapter even if some other object still holds a
        // reference to it.
        mPluginNotify = null;
    }
}
