/*
 * Shows a channel label naming the current game type and opens a channel list dialog when it is
 * tapped. init reads the entry referer, subscribes to game changes and sets up the label for the
 * game already running. Each later game change re-runs initView with the new id. unInit dismisses
 * any open dialog and unsubscribes.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.widget.ODChannelDialog;

public class ODChannelLogic extends BaseRoomLogic {
    /**
     * Taken from the room init args; showFeeds allows the label only for the values 1 and 101.
     */
    private int mReferer;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);

        // The observer is held weakly; keeping it in a field keeps it alive until unInit removes
        // it.
        GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);

        mChannelLabel = (TextView) getViewById(R.id.channel_view);
        mReferer = roomContext.mRoomInitArgs.referer;
        // With no game yet, the label keeps its layout state and has no click listener until a
        // game change arrives.
        if (ODRoom.getIODRoom().getGame() != null) {
            initView(ODRoom.getIODRoom().getGame().getGameId());
        }
    }

    private void initView(int gameId) {
        // The label is shown only when the referer allows feeds and the game id is 0 or 1. For
        // example, referer 101 with game 3 hides it, and so does referer 2 with game 0.
        if (showFeeds()) {
            if (gameId == 0) {
                mChannelLabel.setText("交友直播");
                mChannelLabel.setVisibility(View.VISIBLE);
            } else if (gameId == 1) {
                mChannelLabel.setText("团战直播");
                mChannelLabel.setVisibility(View.VISIBLE);
            } else {
                mChannelLabel.setVisibility(View.GONE);
            }
        } else {
            mChannelLabel.setVisibility(View.GONE);
        }
        // initView runs again on every game change, so a new listener replaces the old one, even
        // while the label is hidden.
        mChannelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ChannelManager.getInstance().isNetworkConnected()) {
                    UIUtil.showToast("当前没有网络连接", true);
                    return;
                }

                // A new dialog is created on each tap and kept in a field so unInit can dismiss
                // it; the game id is read at tap time.
                mChannelListDialog = new ODChannelDialog();
                mChannelListDialog.init(mReferer, ODRoom.getIODRoom().getGame().getGameId());
                mChannelListDialog.show(getFragmentManager(), "channel_list_dialog");

                // 上报点击事件
                NowODDataReporter.reportODRoomFeedListClick(ODRoom.getIODRoom().getGame().getGameId());
            }
        });
    }

    @Override
    public void unInit() {
        super.unInit();
        // isAdded skips a dialog that was never shown or is already gone; dismissAllowingStateLoss
        // lets dismissal go through even after the activity has saved its state.
        if (mChannelListDialog != null && mChannelListDialog.isAdded()) {
            mChannelListDialog.dismissAllowingStateLoss();
        }
        GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
    }

    private ODChannelDialog mChannelListDialog;
    private TextView mChannelLabel;

    private boolean showFeeds() {
        if (mReferer == 1 || mReferer == 101) {
            return true;
        }
        return false;
    }


    private IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
        @Override
        public void onGameChange(int oldGameId, int newGameId) {
            initView(newGameId);
        }
    };
}
