/*
 * Fills the room header with the anchor's charm income and level, and keeps the level hint
 * current. init binds the views, wires a click on the hint to a web page and a click report,
 * starts one charm query and one level query over CsTask, and adds a push receiver for level
 * updates. unInit removes the receiver and cancels both tasks. The level reply and the push both
 * write mLevelNum and the hint text, so whichever arrives last wins. GiftExplicitPlugin calls
 * hide/show and hideLevel/showLevel to toggle parts of the view.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.GiftExplicitCtrl;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.push.PushManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pbgiftinfo.ilive_experience_svr;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.room.R;

import java.text.DecimalFormat;

/**
 * Liveroom gift Logic
 */

public class GiftExplicitLogic extends BaseRoomLogic {

    private static final String TAG = "GiftExplicitLogic";
    private GiftExplicitCtrl mGiftExplicitCtrl;
    /**
     * Last charm value from the charm reply; it stays 0 until a reply carrying the charm field
     * arrives.
     */
    private long mIncomeCount = 0;
    /**
     * Latest level from either the level query or a push, sent as obj2 in the click report; it is
     * 0 before either arrives.
     */
    private int mLevelNum = 0;
    /**
     * Kept so that a repeat query or unInit can cancel the request in flight.
     */
    private CsTask mUserCharmTask;
    private CsTask mUserLevelTask;

    private TextView mWording;
    /**
     * Created once on the first init and reused after that; it is added to PushManager on every
     * init and removed in unInit.
     */
    private Channel.PushReceiver mLevelPushReceiver;
    private LinearLayout mLevelLayout;
    private ImageView mLevelArrow;

    @Override public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mGiftExplicitCtrl = (GiftExplicitCtrl) getViewById(R.id.live_gift_diamond);
        mLevelLayout = (LinearLayout) getViewById(R.id.fllrv_second_row_line);
        mWording = (TextView) getViewById(R.id.default_wording);
        mLevelArrow = (ImageView) getViewById(R.id.level_arrow);

        // The page address carries the anchor uin. The report sends obj1 as 0 when the user is the
        // anchor and 1 when viewing, along with the current mLevelNum.
        mWording.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mWording.getContext(), WebActivity.class);
                intent.putExtra("url",
                    "https://now.qq.com/app/anchor-level/index.html?_bid=2835&_wv=16778245&fr=profile&auid="
                        + mRoomContext.getAnchorUin());
                StartWebViewHelper.startInnerWebView(mWording.getContext(), intent);
                new ReportTask().setModule("level_room").setAction("click")
                    .addKeyValue("obj1", mRoomContext.isSelfLive() ? 0 : 1)
                    .addKeyValue("obj2", mLevelNum)
                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                    .addKeyValue("platform", "Android")
                    .send();
            }
        });

        // The views must be bound above before these calls run, because the replies write straight
        // into them.
        mGiftExplicitCtrl.setUin(mRoomContext.getAnchorUin());
        queryUserCharm(mRoomContext.getAnchorUin());
        queryLevel(mRoomContext.getAnchorUin());
        if (mLevelPushReceiver == null) {
            mLevelPushReceiver = new Channel.PushReceiver(85, new Channel.OnPush() {
                // Drops null or unparsable buffers. Only a message carrying the level field
                // changes the view, and unlike the level reply it neither changes visibility nor
                // treats low levels differently.
                @Override public void onPush(int i, byte[] buffer, Bundle bundle) {
                    if (buffer == null) {
                        return;
                    }
                    ilive_experience_svr.LevelPushEvent req = new ilive_experience_svr.LevelPushEvent();
                    try {
                        req.mergeFrom(buffer);
                    } catch (InvalidProtocolBufferMicroException e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.w("giftlog", "parse UserGiftCharmRsp error");
                        return;
                    }
                    if (req.level.has()) {
                        mLevelNum = req.level.get();

                        if (mGiftExplicitCtrl != null) {
                            mGiftExplicitCtrl.setLevel("" + req.level.get(), mRoomContext);
                        }

                        // Level 50 shows the top-level text instead of a remaining count.
                        if (req.level.get() == 50) {
                            mWording.setText("满级主播");
                        } else {
                            if (req.remain_to_upgrade.get() < 100000L) {
                                mWording.setText("升级还需" + req.remain_to_upgrade.get() + "经验");
                            } else {
                                // Large remainders are shown in units of ten thousand with one
                                // decimal. For example, 123456 becomes 12.3456 and then "12.3",
                                // giving "升级还需12.3万经验"; 99999 stays under the threshold and is
                                // shown whole.
                                DecimalFormat df = new DecimalFormat("#.0");
                                String tmp = df.format(req.remain_to_upgrade.get() / 10000.0f);
                                mWording.setText("升级还需" + tmp + "万经验");
                            }
                        }
                    }
                }
            });
        }

        PushManager.getInstance().addReceiver(mLevelPushReceiver);
    }

    /**
     * Each CsTask is cancelled so that a late reply cannot update the views after teardown.
     */
    @Override public void unInit() {
        super.unInit();

        PushManager.getInstance().removeReceiver(mLevelPushReceiver);

        // The control is left initialised when RoomReportHelper.isSwitchRoom() is true.
        if (mGiftExplicitCtrl != null && !RoomReportHelper.isSwitchRoom()) {
            mGiftExplicitCtrl.unInit();
        }
        if (mUserCharmTask != null) {
            mUserCharmTask.cancel();
        }
        if (mUserLevelTask != null) {
            mUserLevelTask.cancel();
        }
    }

    /**
     * INVISIBLE keeps the space of the gift control and level row in the layout, unlike hideLevel,
     * which uses GONE.
     */
    public void hide() {
        mGiftExplicitCtrl.setVisibility(View.INVISIBLE);
        mLevelLayout.setVisibility(View.INVISIBLE);
    }


    public void show() {
        mGiftExplicitCtrl.setVisibility(View.VISIBLE);
        mLevelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels any earlier charm query first, so only the reply to the latest call updates
     * mIncomeCount and the control; a reply without the charm field changes nothing.
     */
    public void queryUserCharm(final long uin) {
        if (mUserCharmTask != null) {
            mUserCharmTask.cancel();
        }
        pbgiftinfo.UserGiftCharmReq req = new pbgiftinfo.UserGiftCharmReq();
        req.uin.set(uin);

        mUserCharmTask = new CsTask()
            .cmd(0x4008)
            .subcmd(37)
            .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    if (data == null) {
                        return;
                    }
                    pbgiftinfo.UserGiftCharmRsp rsp = new pbgiftinfo.UserGiftCharmRsp();
                    try {
                        rsp.mergeFrom(data);
                    } catch (InvalidProtocolBufferMicroException e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.w("giftlog", "parse UserGiftCharmRsp error");
                        return;
                    }
                    if (rsp.charm.has()) {
                        mIncomeCount = rsp.charm.get();
                        LogUtil.i("GiftExplicitCtrl", "liveFragment income= "
                            + mIncomeCount
                            + " anchorUin= "
                            + uin
                        );
                        if (mGiftExplicitCtrl != null) {
                            mGiftExplicitCtrl.setIncome(mIncomeCount);
                        }
                    }
                }
            }).send(req);
    }

    /**
     * Cancels any earlier level query. On a reply with the level field it stores the level, passes
     * it to the control and sets the hint text; replies without that field leave the view
     * untouched.
     */
    private void queryLevel(final long anchorUin) {
        if (mUserLevelTask != null) {
            mUserLevelTask.cancel();
        }
        ilive_experience_svr.GetExperienceReq req = new ilive_experience_svr.GetExperienceReq();
        req.anchor_uid.set(anchorUin);
        mUserLevelTask = new CsTask().cmd(0x7800)
            .subcmd(2)
            .onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    if (data == null) {
                        return;
                    }
                    ilive_experience_svr.GetExperienceRsp rsp = new ilive_experience_svr.GetExperienceRsp();
                    try {
                        rsp.mergeFrom(data);
                    } catch (InvalidProtocolBufferMicroException e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.w("giftlog", "parse UserGiftCharmRsp error");
                        return;
                    }
                    if (rsp.level.has()) {
                        mLevelNum = rsp.level.get();
                        if (mGiftExplicitCtrl != null) {
                            mGiftExplicitCtrl.setLevel("" + rsp.level.get(), mRoomContext);
                        }
                        // The hint and the arrow are made visible only here, once a level is
                        // known.
                        mWording.setVisibility(View.VISIBLE);
                        // Below level 10 the anchor sees a task prompt, while viewers see the raw
                        // remaining experience with no ten-thousand rounding.
                        if (rsp.level.get() < 10) {
                            if (mRoomContext != null && mRoomContext.isSelfLive()) {
                                mWording.setText("做任务，领红包奖励");
                            } else {
                                mWording.setText("升级还需" + rsp.remain_to_upgrade.get() + "经验");
                            }
                        } else {
                            if (rsp.level.get() == 50) {
                                mWording.setText("满级主播");
                            } else {
                                // Same split as the push handler: values under 100000 are shown
                                // whole, and larger ones are divided by 10000 and formatted with
                                // one decimal.
                                if (rsp.remain_to_upgrade.get() < 100000L) {
                                    mWording.setText("升级还需" + rsp.remain_to_upgrade.get() + "经验");
                                } else {
                                    DecimalFormat df = new DecimalFormat("#.0");
                                    String tmp = df.format(rsp.remain_to_upgrade.get() / 10000.0f);
                                    mWording.setText("升级还需" + tmp + "万经验");
                                }
                            }
                        }
                        mLevelArrow.setVisibility(View.VISIBLE);
                    }
                }
            }).send(req);
    }


    /**
     * GONE removes the hint from the layout; the arrow's visibility is not changed.
     */
    public void hideLevel() {
        mWording.setVisibility(View.GONE);
    }

    public void showLevel() {
        mWording.setVisibility(View.VISIBLE);
    }

}
