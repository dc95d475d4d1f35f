/*
 * Shows another user's profile page. After the base class has set itself up, init turns on the
 * header's follow, fans and message areas, reads room ids and options from the launching intent,
 * and has mHelper check block and ban status for mUin. When the intent asks for it,
 * checkUserLiveState queries the server; if the answer qualifies, it opens the user's room page
 * and closes this one. The title's right button opens a menu through mHelper, and onResume
 * refreshes data when mFirstRequest is false.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class ClientCenterActivity extends BaseUserCenterActivity {

    /**
     * Depends on super.init() having run first. When that leaves isInitEnd false, the activity
     * finishes and returns, so none of the header, helper or report calls below run.
     */
    @Override
    protected void init() {
        super.init();
        if (!isInitEnd) {
            finish();
            return;
        }
        mHeaderView.setBtContentViewVisible(View.VISIBLE);
        mHeaderView.setFansAndPmContentVisible(View.VISIBLE, this, mIsFromPMChat);

        // Follow state is checked for the viewed user straight away, whatever the intent extras
        // hold.
        mHeaderView.checkFollowState(mUin);

        Intent intent = getIntent();
        // Both room ids fall back to 0 when the caller did not put them in the intent.
        long mainRoomId = intent.getLongExtra("mainRoomId", 0);
        long subRoomId = intent.getLongExtra("subRoomId", 0);

        Bundle bundle = intent.getExtras();
        // The extras bundle may be absent. In that case the header gets no extra data and no live
        // check is made.
        if (bundle != null) {
            int type = bundle.getInt("type", 0);
            String feedsId = bundle.getString("feeds_id");
            mHeaderView.setExtraData(type, feedsId);
            // The live check is opt-in: only a true check_live flag starts the server query.
            if (bundle.getBoolean("check_live", false)) {
                checkUserLiveState();
            }
        }

        // The helper must have the activity and the room ids set before the two status queries for
        // mUin are made.
        mHelper.setActivity(this);
        mHelper.setRoomId(mainRoomId, subRoomId);
        mHelper.queryBlackListStatus(mUin); // 是否已经被当前用户拉黑
        mHelper.queryBlockListStatus(mUin); // 是否被封号

        // Sends a page-view event to the beacon service, with the viewed uin as its parameter.
        Falco.getService(IBeaconService.class).report("me", "personal", "view", Param.build(String
                .valueOf(mUin)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the right-hand title icon and a second drawable for the hidden state, plus a click
     * listener that opens the user menu.
     */
    @Override
    public void setTitleRightFuc() {

        mTitle.setRightImage(R.drawable.ic_client_center_more);
        mTitle.setHideRightImage(R.drawable.ic_client_center_more_black);

        mTitle.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is true only when the report-only bit is set in mDisPlayFlag.
                // For example, a flag value holding FLAG_ONLY_SHOW_REPORT_BTN together with other
                // bits still gives true.
                mHelper.showClientUserCenterMenu(userName, avatarUrl,
                        (mDisPlayFlag & NowUserProfileConfig.FLAG_ONLY_SHOW_REPORT_BTN) != 0);
            }
        });
    }

    /**
     * Data is refreshed on resume only when mFirstRequest is false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mFirstRequest) {
            refreshData(true);
        }
    }

    @Override
    public void onProgress(float progress) {
        super.onProgress(progress);
    }

    /**
     * Reports false, marking this page as a non-host view to the base class.
     */
    @Override
    public boolean isHost() {
        return false;
    }

    /**
     * 请求直播间在线状态
     *
     */
    public void checkUserLiveState() {
        // Builds a request holding the single uin mUin with query_type 2. Only the response
        // handler can redirect the user away from this page.
        pbQueryLiveStatus.QueryLiveStatusReq req = new pbQueryLiveStatus.QueryLiveStatusReq();
        req.uin.add(mUin);
        req.query_type.set(2);
        // Sent with the given cmd and subcmd and a 2000 ms timeout. Errors and timeouts are only
        // logged, so in those cases the profile simply stays open.
        new CsTask().cmd(0x6001).subcmd(0x01).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                pbQueryLiveStatus.QueryLiveStatusRsp rsp = new pbQueryLiveStatus.QueryLiveStatusRsp();
                try {
                    rsp.mergeFrom(data);
                    // Only the first status entry is read, which matches the single uin put into
                    // the request.
                    pbQueryLiveStatus.VideoChangeStatus videoStatus = rsp.video_status.get().get(0);
                    LogUtil.i("UserCenterActivity", "stat:" + videoStatus.stat.get() + ",liveType:"
                            + videoStatus.live_type.get());
                    // Redirects only when stat is 1 and live_type is anything but 5; any other
                    // combination leaves the profile open. Example: stat 1 with live_type 0 opens
                    // the anchor page for root_room_id.
                    if (videoStatus.stat.get() == 1
                            && videoStatus.live_type.get() != 5) {
                        String url =
                                "tnow://openpage/anchor?roomid=" + videoStatus.root_room_id.get();
                        AppRuntime.getTNowHandler().handle(url, null);
                        // Closes this page once the room URL has been handed to the handler.
                        finish();
                    }
                } catch (Exception e) {
                    // A failed parse or an empty video_status list throws here and is only logged,
                    // so the page stays as it was.
                    LogUtil.printStackTrace(e);
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e("UserCenterActivity", "getUserLiveState Error:" + errCode + ", " + errMsg);
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e("UserCenterActivity", "getUserLiveState timeout");
            }
        }).timeout(2000).send(req);
    }
}
