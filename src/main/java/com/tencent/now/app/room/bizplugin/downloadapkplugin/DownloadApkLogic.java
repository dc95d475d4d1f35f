/*
 * Drives the bottom "download the app" bar in a live room and ties it to the shared ApkDownloadMgr
 * singleton. On init the bar is either hidden by AppConfig or filled with tip wording, taken from
 * a remote Kandian config or from tips cached in preferences by a once-per-process CGI fetch, and
 * then shown with a ProgressBarButton while this object registers as a download listener. Status
 * and progress callbacks pass through updateStatus, which either shows fixed download-state text
 * or restarts a five-second sliding rotation of the tips between two TextViews. Activity lifecycle
 * callbacks time the stay in the room, add it to a per-day total in preferences, and schedule or
 * stop the clarity change dialog. unInit removes the posts, listeners and event subscriptions that
 * init set up.
 */
package com.tencent.now.app.room.bizplugin.downloadapkplugin;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.ilive_user_tag_svr.ilive_user_tag_svr;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.litelive.module.ApkDownload.ProgressBarButton;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.RewardDialog;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerKeyable so that ThreadCenter.clear(this) cancels every tip-rotation post made
 * with this key. Implements DownloaderListener so ApkDownloadMgr pushes status and progress
 * changes here once showDownLoadView has registered it.
 */
public class DownloadApkLogic extends BaseRoomLogic implements
        ThreadCenter.HandlerKeyable, ApkDownloadMgr.DownloaderListener {
    public static final String TAG = DownloadApkLogic.class.getName();
    private LinearLayout bottomDownloadView;
    /**
     * Created lazily on the first multi-tip update, then reused; each run reposts itself, so one
     * instance keeps the rotation going until ThreadCenter.clear(this).
     */
    Runnable mUpdateDownloadTipRunable;
    ValueAnimator mDownloadValueAnimator;
    /**
     * Pixel height of one tip row; tip2 rests this far below tip1, and each animation slides both
     * rows up by exactly this amount.
     */
    float mDownloadTipHeight;
    /**
     * Start of the current in-room interval in milliseconds: 0 before any start, a timestamp while
     * counting, -1 while paused.
     */
    private long enterTime;
    private TextView mDownloadTip1, mDownloadTip2;
    private List<String> mDownloadTips;
    /**
     * Last status from onStatusChange; progress() reads it to skip redundant refreshes during an
     * active download.
     */
    private ApkDownloadMgr.Status mCurrentStatus;
    /**
     * Owns the network and input-bar subscriptions added by showDownLoadView and moveOtherViews;
     * unInit removes them together.
     */
    public Eventor mEventor = new Eventor();
    /**
     * Set only on the non-Kandian path, and it gates the clarity dialog that onActivityStart
     * schedules.
     */
    private boolean needLowClarity = false;
    /**
     * Static, so the flag is shared by every instance in the process. It is set before the request
     * is sent, so a failed fetch is not retried in a later room.
     */
    protected static boolean isDownloadApkTipsUpdated = false;
    /**
     * 拉取下载提示文案和低清晰度时间配置
     */
    private void getDownApkTips() {
        // Returns when a previous room already started the fetch.
        if(isDownloadApkTipsUpdated)
            return;
        isDownloadApkTipsUpdated = true;
        String url = "https://now.example/graphql/lego?query=%7Bsettings(id%3A34822761)%20%7Bdata%7D%7D";
        CgiHelper.getGzipRet(url, null, new CgiHelper.OnCgiResponse() {
            @Override
            public void onRecv(JSONObject json) {
                Context ctx = AppRuntime.getContext();
                // Clears the "download" preferences through the editor. The clear takes effect
                // only with the first commit below, so the old tips are wiped only when at least
                // one value from the response is written.
                SharedPreferences s = new SharePreferenceUtil(ctx, "download").getSp();
                SharedPreferences.Editor editor = s.edit();
                editor.clear();

                // A response without "result" returns before any commit and also skips the dialog
                // scheduling at the end.
                if (!json.has("result")) {
                    LogUtil.w("MiniApplication", "downloadApkTipsCgi onDownLoadFailed");
                    return;
                }
                try {
                    // Each entry under result.settings.data.download is stored as a string under
                    // its own key, either a from id or "default". getDownloadTipsString later
                    // parses that string as a JSON array of tips.
                    JSONObject downloadTips = json.getJSONObject("result")
                            .getJSONObject("settings").getJSONObject("data").getJSONObject("download");
                    Iterator<String> keys = downloadTips.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        editor.putString(key, downloadTips.getString(key)).commit();
                    }

                    // The lowDefTime values arrive in seconds and are stored in milliseconds; "30"
                    // becomes 30000. A missing field or a bad number jumps to the catch, and the
                    // tip entries already committed stay saved.
                    JSONObject lowClarityTimeTips = json.getJSONObject("result")
                            .getJSONObject("settings").getJSONObject("data").getJSONObject("lowDefTime");
                    String cumulativeTime = lowClarityTimeTips.getString("cumulativeTime");
                    String inRoomTime = lowClarityTimeTips.getString("inRoomTime");
                    editor.putLong("cumulativeTime", Long.valueOf(cumulativeTime) * 1000).commit();
                    editor.putLong("inRoomTime", Long.valueOf(inRoomTime) * 1000).commit();
                } catch (Exception e) {
                    LogUtil.w("MiniApplication", "downloadApkTipsCgi inner error" + e.toString());
                }

                // Once the settings have arrived, the clarity dialog is scheduled, except in claw
                // and answer rooms.
                if (mRoomContext != null && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_CLAWM && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER){
                    ApkDownloadMgr.getkInst().delayShowClarityChangeDialog(getActivity(), mRoomContext.getAnchorUin(), mRoomContext.mRoomContextNew.mAVInfo.mContentType);
                }
            }
        });
    }


    @Override
    public void init(final Context activity, final RoomContext roomContext) {
        super.init(activity, roomContext);
        LogUtil.i(TAG, "init: DownloadApkLogic");
        // When the download guide is off, the bar is hidden and the method returns before
        // initViews, so bottomDownloadView stays null. onScreenOriChange checks the same config
        // before it touches the bar.
        if (!AppConfig.getShowDownloadGuide()) {
            View view = getViewById(R.id.bottom_apk_download);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        initViews(activity);
        // The settings fetch runs only outside answer rooms and outside the Kandian entry.
        if(mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER && !NowPluginProxy.isFromKanDian())
        {
            getDownApkTips();
        }
        if(NowPluginProxy.isFromKanDian()) {
            LogUtil.i(TAG, "init: IsKandian!");
            // Kandian path: the bar appears only when the remote "switch" is true. An installed
            // app gets one fixed line; otherwise the wording is picked by room type, with the
            // default string used when nothing matches.
            KanDianDownloadApkLogic.getServerMarkAndWording(new KanDianDownloadApkLogic.OnGetDownloadConfigListener() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        boolean isShowApkDownload = obj.getBoolean("switch");
                        if (isShowApkDownload) {
                            new ReportTask().setModule("kandian_now_room").setAction("download_bar_view")
                                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                                    .addKeyValue("source", NowPluginProxy.getFromId()).obj1(getRoomType()).send();
                            if(ApkDownloadMgr.isInstalled()){
                                mDownloadTips = Collections.singletonList("打开NOW，与我更近一步");
                            } else {
                                mDownloadTips = getKandianDownLoadWording(obj.getJSONObject("buttons").getJSONObject("wording"));
                                //如果没有配置，走默认的文案
                                if(mDownloadTips == null)
                                    mDownloadTips = Collections.singletonList(AppRuntime.getContext().getString(R.string.downloadapk_default));
                            }
                            // setTextSize(float) uses scaled-pixel units, so both rows use 16sp on
                            // this path.
                            mDownloadTip1.setTextSize(16);
                            mDownloadTip2.setTextSize(16);
                            showDownLoadView(activity, roomContext);
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(TAG, e);
                    }
                }
                @Override
                public void onFail() {
                }
            });
        }else{
            LogUtil.i(TAG, "init: Is Not Kandian!");
            // Non-Kandian path: tips are read from the cache right away. If the fetch started
            // above has not answered yet, this reads the values from an earlier run, or the
            // default string when none exist.
            needLowClarity = true;
            mDownloadTips = getDownloadTipsString();
            showDownloadViewAndLowClarity(activity, roomContext);
        }
    }

    /**
     * Returns the room-type code used in Kandian reports, with checks in priority order: 4 for
     * dating, then 2 for content type 3, then 3 when any anchor label matches the label constant,
     * else 1. A dating room with that label still reports 4.
     */
    private int getRoomType() {
        if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
            return 4;
        } else if (mRoomContext != null && mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAVInfo != null && mRoomContext.mRoomContextNew.mAVInfo.mContentType == 3) {
            return 2;
        } else if (mRoomContext != null && mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAnchorLables != null && !mRoomContext.mRoomContextNew.mAnchorLables.isEmpty()) {
            for (String label : mRoomContext.mRoomContextNew.mAnchorLables) {
                if (label.equals("户外")) {
                    return 3;
                }
            }
        }
        return 1;
    }

    private void showDownloadViewAndLowClarity(Context activity, RoomContext roomContext){
        showDownLoadView(activity, roomContext);
        // The dialog is scheduled here only when the fetch flag is already set. On the very first
        // fetch the response callback also schedules it.
        if(isDownloadApkTipsUpdated && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_CLAWM
               && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER) {
            ApkDownloadMgr.getkInst().delayShowClarityChangeDialog(getActivity(), mRoomContext.getAnchorUin(), mRoomContext.mRoomContextNew.mAVInfo.mContentType);
        }
    }


    /**
     * Makes the bar visible, raises the neighbouring views, reports the exposure, hands the room
     * and anchor ids to the manager and starts a silent download when the app is missing. The
     * check on child 0 stops a second button and a second tip setup if this runs again.
     */
    private void showDownLoadView(final Context activity, final RoomContext roomContext) {
        LogUtil.i(TAG, "showDownLoadView()");
        bottomDownloadView.setVisibility(View.VISIBLE);
        moveOtherViews();
        if (!(bottomDownloadView.getChildAt(0) instanceof ProgressBarButton)) {
            updateDownloadTips();
            addProgressBarButton(activity);
        }
        new ReportTask().setModule("QQ_now_room").setAction("exp_download_icon")
                .addKeyValue("obj1", 1)
                .addKeyValue("obj3", 17)
                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                .addKeyValue("roomid", mRoomContext.getMainRoomId())
                .addKeyValue("source", NowPluginProxy.getFromId())
                .send();
        ApkDownloadMgr.getkInst().setRoomid(roomContext.getMainRoomId(), 0);
        ApkDownloadMgr.getkInst().setAnchorid(roomContext.getAnchorUin());

        RewardDialog.checkIfNeedToShow(getActivity());
        // Starts the in-room timer that onActivityPause and unInit read.
        enterTime = System.currentTimeMillis();
        if (!ApkDownloadMgr.isInstalled()) {
            ApkDownloadMgr.getkInst().downloadSilently();
        }
        mEventor.addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent event) {
                // Only a wifi connection that is open resumes the download; a switch to mobile
                // data does nothing here.
                if (!event.closed && event.isWifi) {
                    ApkDownloadMgr.getkInst().onWifiReconnect();
                }
            }
        });
        // Registration comes before the manual-download check, so a download started by hand in an
        // earlier room shows its state at once instead of the tips.
        ApkDownloadMgr.getkInst().addDownloaderListener(this);
        if (ApkDownloadMgr.getkInst().getIsManual()) {
            updateStatus();
        }
    }

    private void initViews(Context activity) {
        bottomDownloadView = (LinearLayout) getViewById(R.id.bottom_apk_download);
        if (AppConfig.isQQPlugin()) {
            Drawable d = getActivityContext().getResources().getDrawable(R.drawable.bottom_button_apkdownload_background_for_qq);
            bottomDownloadView.setBackground(d);
        }

        mDownloadTip1 = (TextView) bottomDownloadView.findViewById(R.id.download_tip1);
        mDownloadTip2 = (TextView) bottomDownloadView.findViewById(R.id.download_tip2);
        // getDimension returns pixels, matching the setY values used in the animation.
        mDownloadTipHeight = activity.getResources().getDimension(R.dimen.bottom_apk_download);
    }

    /**
     * Looks for the first usable wording list in priority order: the dating key, then the
     * content-type-3 key, then each anchor label in list order, then the recommended key. Returns
     * null when there is no room context or no key yields a list.
     */
    List<String> getKandianDownLoadWording(JSONObject json) {
        if (mRoomContext == null)
            return null;
        try {
            if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
                List<String> jiaoyou = getWordingListByKey(json, "交友");
                if (jiaoyou != null)
                    return jiaoyou;
            }
            if (mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAVInfo != null && mRoomContext.mRoomContextNew.mAVInfo.mContentType == 3) {
                        List<String> youxi = getWordingListByKey(json, "游戏");
                        if (youxi != null)
                            return youxi;
            }
            if (mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAnchorLables != null && !mRoomContext.mRoomContextNew.mAnchorLables.isEmpty()) {
                for (int i = 0; i < mRoomContext.mRoomContextNew.mAnchorLables.size(); i++) {
                    String key = mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                    LogUtil.i(TAG, "showDownLoadWording: key:" + key);
                    List<String> list = getWordingListByKey(json, key);
                    if (list != null)
                        return list;
                }
            }
            List<String> list = getWordingListByKey(json, "推荐");
            if (list != null)
                return list;

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Needs an array with at least two entries under the key. A missing key or a one-element array
     * such as ["a"] throws JSONException when index 1 is read, and null makes the caller try the
     * next key.
     */
    private List<String> getWordingListByKey(JSONObject json, String key) {
        try {
            JSONArray jsonArray = json.getJSONArray(key);
            List<String> list = new ArrayList<>();
            list.add(jsonArray.getString(0));
            list.add(jsonArray.getString(1));
            LogUtil.i(TAG, "showDownLoadWording: getRight Wording:" + list);
            return list;
        } catch (JSONException e) {
            LogUtil.i(TAG, "showDownLoadWording: not find that key!");
            return null;
        }
    }


    private void addProgressBarButton(Context activity) {
        // Built with the application context rather than the activity that was passed in.
        final ProgressBarButton progressBarButton = new ProgressBarButton(AppRuntime.getContext(), true);

        progressBarButton.setBackgroundResource(R.drawable.bg_btn_bottom_download_now);

        progressBarButton.setOnClickStartAppListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start-app click sends a user-tag request with tag ids 24 and 25. Its reply,
                // error and timeout are only logged.
                final ilive_user_tag_svr.SetUserTagReq req = new ilive_user_tag_svr.SetUserTagReq();
                req.referer.set("" + AppConfig.getClientType());
                req.uid.set(AppRuntime.getAccount().getUid());
                req.source.set(NowPluginProxy.getFromId());
                req.tag_ids.add(24);
                req.tag_ids.add(25);
                new CsTask().cmd(0x6600).subcmd(0x2).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ilive_user_tag_svr.SetUserTagRsp rsp = new ilive_user_tag_svr.SetUserTagRsp();
                        try {
                            rsp.mergeFrom(data);
                            if (!rsp.result.has() || rsp.result.get() != 0) {
                                LogUtil.e(TAG, "0x6600 0x2 error " + rsp.err_msg.get());
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int errorNo, String errorMsg) {
                        LogUtil.e(TAG, "0x6600 0x2 error onError " + errorMsg);
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "0x6600 0x2 error onTimeout");
                    }
                })
                        .send(req.toByteArray());
                // The request is asynchronous, so the manual download starts at once, whatever the
                // tag request returns.
                ApkDownloadMgr.getkInst().downloadManual(getActivity(), ApkDownloadMgr.enum_from.enum_from_buttom_btn_new);
            }
        });

        // The button is a square 36dp on each side.
        int size = DeviceManager.dip2px(activity, 36);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;

        // Inserted at index 0 so that the instanceof check in showDownLoadView finds it.
        bottomDownloadView.addView(progressBarButton, 0, lp);
        // A tap anywhere on the bar reports the click on the Kandian path and then forwards it to
        // the button's own click handler.
        bottomDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NowPluginProxy.isFromKanDian() && mRoomContext != null) {
                    new ReportTask().setModule("kandian_now_room").setAction("download_bar_click")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("source", NowPluginProxy.getFromId())
                            .obj1(getRoomType())
                            .send();
                }
                progressBarButton.performClick();
            }
        });
    }

    /**
     * Raises four overlay views by 50dp so the bar does not cover them. When the input bar shows,
     * the bar is hidden and only the bottom block drops back; when the input bar hides, both are
     * restored. The visibility checks keep each -50 paired with a +50, so repeated events do not
     * make the margin drift.
     */
    private void moveOtherViews () {
        final View bottomBlockView = getViewById(R.id.bottom_block);
        View heartView = getViewById(R.id.heart_animation_view);
        View privilegeBlockView = getViewById(R.id.privilege_block);
        View privilegeTipView = getViewById(R.id.privilege_tip);
        updateFrameLayoutMarginBottom(bottomBlockView, 50);
        updateFrameLayoutMarginBottom(heartView, 50);
        updateFrameLayoutMarginBottom(privilegeBlockView, 50);
        updateFrameLayoutMarginBottom(privilegeTipView, 50);

        mEventor.addOnEvent(new OnEvent<InputBarDisplayEvent>() {
            @Override
            public void onRecv(InputBarDisplayEvent Event) {
                if (Event.isShowInputBar) {
                    if (bottomDownloadView.getVisibility() == View.VISIBLE) {
                        bottomDownloadView.setVisibility(View.GONE);
                        updateFrameLayoutMarginBottom(bottomBlockView, -50);
                    }
                } else {
                    if (bottomDownloadView.getVisibility() == View.GONE) {
                        bottomDownloadView.setVisibility(View.VISIBLE);
                        updateFrameLayoutMarginBottom(bottomBlockView, 50);
                    }
                }
            }
        });
    }

    private void updateStatus() {
        // Cancels the pending rotation post before the animator, so no new slide can start after
        // the cancel.
        ThreadCenter.clear(this);
        if (mDownloadValueAnimator != null && mDownloadValueAnimator.isRunning()) {
            // cancel() triggers onAnimationCancel, which snaps the rows back; the lines below then
            // set positions and text for the new state.
            mDownloadValueAnimator.cancel();
        }
        if (mDownloadTip1 != null) {
            mDownloadTip1.setY(0);
            mDownloadTip2.setY(mDownloadTipHeight);
            mDownloadTip2.setText("");
            // Downloading and paused states show fixed text with an empty second row; any other
            // state restarts the tip rotation.
            if (ApkDownloadMgr.getkInst().isDownloading()) {
                mDownloadTip1.setText("下载中");
            } else if (ApkDownloadMgr.getkInst().isPause()) {
                mDownloadTip1.setText("继续下载");
            } else {
                updateDownloadTips();
            }
        }
    }

    private void updateDownloadTips() {
        // A single tip is shown statically. Any longer list must hold at least two entries,
        // because index 1 is read below. getDownloadTipsString never returns an empty list.
        if (mDownloadTips.size() == 1) {
            mDownloadTip1.setText(mDownloadTips.get(0));
        } else {
            if (mUpdateDownloadTipRunable == null) {
                mUpdateDownloadTipRunable = new Runnable() {
                    @Override
                    public void run() {
                        // Each run builds a new one-second animator that moves tip1 from 0 to
                        // -height and tip2 from +height to 0, then schedules the next run five
                        // seconds after this one began.
                        mDownloadValueAnimator = ValueAnimator.ofFloat(0, -mDownloadTipHeight);
                        mDownloadValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (Float) animation.getAnimatedValue();
                                mDownloadTip1.setY(value);
                                mDownloadTip2.setY(value + mDownloadTipHeight);
                            }
                        });

                        mDownloadValueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Fills the rows before the slide: tip1 shows the current tip and
                                // tip2 the next one, wrapping around. With three tips at index 2,
                                // tip1 shows tips[2] and tip2 shows tips[0].
                                if (mDownloadTip1 != null) {
                                    mDownloadTip1.setText(mDownloadTips.get(mCurrentTipsIndex));
                                    if (mCurrentTipsIndex + 1 >= mDownloadTips.size()) {
                                        mDownloadTip2.setText(mDownloadTips.get(0));
                                    } else {
                                        mDownloadTip2.setText(mDownloadTips.get(mCurrentTipsIndex + 1));
                                    }
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Advances the index with wrap-around and snaps both rows back.
                                // tip1 now holds the tip that just slid into view, so nothing
                                // appears to jump; tip2 is refilled by the next onAnimationStart.
                                mCurrentTipsIndex += 1;
                                if (mCurrentTipsIndex >= mDownloadTips.size()) {
                                    mCurrentTipsIndex = 0;
                                }
                                if (mDownloadTip1 != null) {
                                    mDownloadTip1.setText(mDownloadTips.get(mCurrentTipsIndex));
                                    if (mCurrentTipsIndex + 1 >= mDownloadTips.size()) {
                                        mDownloadTip2.setText(mDownloadTips.get(0));
                                    } else {
                                        mDownloadTip2.setText("");
                                    }
                                    mDownloadTip1.setY(0);
                                    mDownloadTip2.setY(mDownloadTipHeight);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // A cancelled slide keeps the current index and resets the rows to
                                // their resting positions, without advancing.
                                if (mDownloadTip1 != null) {
                                    mDownloadTip1.setText(mDownloadTips.get(mCurrentTipsIndex));
                                    if (mCurrentTipsIndex + 1 >= mDownloadTips.size()) {
                                        mDownloadTip2.setText(mDownloadTips.get(0));
                                    } else {
                                        mDownloadTip2.setText("");
                                    }
                                    mDownloadTip1.setY(0);
                                    mDownloadTip2.setY(mDownloadTipHeight);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        mDownloadValueAnimator.setDuration(1000).start();
                        ThreadCenter.postDelayedUITask(DownloadApkLogic.this, mUpdateDownloadTipRunable, 5000);
                    }
                };
            }
            // Drops any queued run before the index is reset, so an old post cannot advance the
            // tips out of step.
            ThreadCenter.clear(this);
            mCurrentTipsIndex = 0;
            mDownloadTip1.setText(mDownloadTips.get(mCurrentTipsIndex));
            mDownloadTip2.setText(mDownloadTips.get(mCurrentTipsIndex + 1));
            ThreadCenter.postDelayedUITask(DownloadApkLogic.this, mUpdateDownloadTipRunable, 5000);
        }
    }

    /**
     * The sign of margin picks the direction and its absolute value in dp is converted to pixels:
     * 50 adds dip2px(50) to the bottom margin and -50 subtracts the same amount. The view's layout
     * params must be FrameLayout params; a null view or a missing activity makes this a no-op.
     */
    private void updateFrameLayoutMarginBottom(View view, int margin) {
        if (view != null && getActivity() != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (margin > 0) {
                lp.bottomMargin += DeviceManager.dip2px(getActivity(), Math.abs(margin));
            } else {
                lp.bottomMargin -= DeviceManager.dip2px(getActivity(), Math.abs(margin));
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Index of the tip shown in tip1. It is reset by updateDownloadTips and advanced only in
     * onAnimationEnd.
     */
    int mCurrentTipsIndex = 0;

    /**
     * Looks up the cached tip array under the current from id, falls back to the "default" key,
     * and parses every element with optString. A malformed value is logged and skipped. An empty
     * result gets the default resource string, so the list always has at least one tip.
     */
    private List<String> getDownloadTipsString() {
        List<String> downloadTips = new ArrayList<>();
        String from = NowPluginProxy.getFromId();
        SharePreferenceUtil s = new SharePreferenceUtil(AppRuntime.getContext(), "download");
        String key = s.getSp().getString(from, "");
        if (TextUtils.isEmpty(key)) {
            key = s.getSp().getString("default", "");
        }
        if(!TextUtils.isEmpty(key)) {
            try {
                JSONArray jsonArray = new JSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    downloadTips.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "initDownloadTipsString JSONException text:" + key);
                LogUtil.printStackTrace(TAG, e);
            }
        }
        if (downloadTips.isEmpty()) {
            downloadTips.add(AppRuntime.getContext().getString(R.string.downloadapk_default));
        }
        return downloadTips;
    }

    /**
     * Landscape shows the bar only when the guide is enabled, which is also the case in which
     * bottomDownloadView exists. Portrait hides the bar when it exists.
     */
    public void onScreenOriChange(boolean isLandscape) {
        if (isLandscape) {
            if (AppConfig.getShowDownloadGuide()) {
                bottomDownloadView.setVisibility(View.VISIBLE);
            }
        } else if (bottomDownloadView != null) {
            bottomDownloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();

        // Each start restarts the timer and, on the non-Kandian path, schedules the clarity dialog
        // again outside claw and answer rooms.
        enterTime = System.currentTimeMillis();
        if(needLowClarity && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_CLAWM
                && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER){
            ApkDownloadMgr.getkInst().delayShowClarityChangeDialog(getActivity(), mRoomContext.getAnchorUin(), mRoomContext.mRoomContextNew.mAVInfo.mContentType);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        // Adds the interval to the daily total, then marks the timer as paused. unInit checks for
        // a positive value, so the same interval is not saved twice.
        if (enterTime > 0) {
            long elapsed = System.currentTimeMillis() - enterTime;
            saveInRoomTime(elapsed);
            // -1 marks the timer as paused; onActivityResume starts it again.
            enterTime = -1;
        }
        // Any pending clarity dialog is stopped while the activity is paused.
        ApkDownloadMgr.getkInst().stopShowClarityChangeDialog();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Restarts the timer only after a pause; a running timestamp set by onActivityStart is
        // kept.
        if (enterTime < 0) {
            enterTime = System.currentTimeMillis();
        }
    }

    /**
     * Stores the total as "yyyy-MM-dd millis". When the saved date matches today the saved millis
     * are added, so a saved "<today> 120000" plus 30000 is written as "<today> 150000". A value
     * from another day, a missing value or an unreadable number is replaced by this interval
     * alone.
     */
    private void saveInRoomTime(long elapsed) {
        SharePreferenceUtil s = new SharePreferenceUtil(AppRuntime.getContext(),"changeClarityTime");
        String savedTime = s.getSp().getString("inRoomTotalTimeString","");

        // 检查储存日期
        String[] savedTimeString = savedTime.split(" ");
        Date date = new Date();
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        String now = myFmt.format(date);
        try{
            if(savedTimeString.length > 1 && now.equals(savedTimeString[0])){
                elapsed += Long.valueOf(savedTimeString[1]);
            }
        }
        catch(NumberFormatException e){}
        // Formats the same Date object used in the comparison, so the written day is the day that
        // was checked.
        String start = myFmt.format(date);
        start += " " + String.valueOf(elapsed);

        s.getSp().edit().putString("inRoomTotalTimeString",start).commit();
    }

    @Override
    public void unInit() {
        super.unInit();
        // Removes pending posts, the download listener and all event subscriptions before the
        // final time save, so no callback can reach this instance after teardown.
        ThreadCenter.clear(this);
        ApkDownloadMgr.getkInst().removeDownloaderListener(this);
        ApkDownloadMgr.getkInst().removeBroadcast();
        mEventor.removeAll();

        // Saves the last interval only while the timer is running; after a pause the value is -1
        // and that interval was already counted.
        if (enterTime > 0) {
            long elapsed = System.currentTimeMillis() - enterTime;
            saveInRoomTime(elapsed);
        }
        RewardDialog.cancelShow();
    }

    @Override
    public void onStatusChange(ApkDownloadMgr.Status newStatus) {
        // Kandian rooms report the status change before the bar text is refreshed.
        if(NowPluginProxy.isFromKanDian()) {
            reportKandianDownloadStatus(newStatus);
        }

        mCurrentStatus = newStatus;
        updateStatus();
    }

    /**
     * Reports only two outcomes: Downloaded as 1 and NotDownload as 2. Any other status sends no
     * report.
     */
    private void reportKandianDownloadStatus(ApkDownloadMgr.Status newStatus) {

        int status = 0;
        if(newStatus == ApkDownloadMgr.Status.Downloaded) {
            status = 1;
        } else if(newStatus == ApkDownloadMgr.Status.NotDownload) {
            status = 2;
        }
        if(status != 0) {
            new ReportTask().setModule("kandian_now_room").setAction("download_bar_status")
                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .obj1(getRoomType())
                    .obj2(status)
                    .send();
        }
    }

    @Override
    public void progress(long curProgress, long totalProgress) {
        // Refreshes only while the last known status is not Downloading, so frequent progress
        // ticks during a download do not keep resetting the text. A tick before any status
        // callback, when the status is null, does refresh.
        if (mCurrentStatus == null || mCurrentStatus != ApkDownloadMgr.Status.Downloading) {
            updateStatus();
        }
    }

}
