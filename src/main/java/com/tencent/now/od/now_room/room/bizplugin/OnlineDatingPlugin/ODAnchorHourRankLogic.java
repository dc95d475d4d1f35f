/*
 * Shows the current host's hourly rank badge in the room and keeps it up to date by polling the
 * server. init finds the host seat in the room's game and observes it, and each change of the
 * seated user goes through updateHost. With no host, updateHost hides the badge and cancels
 * polling; otherwise it restarts the refresh runnable. That runnable sends a request for mHostId
 * and reschedules itself on the rank view. Replies may change the interval and update the badge
 * only while their hostId still matches. Tapping the badge opens a web dialog built from room and
 * game parameters.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.VipSeatObserverBaseImpl;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.fragment.ODAnchorHourRankWebDialog;
import com.tencent.now.od.ui.widget.AnchorHourRankView;

import proto.hourrank.HourRankInfo;
import proto.hourrank.HourRankRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// o点o直播间的主持人时榜
public class ODAnchorHourRankLogic extends BaseRoomLogic {
    private Logger mLogger = LoggerFactory.getLogger(ODAnchorHourRankLogic.class);

    // 时榜控件的父布局
    private View mAnchorHourRankLayout;
    // 时榜控件
    private AnchorHourRankView mAnchorHourRankView;
    // 主持人ID
    private long mHostId;
    // 刷新间隔
    private long mRefreshInterval = 10;
    // 主持人座位
    private IVipSeat mHostSeat;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mAnchorHourRankLayout = getViewById(R.id.anchorHourRankLayout);
        mAnchorHourRankView = (AnchorHourRankView) mAnchorHourRankLayout.findViewById(R.id.anchorHourRankView);
        // Starts hidden; only updateRankView makes it visible, once a reply for the current host
        // arrives.
        mAnchorHourRankLayout.setVisibility(View.GONE);
        mAnchorHourRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHourRankDialog();
            }
        });

        // 从房间的Game中获取出主持人
        IGame game = ODRoom.getIODRoom().getGame();
        // With no game, or no host seat, init returns early: no seat observer is added, mHostSeat
        // stays null and polling never starts, though the click listener is already set.
        if(game == null){
            if(mLogger.isWarnEnabled()){
                mLogger.warn("ODAnchorHourRankLogic init时，房间Game为null。");
            }
            return;
        }
        IVipSeat hostSeat = DatingListUtils.getHostSeat(game.getVipSeatList());
        if(hostSeat == null){
            if(mLogger.isWarnEnabled()){
                mLogger.warn("ODAnchorHourRankLogic init时，玩法的VipSeatList中主持人座位为null。");
            }
            return;
        } else {
            // Only game id 3 turns on the rank view's title.
            if (game.getGameId() == 3) {
                mAnchorHourRankView.showTitle(true);
            }
        }

        mHostSeat = hostSeat;
        // The observer is stored in a field, so the weak reference stays valid for this logic's
        // lifetime; unInit removes it.
        mHostSeat.getObManager().addObserverHoldByWeakReference(mVipSeatObserver);
        // 更新主持人
        updateHost(mHostSeat.getUser());
    }

    // 更新主持人，主持人座位上的用户变化时调用
    private void updateHost(IODUser hostUser){
        // A null user maps to id 0, which the rest of this class treats as having no host.
        long newHostId = 0;
        if(hostUser != null){
            newHostId = hostUser.getId();
        }

        // 相等时无需处理
        if(mHostId == newHostId){
            // An unchanged id needs no work; for example, a first call with an empty seat compares
            // 0 with the initial 0 and returns, leaving the badge hidden.
            return;
        }

        if(mLogger.isInfoEnabled()){
            mLogger.info("主持人发生了变化：{} -> {}", mHostId, newHostId);
        }

        mHostId = newHostId;
        if(mHostId == 0){
            // 主持人无效，停止刷新，把时榜隐藏
            mAnchorHourRankLayout.setVisibility(View.GONE);
            // Removing the callbacks cancels the next scheduled refresh; a reply already in flight
            // is then dropped by updateRankView, because a hostId of 0 never passes its check.
            mAnchorHourRankView.removeCallbacks(mRefreshRunnable);
            mAnchorHourRankView.stopAnimation();
        } else {
            // 开始刷新时榜
            mAnchorHourRankView.removeCallbacks(mRefreshRunnable);
            // The removal on the line above keeps a single refresh chain. run() fetches now and
            // posts itself again, so without it a host switch would leave two polling loops.
            mRefreshRunnable.run();
        }
    }

    @Override
    public void unInit() {
        super.unInit();

        // mHostSeat is still null if init returned early, so there is nothing to unregister.
        if(mHostSeat != null){
            mHostSeat.getObManager().removeObserverHoldByWeakReference(mVipSeatObserver);
        }

        // 停止刷新
        mAnchorHourRankView.removeCallbacks(mRefreshRunnable);
        // 停止动画
        mAnchorHourRankView.stopAnimation();
    }

    // 打开时榜详情页面
    private void openHourRankDialog(){
        // Connectivity is checked before the dialog is built; with no network, only a toast is
        // shown.
        if (!ChannelManager.getInstance().isNetworkConnected()) {
            UIUtil.showToast("当前没有网络连接", false);
            return;
        }

        ODAnchorHourRankWebDialog dialog = new ODAnchorHourRankWebDialog();
        // gameId and startSeq stay 0 when the room has no game or the game has no seat list.
        int gameId = 0;
        long startSeq = 0;
        if (ODRoom.getIODRoom().getGame() != null) {
            gameId = ODRoom.getIODRoom().getGame().getGameId();
            if (ODRoom.getIODRoom().getGame().getVipSeatList() != null) {
                startSeq = ODRoom.getIODRoom().getGame().getVipSeatList().getStartSeq();
            }
        }
        Bundle bundle = new Bundle();
        String url;
        // The page URL carries the room id, a fixed roomType, the game id and the seat list start
        // sequence as query parameters.
        url = "https://app-host.example/app/rank/index.html?rank=HOST_HOUR_RANK&_bid=3803&roomid="
                + ODRoom.getIODRoom().getRoomId() + "&roomType=10001" + "&gameId=" + gameId
                + "&start_seq=" + startSeq;
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        // Without an activity, the dialog is built but never shown.
        if(getActivity() != null ) {
            dialog.show(getActivity().getFragmentManager(), "hour_rank_dialog");
        }
    }

    /**
     * Only user changes on the host seat are handled; each one is passed to updateHost, which
     * ignores it when the id is unchanged.
     */
    private IVipSeat.IVipSeatObserver mVipSeatObserver = new VipSeatObserverBaseImpl() {
        @Override
        public void onUserChange(IODUser vipUser) {
            // 更新主持人
            updateHost(vipUser);
        }
    };

    // 处理服务器返回的时榜数据
    private void onReceiveData(HourRankInfo hourRankInfo){
        if(mLogger.isInfoEnabled()){
            mLogger.info("onReceiveData：data = \n{}", hourRankInfo);
        }

        // 检查刷新时间间隔
        if(hourRankInfo.refreshInterval > 0 && hourRankInfo.refreshInterval != mRefreshInterval){
            // A positive server interval replaces the local one. The post already made by run()
            // keeps its old delay, so the new value applies from the next run: 30 means 30-second
            // polling, while 0 keeps the current value.
            mRefreshInterval = hourRankInfo.refreshInterval;
        }

        // 更新时榜展示
        updateRankView(hourRankInfo);
    }

    /**
     * Only this method makes the badge visible, and only for a reply whose hostId is non-zero and
     * equal to mHostId.
     */
    private void updateRankView(HourRankInfo hourRankInfo){
        // 从服务器获取到时榜信息，如果主持人id已不是现在的主持人（可能切换过了），则无需处理展示结果
        if(hourRankInfo.hostId != 0 && hourRankInfo.hostId == mHostId){
            // The first accepted reply reveals the layout; later replies only refresh its values.
            if(mAnchorHourRankLayout.getVisibility() != View.VISIBLE){
                mAnchorHourRankLayout.setVisibility(View.VISIBLE);
            }
            mAnchorHourRankView.setRankInfo(hourRankInfo.rank, hourRankInfo.score, hourRankInfo.heat);
            // 刷新数值后播放动画
            mAnchorHourRankView.startAnimation();
        }
    }

    /**
     * Self-rescheduling poll: each run sends one request, then posts itself on the rank view after
     * mRefreshInterval seconds (10 gives 10000 ms). The loop continues until updateHost or unInit
     * removes the callbacks.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            getRankInfoFromServer();
            mAnchorHourRankView.postDelayed(this, mRefreshInterval * 1000);
        }
    };

    // 从服务器获取时榜
    private void getRankInfoFromServer() {
        // The id is read once so the check and the request use the same value; a non-positive id
        // skips the request entirely.
        long hostId = mHostId;
        if(hostId <= 0){
            if(mLogger.isInfoEnabled()){
                mLogger.info("getRankInfoFromServer：hostId = {}，不执行，直接返回", hostId);
            }
            return;
        }

        HourRankRequest request = new HourRankRequest();
        request.roomId = ODRoom.getIODRoom().getRoomId();
        request.hostId = hostId;

        if(mLogger.isInfoEnabled()){
            mLogger.info("getRankInfoFromServer：发起请求，req = {}", request);
        }
        // The request is serialized with protobuf nano and sent on ODCSChannel; the reply comes
        // back asynchronously in the sink below.
        ODCSChannel.Send(MessageNano.toByteArray(request),
                1, new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] body, byte[] o, int seq, int errorCode, String errorMsg) {
                        if(mLogger.isInfoEnabled()){
                            mLogger.info("getRankInfoFromServer response, errCode = {}, errMsg={}", errorCode, errorMsg);
                        }
                        // A non-zero error code or a parse failure is only logged; the badge keeps
                        // its last values and polling continues on schedule.
                        if(errorCode == 0){
                            try {
                                HourRankInfo hourRankInfo = HourRankInfo.parseFrom(body);
                                onReceiveData(hourRankInfo);
                            } catch (InvalidProtocolBufferNanoException e) {
                                mLogger.error("getRankInfoFromServer：解析rsp时出错", e);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] bytes, int i) {
                        if(mLogger.isInfoEnabled()){
                            mLogger.info("getRankInfoFromServer timeout");
                        }
                        // A timeout is only logged; the next scheduled run sends a fresh request.
                        return true;
                    }
                });
    }
}
