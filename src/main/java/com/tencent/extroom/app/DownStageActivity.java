/*
 * Shows the end page for an official room's live session: viewer count, gift earnings, elapsed
 * time and the anchor's avatar over a blurred room logo. startActivity packs the room ids, logo
 * URL, live type and any supervision message into the Intent. onCreate reads these extras, starts
 * the background load, schedules a one-time padding scale, asks DownStageManager for the harvest
 * data and then finds the views. The listener fills those views when the reply arrives, and
 * onResume shows the supervision message in a dialog once.
 */
package com.tencent.extroom.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.app.logic.DownStageManager;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.ilive_24hour_endpage.OfficialRoomEndPage.OfficialRoomEndPage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pb.ProtocalLiveHarvest;

import java.util.List;

public class DownStageActivity extends AppActivity implements View.OnClickListener {

    private static final String TAG = "DownStageActivity";

    private long mMainRoomId;
    private long mAnchorUin;
    private String mSuperviseErrMsg;
    private QTXProgressDialog mLoadingProgress;

    private TextView mWatchCount;
    private TextView mLiveEarnings;
    private TextView mLiveDuration;
    private TextView mLiveTips;
    private TextView mLiveDesc;
    private TextView mLiveDesc2;
    private Button mBackButton;
    private ColorfulAvatarView mHeadView;
    private FrameLayout mRootView;

    private String mLogoUrl = null;
    private int mLiveType;

    private DownStageManager mLiveOverManager;

    /**
     * Shared by every instance: caches the logo in memory and on disk, decodes it as RGB_565 and
     * fades it in over 200 ms.
     */
    public static final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(200)).build();

    public static void startActivity(Activity activity, RoomContext roomContext,
                                     String suviserErrMsg, long anchorId) {
        Intent intent = new Intent();
        // Without a RoomContext only the supervision message is sent, so onCreate falls back to 0
        // ids, a null logo URL and live type 0.
        if (roomContext != null) {
            intent.putExtra("anchor_uin", anchorId);
            intent.putExtra("main_room_id", roomContext.getMainRoomId());
            intent.putExtra("logo_url",
                    UrlConfig.getRoomLogoURL(roomContext.getMainRoomId(), 640, roomContext.getRoomTimeStamp()));
            intent.putExtra("liveType", roomContext.mLiveType);
        }
        intent.putExtra("supervise_errmsg", suviserErrMsg);
        intent.setClass(activity, DownStageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_officalroom_downstage);

        Intent intent = getIntent();
        if (intent != null) {
            mMainRoomId = intent.getLongExtra("main_room_id", 0);
            mAnchorUin = intent.getLongExtra("anchor_uin", 0);
            mSuperviseErrMsg = intent.getStringExtra("supervise_errmsg");
            mLogoUrl = intent.getStringExtra("logo_url");
            mLiveType = intent.getIntExtra("liveType", 0);
            final ImageView logoView = (ImageView) findViewById(R.id.container_bkg);
            // When the logo loads, AudioLiveBgMgr blurs it and the blurred bitmap replaces the
            // sharp one in the same view; a failed load never reaches the blur step.
            ImageLoader.getInstance().displayImage(mLogoUrl, logoView, mBkgImgOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    AudioLiveBgMgr bgMgr = AppRuntime.getComponent(AudioLiveBgMgr.class);
                    bgMgr.blurBitmap(loadedImage, new AudioLiveBgMgr.FastBlurListener() {
                        @Override
                        public void onBlurComplete(Bitmap bmp) {
                            logoView.setImageBitmap(bmp);
                        }
                    });
                }
            });
            mHeadView = (ColorfulAvatarView) findViewById(R.id.head_view);
            LogUtil.d(TAG, "onCreate mMainRoomId" + mMainRoomId + ",mAnchorUin:" + mAnchorUin +
                    ",mSuperviseErrMsg:" + mSuperviseErrMsg +
                    ",mLogoUrl:" + mLogoUrl + ",mLiveType:" + mLiveType);
        }
        mBackButton = (Button) findViewById(R.id.back_btn);
        mRootView = (FrameLayout) findViewById(R.id.root_view);
        // Order matters: adjustPadding only registers a layout listener, initData starts the query
        // and registers mListener, and initUI finds the TextViews that mListener writes to and
        // opens the loading dialog that onGetInfo later cancels.
        adjustPadding();
        initData();
        initUI();

        ReportTask report = new ReportTask();
        report.setModule("show_end").setAction("view")
                .addKeyValue("obj1", 0)
                .addKeyValue("anchor", mAnchorUin)
                .addKeyValue("roomid", mMainRoomId).send();
    }

    private void initUI() {
        showLoading(true);
        mWatchCount = (TextView) findViewById(R.id.watch_count_view);
        mLiveEarnings = (TextView) findViewById(R.id.earnings_view);
        mLiveDuration = (TextView) findViewById(R.id.live_duration_view);
        mLiveTips = (TextView) findViewById(R.id.live_time_tips);
        mLiveDesc = (TextView) findViewById(R.id.live_desc_1);
        mLiveDesc2 = (TextView) findViewById(R.id.live_desc_2);
        mLiveTips.setText("星秀官方房间直播暂不生成回放");
        mBackButton.setText(R.string.live_back_main);
        mBackButton.setOnClickListener(this);
    }

    private void initData() {
        mLiveOverManager = new DownStageManager(this);
        mLiveOverManager.queryLiveHarvest(mMainRoomId, mAnchorUin);
        mLiveOverManager.setLiveOverInfoListener(mListener);
    }

    /**
     * 布局完成后按根布局的实际高度等比例调整各控件的padding。
     */
    private void adjustPadding() {
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = mRootView.getMeasuredHeight();
                LogUtil.i(TAG, "adjustPadding rootHeight= " + rootHeight);
                // Only the first layout pass is used: the listener removes itself below whether or
                // not a height was measured, so a 0 height leaves the XML paddings in place.
                if (rootHeight > 0) {
                    int off = DeviceManager.getActivityContentViewHeight(DownStageActivity.this) - rootHeight;
                    // Always passes false, so the looser of the two padding sets in refreshLayout
                    // is applied.
                    refreshLayout(rootHeight, false);
                }
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Scales each padding by the root height relative to 647 dp. For example, if dip2px(647) gives
     * 1294 and rootHeight is 970, ratio is 0.75, so a top padding where dip2px(50) gives 100
     * becomes (int) 75.0 = 75 px; the casts truncate toward zero.
     */
    private void refreshLayout(int rootHeight, boolean high) {

        float ratio = rootHeight / (float) DeviceManager.dip2px(this, 647);
        int buttonPaddingH = 0;
        int buttonPaddingBottom = 0;
        int topPadding = 0;
        int liveTipPaddingBottom = 0;
        int livePaddingTop = 0;
        int infoTopPadding = 0;

        // high selects smaller design values for the same ratio, such as a top padding of 40
        // instead of 50 and a button bottom margin of 30 instead of 35.
        if (high) {
            buttonPaddingH = (int) (ratio * DeviceManager.dip2px(this, 30));
            buttonPaddingBottom = buttonPaddingH;
            topPadding = (int) (ratio * DeviceManager.dip2px(this, 40));
            liveTipPaddingBottom = (int) (ratio * DeviceManager.dip2px(this, 38));
            livePaddingTop = (int) (ratio * DeviceManager.dip2px(this, 15));
            infoTopPadding = (int) (ratio * DeviceManager.dip2px(this, 21));
        } else {
            buttonPaddingH = (int) (ratio * DeviceManager.dip2px(this, 30));
            buttonPaddingBottom = (int) (ratio * DeviceManager.dip2px(this, 35));
            topPadding = (int) (ratio * DeviceManager.dip2px(this, 50));
            liveTipPaddingBottom = (int) (ratio * DeviceManager.dip2px(this, 42));
            livePaddingTop = (int) (ratio * DeviceManager.dip2px(this, 18));
            infoTopPadding = (int) (ratio * DeviceManager.dip2px(this, 25));
        }

        findViewById(R.id.title_view).setPadding(0, topPadding, 0, 0);
        findViewById(R.id.live_time_tips).setPadding(0, 0, 0, liveTipPaddingBottom);
        findViewById(R.id.live_desc_1).setPadding(0, livePaddingTop, 0, 0);
        findViewById(R.id.info_layout).setPadding(0, infoTopPadding, 0, 0);

        // The back button keeps a fixed 40 dp height; only its side and bottom margins follow the
        // ratio.
        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceManager.dip2px(this, 40));
        buttonLayout.setMargins(buttonPaddingH, 0, buttonPaddingH, buttonPaddingBottom);
        mBackButton.setLayoutParams(buttonLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message is cleared after showing, so returning to this activity later does not pop
        // the dialog again.
        if (!TextUtils.isEmpty(mSuperviseErrMsg)) {
            showGoMainDialog(this, mSuperviseErrMsg);
            mSuperviseErrMsg = null;
        }
    }

    /**
     * Static so other screens can show the same one-button notice through their fragment manager
     * with an empty tag; a null activity is ignored and the button handler does nothing extra.
     */
    public static void showGoMainDialog(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        LogUtil.d(TAG, "showGoMainDialog errMsg:" + message);
        DialogUtil.createOneBtnDialog(activity,
                null,
                message,
                "我知道了",
                new CustomizedDialog.OnDialogBtnClickListener() {

                    @Override
                    public void onClick(Dialog v, CustomizedDialog.DialogBtn btn) {

                    }
                }).show(activity.getFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases references the input method manager may hold to this activity; the audio
        // manager workaround is skipped when running as a plugin, and the shared background
        // manager is told to clean up.
        ViewUtils.fixInputMethodManagerLeak(this);

        if (!BasicUtils.isRunningPlugin()) {
            ViewUtils.fixAudioManagerLeak(this);
        }

        AppRuntime.getComponent(AudioLiveBgMgr.class).onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back button, so the exit always uses the
        // stay/popup-out animation pair.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_popup_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * Receives the end-page reply from DownStageManager; it writes to the TextViews found in
     * initUI and the avatar view found in onCreate.
     */
    DownStageManager.LiveOverInfoListener mListener = new DownStageManager.LiveOverInfoListener() {

        @Override
        public void onGetInfo(OfficialRoomEndPage.GetNormalEndPageInfoRsp rsp) {

            // Loading is dismissed before the early returns, so the dialog closes even when the
            // activity is finishing or the reply is null; a null reply leaves the views untouched.
            showLoading(false);

            if (isFinishing()) {
                return;
            }

            if (rsp == null) {
                return;
            }
            LogUtil.d(TAG, "LiveOverInfoListener serverTime:" + rsp.start_time.get() + ",listen_num:" + rsp.listen_num.get()
                    + ",gift_value:" + rsp.gift_value.get() + ",anchor_pic:" + rsp.anchor_pic.get());
            mWatchCount.setText(BasicUtils.formatNumber(rsp.listen_num.get()));
            mLiveEarnings.setText(BasicUtils.formatNumber(rsp.gift_value.get()));
            // Elapsed time is the server's current time in milliseconds divided down to seconds,
            // minus start_time, so start_time is read as seconds. For example, a difference of
            // 7265 gives 02:01:05.
            setTimeDuration((int) (TimeUtil.getServerCurTime() / 1000 - rsp.start_time.get()));
            mHeadView.setData(rsp.anchor_pic.get());
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds: 7265 gives 7265/3600 = 2 hours, 7265 % 3600
     * = 65, 65/60 = 1 minute and 7265 % 60 = 5 seconds. With no full hour the hour field is
     * written as 00, e.g. 125 gives 00:02:05; 100 hours or more print three hour digits.
     */
    private void setTimeDuration(int duration) {
        int hour = duration / 3600;
        int nMinute = duration % 3600 / 60;
        int nSecond = duration % 60;
        if (hour == 0) {
            mLiveDuration.setText(String.format("00:%02d:%02d", new Object[] {
                    Integer.valueOf(nMinute), Integer.valueOf(nSecond) }));
        } else {
            mLiveDuration.setText(String.format("%02d:%02d:%02d",
                    new Object[] {
                            Integer.valueOf(hour), Integer.valueOf(nMinute),
                            Integer.valueOf(nSecond) }));
        }
    }

    /**
     * Builds the two description lines from the reply's elements: type 1 elements are appended to
     * the first line and type 2 to the second, each coloured with el_bg_color as a text colour
     * when present; other types are dropped.
     */
    private void setLiveDesc(ProtocalLiveHarvest.EndPageMsg data) {
        List<ProtocalLiveHarvest.MsgElement> elements = data.live_element.get();
        if (elements!= null && elements.size() > 0) {
            // Both lines are cleared first because the loop appends.
            mLiveDesc.setText("");
            mLiveDesc2.setText("");
            for (ProtocalLiveHarvest.MsgElement e : elements) {
                if (e.el_type.get() == 1) {
                    SpannableString spanner = new SpannableString(e.msg.get());
                    if (e.el_bg_color.has()) {
                        spanner.setSpan(new ForegroundColorSpan(e.el_bg_color.get()), 0, spanner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    mLiveDesc.append(spanner);
                } else if (e.el_type.get() == 2) {
                    SpannableString spanner = new SpannableString(e.msg.get());
                    if (e.el_bg_color.has()) {
                        spanner.setSpan(new ForegroundColorSpan(e.el_bg_color.get()), 0, spanner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    mLiveDesc2.append(spanner);
                }
            }
        } else {
            // With no elements, default text is used only when total_show_times is positive;
            // otherwise the lines stay as they were.
            if (data.total_show_times.get() > 0) {
                mLiveDesc.setText(getString(R.string.live_over_desc_default));
                SpannableString spanner = new SpannableString(getString(R.string.live_over_desc2_default, data.total_show_times.get()));
                // The highlight assumes the formatted string puts the count at index 5: a count of
                // 12 colours characters 5 and 6, spanning 5 to 5 + 2.
                spanner.setSpan(new ForegroundColorSpan(0xffffe00e), 5, (String.valueOf(data.total_show_times.get()).length()) + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mLiveDesc2.setText(spanner);
            }
        }
    }

    /**
     * Keeps the dialog returned by show so a later call with false can cancel it; false before any
     * show does nothing because the field is still null.
     */
    private void showLoading(boolean bload) {
        if (bload) {
            mLoadingProgress = mLoadingProgress.show(DownStageActivity.this, "", 10.0f);
        } else if (mLoadingProgress != null) {
            mLoadingProgress.cancel();
        }
    }

}
