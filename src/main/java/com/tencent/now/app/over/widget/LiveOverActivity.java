/*
 * Shows the screen a viewer sees after a live room ends. It reads room and anchor identifiers from
 * the launching Intent, loads the room logo as the background, and then asks LiveOverManager for
 * the live harvest summary and the follow state. The harvest callback fills in the watch count,
 * duration, anchor name, avatar and recommended lives, and it closes the loading dialog opened in
 * initUI. The follow callback restyles the subscribe button. Clicks lead to following (or a guest
 * login), to leaving for the live hall or asking for the next room, or to a mini profile dialog.
 * onCreate installs a plugin login observer and onDestroy clears it.
 */
package com.tencent.now.app.over.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.intervideo.nowplugin.interfaces.LoginObserver;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.AntiSkinEngine;
import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.app.over.logic.LiveOverManager;
import com.tencent.now.app.roommgr.logic.parse.EnterRoomRspCenter;
import com.tencent.now.app.userinfomation.logic.MiniUserDialogHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.StoryRoomService;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now_biz_module.R;
import com.tencent.pb.ProtocalLiveHarvest;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播结束界面
 */
public class LiveOverActivity extends AppActivity
        implements View.OnClickListener, StoryRoomService.RoomListResultListener {
    /**
     * Shared options for the background image. The image is cached in memory and on disk and
     * decoded as RGB_565, which uses half the memory of ARGB_8888. The default room background is
     * shown for an empty URI, while loading and on failure, and the image fades in over 200 ms.
     */
    public static final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.room_default_bkg)
            .showImageOnLoading(R.drawable.room_default_bkg)
            .showImageOnFail(R.drawable.room_default_bkg)
            .displayer(new FadeInBitmapDisplayer(200)).build();
    private static final String TAG = "LiveRoomOverDialog";
    // UI part
    private Button mBackButton;
    // other data
    private long mMainRoomId;
    private long mSubRoomId;
    private long mAnchorUin;
    /**
     * The only reader is onResume, which sets a non-empty value back to null.
     */
    private String mSuperviseErrMsg;   // 踢人信息
    private String mLogoUrl = null;
    // ui
    private TextView mWatchCount;
    private TextView mLiveDuration;
    private TextView mAnchorNameTextView;
    private LiveOverRelatedView mLiveOverAnchorView;
    private ColorfulAvatarView mHeadView;
    private Button mSubscribeBtn;
    private LiveOverManager mLiveOverManager;

    // media service
    private StoryRoomService mRoomService;

    /**
     * Controls the back button. When empty, the button returns to the live hall; otherwise it asks
     * mRoomService for the next room on the topic in mTopicName.
     */
    private String mStoryId = null;
    private String mTopicName = null;

    /**
     * Set only by the private-live launcher. When non-empty, onGetInfo sends the private-live quit
     * report.
     */
    private String mSecretKey = null;

    /**
     * Builds the launch Intent for a normal room. The room extras are added only when roomContext
     * is non-null; otherwise onCreate reads 0 for every id. The logo URL is requested at width 640
     * with the room timestamp.
     */
    public static void startActivity(Context context,
                                     RoomContext roomContext,
                                     String superviseErrMsg,
                                     String topicName,
                                     String storyId) {
        Intent intent = new Intent();
        if (roomContext != null) {
            intent.putExtra("anchor_uin", roomContext.getAnchorUin());
            intent.putExtra("anchor_name", roomContext.getAnchorInfo().name);
            intent.putExtra("main_room_id", roomContext.getMainRoomId());
            intent.putExtra("sub_room_id", roomContext.getSubRoomId());
            intent.putExtra("logo_url", UrlConfig
                    .getRoomLogoURL(roomContext.getMainRoomId(), 640, roomContext.getRoomTimeStamp()));
        }
        intent.putExtra("supervise_errmsg", superviseErrMsg);
        intent.putExtra("topic_name", topicName);
        intent.putExtra("story_id", storyId);
        intent.setClass(context, LiveOverActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        GuideManager.getGuideManager().setLiveOver(true);
    }
    // 私密直播播放结束界面
    public static void startActivity(Context context,
                                     RoomContext roomContext,
                                     String superviseErrMsg, String secretKey) {
        // Launcher for a private live. It puts the same room extras as the other launcher but no
        // topic or story id, so the back button always returns to the hall. The secret key is
        // stored only when it is non-empty.
        Intent intent = new Intent();
        if (roomContext != null) {
            intent.putExtra("anchor_uin", roomContext.getAnchorUin());
            intent.putExtra("anchor_name", roomContext.getAnchorInfo().name);
            intent.putExtra("main_room_id", roomContext.getMainRoomId());
            intent.putExtra("sub_room_id", roomContext.getSubRoomId());
            intent.putExtra("logo_url", UrlConfig
                    .getRoomLogoURL(roomContext.getMainRoomId(), 640, roomContext.getRoomTimeStamp()));
        }
        intent.putExtra("supervise_errmsg", superviseErrMsg);
        if (!TextUtils.isEmpty(secretKey)) {
            intent.putExtra("secret_key", secretKey);
        }
        intent.setClass(context, LiveOverActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        GuideManager.getGuideManager().setLiveOver(true);
    }

    private QTXProgressDialog mLoadingProgress;

    /**
     * Receives the result of the QQ re-login started by the plugin login observer. A new account
     * may follow the anchor differently, so success queries the follow state again; failure does
     * nothing.
     */
    private OnLoginResult mOnLoginResult = new OnLoginResult() {
        @Override
        public void onSucceed() {
            if (mLiveOverManager != null) {
                mLiveOverManager.queryFollowStatus(mAnchorUin, mMainRoomId, mSubRoomId);
            }
        }

        @Override
        public void onFail(int i, String s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_over);
        // Suspends the skin engine for this screen; onDestroy restores it.
        AntiSkinEngine.antiSkinEngine(getApplicationContext());
        Intent intent = getIntent();
        // With a null Intent, every id stays 0 and no background image is loaded.
        if (intent != null) {
            mMainRoomId = intent.getLongExtra("main_room_id", 0L);
            mSubRoomId = intent.getLongExtra("sub_room_id", 0L);
            mAnchorUin = intent.getLongExtra("anchor_uin", 0L);
            mSuperviseErrMsg = intent.getStringExtra("supervise_errmsg");
            mTopicName = intent.getStringExtra("topic_name");
            mSecretKey = intent.getStringExtra("secret_key");
            mStoryId = intent.getStringExtra("story_id");
            mLogoUrl = intent.getStringExtra("logo_url");
            ImageView bg = (ImageView) findViewById(R.id.container_bkg);
            ImageLoader.getInstance().displayImage(mLogoUrl, bg, mBkgImgOptions);
        }
        mBackButton = (Button) findViewById(R.id.back_btn);
        // adjustPadding only registers a layout listener. initData registers the manager listeners
        // and sends both queries. initUI then looks up the views and shows the loading dialog that
        // onGetInfo closes.
        adjustPadding();
        initData();
        initUI();
        // The plugin calls onLoginDataReady when new login data arrives. The current account is
        // logged out and then logged in again through QQ with that data.
        NowPluginProxy.setLoginObserver(new LoginObserver() {
            @Override
            public void onLoginDataReady(Context context, Bundle bundle) {
                Bundle parents = new Bundle();
                parents.putBoolean("switchUser", true);
                final Intent intent = new Intent();
                intent.putExtras(bundle);
                // Success and failure of the logout both go on to the same QQ login with the
                // received bundle, and its result goes to mOnLoginResult.
                AppRuntime.getLoginMgr().logoutToSwitchAccount(new OnLogoutResult() {
                    @Override
                    public void onSucceed() {
                        Log.e("Login_Exception", "RoomManager-----Logout Success-----");
                        AppRuntime.getLoginMgr().loginAuth(Platform.QQ, intent, mOnLoginResult);
                    }

                    @Override
                    public void onFail(String s) {
                        Log.e("Login_Exception", "RoomManager-----Logout Failed-----msg = " + s);
                        AppRuntime.getLoginMgr().loginAuth(Platform.QQ, intent, mOnLoginResult);
                    }
                });
            }

            @Override
            public void logLoginObserverState(LoginObserver loginObserver, boolean b) {
                LogUtil.i("Login_Exception",
                        "logLoginObserverState--" +
                                "loginObserver=" + loginObserver +
                                ";mOnLoginDataReady=" + b);
            }
        });
    }

    private void initUI() {
        // Opens the loading dialog; showLoading(false) in onGetInfo closes it.
        showLoading(true);
        mWatchCount = (TextView) findViewById(R.id.watch_count_view);
        mLiveDuration = (TextView) findViewById(R.id.live_duration_view);
        mAnchorNameTextView = (TextView) findViewById(R.id.anchor_name);
        mLiveOverAnchorView = (LiveOverRelatedView) findViewById(R.id.related_liver);
        mHeadView = (ColorfulAvatarView) findViewById(R.id.head_view);
        mHeadView.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        // The button label follows the same story-id test as the back-button handler in onClick.
        if (TextUtils.isEmpty(mStoryId)) {
            mBackButton.setText(R.string.live_back_main);
        } else {
            mBackButton.setText(R.string.live_over_back_btn);
        }
        mSubscribeBtn = (Button) findViewById(R.id.subscribe);
        mSubscribeBtn.setOnClickListener(this);
    }

    private void adjustPadding() {
        final FrameLayout layout = (FrameLayout) findViewById(R.id.container);
        // Waits for the first layout pass so the container has a measured height. The listener
        // removes itself after that callback, so the paddings are computed at most once. If the
        // height is 0 on that pass, no padding is applied.
        layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = layout.getMeasuredHeight();
                                if (height > 0) {
                                    int contentHeight = DeviceManager.getActivityContentViewHeight(LiveOverActivity.this);
                                    int diff = contentHeight - height;
                                    // The container height is always passed with bHasSubBar set to
                                    // false.
                                    refreshLayout(height, false);
                                }
                                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
    }

    /**
     * Scales every spacing by the container height over a reference of 647 dp. For example, at
     * density 3 the reference is 1941 px; a 1294 px container gives a ratio of about 0.667, a
     * margin of 0.667 × 90 = 60 px and a no-sub-bar title padding of 0.667 × 150 = 100 px.
     */
    private void refreshLayout(int height, boolean bHasSubBar) {
        int topScreenHeight = height;
        float ratio = topScreenHeight / (float) DeviceManager.dip2px(this, 647.0f);
        int margin = (int) (ratio * DeviceManager.dip2px(this, 30.0f));
        int title_padding = 0;
        int anchor_name_layout_padding = 0;
        int info_layout_padding = 0;
        int relateview_layout_padding = 0;
        int button_margin_bottom = 0;
        int bottom_padding = 0;
        // The sub-bar values are slightly smaller than the others, leaving room for the extra bar.
        if (bHasSubBar) {
            title_padding = (int) (ratio * DeviceManager.dip2px(this, 40.0f));
            anchor_name_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 10.0f));
            info_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 20.0f));
            relateview_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 12.0f));
            button_margin_bottom = (int) (ratio * DeviceManager.dip2px(this, 30.0f));
            bottom_padding = (int) (ratio * DeviceManager.dip2px(this, 18.0f));
        } else {
            title_padding = (int) (ratio * DeviceManager.dip2px(this, 50.0f));
            anchor_name_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 12.0f));
            info_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 24.0f));
            relateview_layout_padding = (int) (ratio * DeviceManager.dip2px(this, 15.0f));
            button_margin_bottom = (int) (ratio * DeviceManager.dip2px(this, 35.0f));
            bottom_padding = (int) (ratio * DeviceManager.dip2px(this, 20.0f));
        }
        findViewById(R.id.title_view).setPadding(0, title_padding, 0, bottom_padding);
        findViewById(R.id.anchor_name).setPadding(0, anchor_name_layout_padding, 0, anchor_name_layout_padding);
        findViewById(R.id.info_layout).setPadding(0, info_layout_padding, 0, 0);
        findViewById(R.id.related_title).setPadding(0, 0, 0, relateview_layout_padding);
        // The back button's height stays a fixed 40 dp; only its margins are scaled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(this, 40));
        params.setMargins(margin, margin, margin, button_margin_bottom);
        mBackButton.setLayoutParams(params);
    }

    private void initData() {
        // Results from the room service come back to this activity through the
        // RoomListResultListener callbacks.
        mRoomService = new StoryRoomService();
        mRoomService.setRoomListListener(this);
        // Both listeners are set before the queries are sent, so each response has a receiver.
        mLiveOverManager = new LiveOverManager(this);
        mLiveOverManager.setLiveOverInfoListener(mListener);
        mLiveOverManager.setSubscribeStateListener(mSubscribeStateListener);
        mLiveOverManager.queryLiveHarvest(mMainRoomId, false);
        mLiveOverManager.queryFollowStatus(mAnchorUin, mMainRoomId, mSubRoomId);
        // Sends the view report. Inside the plugin, the report also carries the entry source and
        // the current room state; otherwise it carries only the anchor and the room.
        if (BasicUtils.isRunningPlugin()) {
            new ReportTask()
                    .setModule(BasicUtils.getPluginModule()).setAction("show_end_view")
                    .addKeyValue("obj1", 1)
                    .addKeyValue("anchor", mAnchorUin)
                    .addKeyValue("roomid", mMainRoomId)
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("obj2", AppRuntime.getComponent(EnterRoomRspCenter.class).currentRoomState)
                    .send();
        } else {
            ReportTask reportTask =
                    new ReportTask().setModule("show_end").setAction("view").addKeyValue("obj1", 1);
            reportTask.addKeyValue("anchor", mAnchorUin);
            reportTask.addKeyValue("roomid", mMainRoomId);
            reportTask.send();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mSuperviseErrMsg)) {
            mSuperviseErrMsg = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the skin engine suspended in onCreate and removes the login observer, which
        // holds this activity, so the plugin does not keep it installed.
        AntiSkinEngine.restoreSkinEngine();
        NowPluginProxy.setLoginObserver(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back has the same effect on the guide manager as the back button without a
        // story id: it opens the live hall and uninitialises the guide.
        super.onBackPressed();
        GuideManager.getGuideManager().openLiveHall(true);
        GuideManager.getGuideManager().unInit(true);
    }

    /**
     * Closes the loading dialog before any other check, so it also closes when the response is
     * null or the activity is finishing.
     */
    LiveOverManager.LiveOverInfoListener mListener = new LiveOverManager.LiveOverInfoListener() {
        @Override
        public void onGetInfo(ProtocalLiveHarvest.iLive_Harvest_Rsp rsp) {
            showLoading(false);
            if (isFinishing() || rsp == null) {
                return;
            }
            // Later avatar clicks and the private-live report use the uid from the response rather
            // than the uin in the Intent.
            mAnchorUin = rsp.uid.get();
            mHeadView.setData(rsp.logo_full_url.get());
            mWatchCount.setText(BasicUtils.formatNumber(rsp.total_people.get()));
            setTimeDuration(rsp.total_time.get());
            mAnchorNameTextView.setText(rsp.nick_name.get().toString());
            // The recommendation view is filled only when the field is present and non-empty;
            // otherwise the "related" title is hidden.
            if (rsp.recmd_live.has() && rsp.recmd_live.get().size() > 0) {
                setRelatedLive(rsp.recmd_live.get());
            } else {
                View title = findViewById(R.id.related_title);
                title.setVisibility(View.GONE);
            }
            // Reports the anchor and the total live time, as a string, only for private lives.
            if (!TextUtils.isEmpty(mSecretKey)) {
                ReportTask reportTask =
                        new ReportTask().setModule("private_live_quit_user").setAction("state");
                reportTask.addKeyValue("obj1", mAnchorUin);
                reportTask.addKeyValue("obj2", String.valueOf(rsp.total_time.get()));
                reportTask.send();
            }
        }
    };


    /**
     * true means the user follows the anchor, shown as "已关注" on the normal button background;
     * false shows "关注" on the green background.
     */
    LiveOverManager.SubscribeStateListener mSubscribeStateListener = new LiveOverManager.SubscribeStateListener() {
        @Override
        public void onSubscribeStateChanged(boolean mode) {
            if (mode) {
                mSubscribeBtn.setText("已关注");
                mSubscribeBtn.setBackgroundResource(R.drawable.live_room_button_bg);
            } else {
                mSubscribeBtn.setText("关注");
                mSubscribeBtn.setBackgroundResource(R.drawable.live_room_btn_green_bg);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subscribe) {
            // Guests cannot follow directly. The plugin is told to start its login, and the
            // observer installed in onCreate handles the login data that comes back.
            if (AppRuntime.getLoginMgr().isGuestStatus()) {
                // 如果是游客，走单独的登陆流程
                NowPluginProxy.notifyNoLogin(1);
            } else {
                if (mLiveOverManager != null) {
                    mLiveOverManager.clickSubscribeBtn();
                }
            }
        } else if (v.getId() == R.id.back_btn) {
            // Without a story id, the screen closes, the live hall opens and the click is
            // reported.
            if (TextUtils.isEmpty(mStoryId)) {
                finish();
                GuideManager.getGuideManager().openLiveHall(true);
                GuideManager.getGuideManager().unInit(true);
                new ReportTask()
                        .setModule("show_end").setAction("user_click")
                        .addKeyValue("obj1", 3)
                        .send();

            } else {
                // With a story id, the next room on mTopicName after mMainRoomId is requested; the
                // result arrives through onNextRoom or onFailed.
                mRoomService.getNextRoom(mMainRoomId, 2, mTopicName);
            }
        } else if (v.getId() == R.id.head_view) {
            // The anchor uin is passed as both the viewed user and the anchor, so the dialog shows
            // the anchor's own profile.
            Bundle params = new Bundle();
            params.putLong("uin", mAnchorUin);
            params.putLong("anchorUin", mAnchorUin);
            params.putLong("roomId", mMainRoomId);
            DialogFragment dialogFragment = MiniUserDialogHelper.showMiniUserDialog
                    (10, params);
            // Showing a fragment while the activity is finishing, or after its state is saved, can
            // throw, so the call is skipped when finishing and any exception is only logged.
            try {
                if (!isFinishing()) {
                    dialogFragment.show(getFragmentManager(), "mini_user_info_dialog");
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            new ReportTask()
                    .setModule("show_end").setAction("user_click")
                    .addKeyValue("obj1", 0)
                    .send();
        }

    }

    @Override
    public void onNextRoom(long nextUin) {
    }

    @Override
    public void onFailed(String errMsg) {
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 3725 gives 1 h 2 min 5 s,
     * shown as "01:02:05", while 125 has no hours and shows "02:05".
     */
    private void setTimeDuration(int totalTime) {
        int hours = totalTime / 3600;
        int minutes = (totalTime % 3600) / 60;
        int seconds = totalTime % 60;
        if (hours == 0) {
            mLiveDuration.setText(String.format("%02d:%02d", minutes, seconds));
        } else {
            mLiveDuration.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }

    }


    /**
     * Copies the viewer count, cover, jump URL and anchor type of each recommendation, in order,
     * into a RelatedLiveInfo, then shows the related view with that list. onGetInfo calls it only
     * with a list that is present and non-empty.
     */
    private void setRelatedLive(List<ProtocalLiveHarvest.RecmdLive> recommendList) {
        int size = recommendList == null ? 0 : recommendList.size();
        LogUtil.i(TAG, "setRelatedLive,size = " + size);
        List<RelatedLiveInfo> list = new ArrayList<>();
        for (int i = 0; i < recommendList.size(); i++) {
            RelatedLiveInfo data = new RelatedLiveInfo();
            data.watchCount = recommendList.get(i).user_num.get();
            data.coverUrl = recommendList.get(i).room_pic.get();
            data.jumpUrl = recommendList.get(i).jump_url.get();
            data.anchorType = recommendList.get(i).anchor_type.get();
            list.add(data);
        }
        mLiveOverAnchorView.setVisibility(View.VISIBLE);
        mLiveOverAnchorView.setData(list);
    }

    /**
     * Every call with true opens a new dialog and keeps only the newest reference; a call with
     * false cancels that newest dialog if there is one.
     */
    private void showLoading(boolean show) {
        if (show) {
            mLoadingProgress = QTXProgressDialog.show(this, "", 10);
        } else {
            if (mLoadingProgress != null) {
                mLoadingProgress.cancel();
            }
        }
    }
}
