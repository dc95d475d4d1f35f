/*
 * Builds and sends share content for a room to five social channels, on top of ShareDelegate.
 * setShareData must run first. It fixes the game id, title, description and cover, and a URL
 * template whose %d holds the room id and whose $3 holds the game id. Each shareTo* call then
 * passes its channel to buildFromData. That method fills the $1 and $2 placeholders, adjusts the
 * text for the channel, loads mShareObject and reports the operation before the share is sent.
 */
package com.tencent.now.od.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.huiyin.theme_interface.R;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.ShareDismissListener;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.core.report.reporterItems.OperatorLogicItem;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import java.util.Locale;

public class ODShareDelegate extends ShareDelegate {

    private String mTitle;
    private long mRoomId;
    private String mDesc;
    private String mCoverUrl;
    private String mTargetUrl;
    /**
     * Source value from ShareChannel, converted with OperatorLogicItem.switch2ChannelId for the
     * operation report.
     */
    private int mShareFrom;
    private int gameId;
    // 是否是聊天房主
    private boolean isSelfChiefAnchor = StageHelper.isSelfChiefAnchor();

    /**
     * Channel-link value substituted for $1; the constructor sets it to 4 when running as a
     * plugin, otherwise 3.
     */
    private int nowapp = -1;

    /**
     * Used when setShareData receives a null or empty cover URL.
     */
    private static final String DEFAULT_COVER_URL = "https://cdn.example/feeds_pic/default_cover/";

    /**
     * Only %d is a format specifier. $1, $2 and $3 pass through String.format unchanged and are
     * replaced later with the channel link, the channel fromId and the game id.
     */
    private static final String SHARE_URL = "https://share.example/h5/share/index.html?_bid=3760&"
            + "roomid=%d&odgameid=$3&channellink=$1&from=$2&_wv=16777217&_wwv=26&roomtype=10001";

    public ODShareDelegate(Activity activity, Bundle bundle) {
        super(activity, bundle);
        IntentFilter filter = new IntentFilter();
        filter.addAction("red_packet_share_receiver");
        // Registered on the application context and released in clear(), which must run exactly
        // once per delegate, since Android throws when unregistering a receiver that is not
        // registered.
        AppRuntime.getContext().getApplicationContext().registerReceiver(shareReceiver, filter);
        nowapp = BasicUtils.isRunningPlugin() ? 4 : 3;
    }

    @Override
    public void clear() {
        super.clear();
        AppRuntime.getContext().getApplicationContext().unregisterReceiver(shareReceiver);
    }

    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    public void setShareData(String nickName, long roomId, String coverUrl) {
        // Read first, because buildDesc and buildTargetUrl below both depend on gameId.
        gameId = ODRoom.getIODRoom().getGame().getGameId();

        mTitle = buildTitle();
        // Keeps only the low 32 bits as an unsigned value, e.g. a room id of -1 becomes
        // 4294967295.
        mRoomId = roomId & 0x00000000FFFFFFFFL;
        mDesc = buildDesc(nickName);
        mCoverUrl = TextUtils.isEmpty(coverUrl) ? DEFAULT_COVER_URL : coverUrl;
        mTargetUrl = buildTargetUrl(mRoomId);
        mShareObject.setWebdData(mRoomId, buildTitle(), buildDesc(nickName), coverUrl, buildTargetUrl(mRoomId));
        mShareObject.setSource(5);
    }

    private String buildTitle() {
        return AppRuntime.getContext().getString(R.string.app_name);
    }

    private String buildTargetUrl(long roomId) {
        // For room 123 in game 2 this gives roomid=123 and odgameid=2, and leaves $1 and $2 for
        // buildFromData.
        return String.format(Locale.CANADA, SHARE_URL, roomId).replace("$3", String.valueOf(gameId));
    }

    /**
     * Games 1 to 3 use the logged-in user's name, or 我 when there is no user. Any other game uses
     * the nickname passed in, which ODShareHandle takes from the host seat.
     */
    private String buildDesc(String nickName) {
        if (gameId == 1) {
            User user = UserManager.getInstance().getUser();
            return String.format("激情团战，与%s并肩作战", (user == null ? "我" : user.name));
        } else if (gameId == 2) {
            User user = UserManager.getInstance().getUser();
            return String.format("%s邀你参加甜蜜派对", (user == null ? "我" : user.name));
        } else if (gameId == 3) {
            User user = UserManager.getInstance().getUser();
            return String.format("%s邀你收听语音电台", (user == null ? "我" : user.name));
        } else {
            return String.format("相约交友，%s带你遇见心动", nickName);
        }
    }

    /**
     * Requires setShareData to have run; otherwise mTargetUrl is null. Weibo appends a
     * call-to-action suffix to the description, and WeChat Moments uses the description as its
     * title.
     */
    private void buildFromData(ShareChannel channel) {
        mShareFrom = channel.source;
        if (channel == ShareChannel.WEIBO) {
            mDesc += "，点此进入>>";
        } else if (channel == ShareChannel.WX_CIRCLE) {
            mTitle = mDesc;
        }

        mTargetUrl = mTargetUrl.replace("$1", String.valueOf(nowapp));
        mTargetUrl = mTargetUrl.replace("$2", String.valueOf(channel.fromId));
        // qzone分享不带roomid
        if (channel == ShareChannel.QZONE) {
            mShareObject.setWebdData(0, mTitle, mDesc, mCoverUrl, mTargetUrl);
        } else {
            mShareObject.setWebdData(mRoomId, mTitle, mDesc, mCoverUrl, mTargetUrl);
        }

        // 上报
        NowODDataReporter.reportBottomOperate(new OperatorLogicItem(5, OperatorLogicItem.switch2ChannelId(mShareFrom), isSelfChiefAnchor));
    }

    @Override
    public void shareToPYQ(boolean strictShare) {
        buildFromData(ShareChannel.WX_CIRCLE);
        mShareObject.shareToPYQ();
    }

    @Override
    public void shareToWeChat(boolean strictShare) {
        buildFromData(ShareChannel.WX);
        mShareObject.shareToWX();
    }

    @Override
    public void shareToQQ(boolean strictShare) {
        buildFromData(ShareChannel.QQ);
        mShareObject.shareToQQ();
    }

    @Override
    public boolean shareToQZone(ShareDismissListener listener, boolean strictShare) {
        buildFromData(ShareChannel.QZONE);
        return mShareObject.shareToQZone(null);
    }

    @Override
    public void shareToWeiBo(boolean strictShare) {
        buildFromData(ShareChannel.WEIBO);
        mShareObject.shareToSina();
    }


    /**
     * fromId (10 to 14) fills the URL's from parameter; source (0 to 4) is stored in mShareFrom
     * for reporting.
     */
    enum ShareChannel {
        WX(10, 0),
        WX_CIRCLE(11, 1),
        QQ(12, 2),
        QZONE(13, 3),
        WEIBO(14, 4);

        int fromId;
        int source;
        ShareChannel(int fromId, int source) {
            this.fromId = fromId;
            this.source = source;
        }
    }
}
