/*
 * Handles operator actions in a live room: after init it listens for OperatorEvent and reacts to
 * three types, clean screen, profile page and share, each followed by a report. init must run
 * before any event is handled, and it runs only once until unInit clears the state. A second
 * listener, set up when the object is built, reports failed WeChat shares. Whether the current
 * account is the room's anchor decides the report action and how sharing is set up.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.hy.common.event.WxShareEvent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.SingleTransparentTitleWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

public class RoomOperatorCtrl
{
    private static final String TAG = "RoomOperatorCtrl";

    private Activity mActivity;

    /**
     * Also serves as the init flag: 0 means not initialised, so init runs and unInit resets it.
     */
    private long mAnchorUin = 0;

    private RoomContext mRoomContext;

    /**
     * Time of the last accepted share click, used to drop repeated taps.
     */
    private long mLastClickTime = 0;

    /**
     * Receives OperatorEvent once init has added its handler; unInit removes it.
     */
    Eventor operatorEvent = new Eventor();

     /**
      * Sends a click report for obj1, with action "click_anchor" when the logged-in uid equals the
      * anchor uin and "click_user" otherwise.
      */
     void report(int obj1)
    {
        if(mAnchorUin == AppRuntime.getAccount().getUid())
        {
            new ReportTask().setModule("video_record").setAction("click_anchor").addKeyValue("obj1",obj1).send();
        }
        else
        {
            new ReportTask().setModule("video_record").setAction("click_user").addKeyValue("obj1",obj1).send();
        }
    }

    public void init(View v, final Activity activity, RoomContext roomContext)
    {
        // Already initialised; a second init is ignored until unInit resets mAnchorUin.
        if(0 != mAnchorUin)
        {
            return;
        }
        // A room context without an anchor uin leaves the object uninitialised, so a later init
        // can still succeed.
        if(0 == roomContext.getAnchorUin())
        {
            return;
        }

        mActivity    = activity;
        mRoomContext = roomContext;
        mAnchorUin   = roomContext.getAnchorUin();

        operatorEvent.addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent msg) {
                // Events that arrive after unInit has nulled the context are ignored.
                if(mRoomContext == null)
                {
                    return;
                }

                switch (msg.type)
                {
                    // 清屏
                    case 7:
                        // Posts a clean-screen event to the event center, then reports the click
                        // under the plugin module.
                        EventCenter.post(new CleanScreenEvent(true));
                        new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("clean_click").send();
                        break;
                    // 个人主页
                    case 13:
                        {
                            // The same profile URL opens in both branches; only the
                            // hardware-acceleration extra differs, false on KitKat and lower, true
                            // above.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                StartWebViewHelper.startInnerWebView(mActivity,
                                        new Intent(mActivity, SingleTransparentTitleWebActivity.class)
                                                .putExtra("url", "https://live-app.example/h5/profile/profile.html?_bid=2755&_wv=16777218").putExtra("is_hardware_acceleration", false));

                            } else {
                                StartWebViewHelper.startInnerWebView(mActivity,
                                        new Intent(mActivity, SingleTransparentTitleWebActivity.class)
                                                .putExtra("url", "https://live-app.example/h5/profile/profile.html?_bid=2755&_wv=16777218").putExtra("is_hardware_acceleration", true));
                            }
                            new ReportTask().setModule("QQ_now_room").setAction("homepage_click").send();
                            break;
                        }
                    // 分享
                    case 3:
                    {
                        // Taps less than 300 ms apart are dropped: with a last click at 1000 ms, a
                        // tap at 1200 ms returns, while one at 1350 ms goes on. Since
                        // mLastClickTime starts at 0, the first tap always passes.
                        long cr = System.currentTimeMillis();
                        if( cr - mLastClickTime < 300){
                            return;
                        }
                        mLastClickTime = cr;

                        // 私密直播间仅主播可分享
                        if(mRoomContext.isSecrectLive() && (mAnchorUin != AppRuntime.getAccount().getUid())){
                            UIUtil.showToast(R.string.secret_cannt_share, true);
                            return;
                        }
                        FragmentManager fm = mActivity.getFragmentManager();
                        // A share dialog already showing under this tag stops a second one from
                        // opening.
                        if (fm.findFragmentByTag("share_fragment") != null) {
                            return;
                        }
                        LiveShareDialogFragment fragment = new LiveShareDialogFragment();
                        ShareDelegate helper = new ShareDelegate(mActivity,null);
                        helper.setAnchorUinAndRecordUin(mAnchorUin,0);
                        // The anchor and viewers get different room-context settings on the share
                        // delegate and report obj1 values 5 and 3.
                        if(mAnchorUin == AppRuntime.getAccount().getUid())
                        {
                            helper.setRoomContext(2,true,mRoomContext);
                            report(5);
                        }
                        else
                        {
                            helper.setRoomContext(3,true,mRoomContext);
                            report(3);
                        }
                        fragment.setShareDialogHelper(helper);
                        fragment.show(fm, "share_fragment");
                    }

                        break;

                }
            }
        });

    }

    /**
     * Registered while the object is built, not in init, so share results are reported even before
     * init; a nonzero errcode sends a real-time failure report carrying the code.
     */
    private Eventor mWxShare = new Eventor().addOnEvent(new OnEvent<WxShareEvent>() {
        @Override
        public void onRecv(WxShareEvent msg) {
            if (msg instanceof WxShareEvent) {
                int errcode = msg.errcode;
                if (errcode != 0) {
                    new RTReportTask()
                            .cmd(61445)
                            .moduleId(2231181)
                            .addKeyValue("desc", "share live weixin or pyq failed:code= " + errcode)
                            .report();
                }
            }
        }
    });

    /**
     * Removes the handlers from both eventors and nulls the activity and context; resetting
     * mAnchorUin to 0 lets init run again.
     */
    public void unInit() {
        if(mWxShare != null) {
            mWxShare.removeAll();
        }
        mActivity = null;
        mRoomContext = null;
        mAnchorUin = 0;
        operatorEvent.removeAll();
    }
}
