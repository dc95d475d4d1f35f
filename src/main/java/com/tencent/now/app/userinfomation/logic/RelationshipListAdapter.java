/*
 * Backs a list of user relationship rows, where each row shows an avatar, nickname, sex icon,
 * signature, one medal and a follow button, and can have a swipe-to-delete action that removes a
 * fan. Rows are added with appendData and cleared with clearData, and both of these must run on
 * the main thread. Each protobuf UserInfo is wrapped in a CachedData, and getView binds it to a
 * recycled RelationshipItemViewHolder. Follow clicks go to AnchorService. Follow state changes
 * only when the registered AnchorSubscribeEvent subscriber sees a successful result for that uin.
 * The constructor registers that subscriber, and release unregisters it, so a caller must invoke
 * release when done.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.SwipeMenuLayout;
import com.tencent.now.app.common.widget.avatar.AvatarUtils;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系列表适配器
 */
public class RelationshipListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = RelationshipListAdapter.class.getSimpleName();
    Context mContext;
    /**
     * Rows in display order. appendData adds to it, clearData empties it, and a successful fan
     * deletion removes from it. getView indexes it directly by position.
     */
    private ArrayList<CachedData> mData = new ArrayList<>(20);

    /**
     * Uin of the logged-in user, read once in the constructor. Rows with this uin hide their
     * follow button, and it is compared with ownerUin to decide whether swipe is enabled.
     */
    private long mSelfUin;

    /**
     * Set by release, after which the subscriber ignores every incoming event.
     */
    private boolean mRelease = false;
    private boolean mResume = false;

    /**
     * Decided once in the constructor. getView uses it to turn on or off each row's swipe menu and
     * delete handler.
     */
    boolean mEnableSwipe = false;

    /**
     * Scans every row, not just the first match, so if a uin appears in several rows, all of them
     * are updated. A non-zero result leaves the follow state as it was.
     */
    private Subscriber<AnchorSubscribeEvent> mAnchorSubscribe = new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
            if (mRelease) {
                return;
            }
            for (CachedData d : mData) {
                if (d.getUin() == event.uin) {
                    // Only the last four digits of the uin are logged; for example, uin 123456789
                    // is logged as 6789.
                    LogUtil.i(TAG, "receive follow uin=*" + event.uin % 10000 + " ,result=" + event.result + " ," +
                            "subscribe=" + event.subscribe);
                    if (event.result == 0) {
                        d.setFollow(event.subscribe);
                        notifyDataSetChanged();
                    }
                }
            }

        }
    };

    private AnchorService mAnchorService;
    private Resources mResources;
    private DisplayImageOptions mMedalImageOptions = null;

    /**
     * Computed once, when the class loads, from the screen width minus 194dp. For example, a
     * 1080px screen at density 3 gives 1080 - 582 = 498px. The title later gets a further 30dp
     * less, which is 408px on that screen.
     */
    private static final int sMaxTextWidth = DeviceManager.getScreenWidth(AppRuntime.getContext()) -
            DeviceManager.dip2px(AppRuntime.getContext(), 194);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i < 0 || i >= mData.size()) {
            return null;
        }
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RelationshipItemViewHolder viewHolder = null;

        // A new view is inflated only when there is nothing to recycle. Width limits and the
        // shared click listener are set once here, and the holder is kept in the view tag for
        // later reuse.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                            .layout_relationship_list_item,
                    viewGroup, false);
            viewHolder = new RelationshipItemViewHolder(
                    (ColorfulAvatarView) view.findViewById(R.id.avatar),
                    (TextView) view.findViewById(R.id.sup),
                    (TextView) view.findViewById(R.id.sub),
                    (ImageView) view.findViewById(R.id.medal_icon),
                    view.findViewById(R.id.btn_action),
                    view.findViewById(R.id.btn_action_background),
                    (TextView) view.findViewById(R.id.btn_action_text),
                    (SwipeMenuLayout) view.findViewById(R.id.sml_relationship),
                    view.findViewById(R.id.rl_relationship_content)
            );
            // All follow buttons share this adapter as their listener, and onClick finds the row
            // through the position tag set further down.
            viewHolder.actionButton.setOnClickListener(this);
            viewHolder.title.setMaxWidth(sMaxTextWidth - DeviceManager.dip2px
                    (AppRuntime.getContext(), 30));
            viewHolder.summary.setMaxWidth(sMaxTextWidth);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RelationshipItemViewHolder) view.getTag();
        }

        CachedData data = mData.get(i);

        // The listener is rebound on every bind so that a recycled view opens the profile of the
        // uin it now shows.
        viewHolder.setItemClickListener(mContext, data.getUin());
        final String avatarUrl = data.getAvatarUrl();
        // The holder keeps the last URL and VIP info, but after these two checks both fields
        // always equal the current row's values, and these are what avatar.setData receives.
        if (!avatarUrl.equals(viewHolder.mHeadUrl)) {
            viewHolder.mHeadUrl = avatarUrl;
        }

        VipInfo vipInfo = data.getVipInfo();
        if (!vipInfo.equals(viewHolder.mVipInfo)) {
            viewHolder.mVipInfo = vipInfo;
        }

        final ImageView imageView = viewHolder.medalIcon;
        // The medal icon is hidden by default, so a recycled row does not keep showing a previous
        // row's medal. Only the first entry of the medal list is considered, and medals of type 3
        // are skipped.
        imageView.setVisibility(View.GONE);
        if (data.orign.userExtraInfo != null && data.orign.userExtraInfo.medal_info_list != null
                && !data.orign.userExtraInfo.medal_info_list.isEmpty()) {
            //取一枚勋章
            ilive_user_basic_info.MedalInfo mi = data.orign.userExtraInfo.medal_info_list.get
                    (0);

            if (mi != null && mi.medal_type.get() != 3) {
                MedalItem mt = new MedalItem();
                mt.medalId = mi.medal_id.get();
                mt.medalVersion = mi.medal_version.get();
                mt.medalType = mi.medal_type.get();
                if (mi.medal_name.has()) {
                    mt.medalName = mi.medal_name.get().toStringUtf8();
                }

                if (mi.medal_bg.has()) {
                    mt.medalBgColor = mi.medal_bg.get();
                }

                if (mi.medal_frame.has()) {
                    mt.medalFrameColor = mi.medal_frame.get();
                }

                if (mi.medal_level.has()) {
                    mt.subMedalLevel = mi.medal_level.get();
                }
                // If the holder already holds an equal medal, the image view still contains that
                // bitmap, and the else branch simply makes it visible again. A different medal
                // replaces the holder's item and starts a new load.
                if (!mt.equals(viewHolder.medalItem)) {
                    //初始化medal
                    viewHolder.medalItem = mt;
                    // Fans-type medals get no image load here, so for them the icon stays hidden.
                    if (mt.medalType != MedalInfoMgr.MEDAL_TYPE_FANS) {
                        final MedalItem finalMedalItem = viewHolder.medalItem;
                        final RelationshipItemViewHolder finalHolder = viewHolder;
                        ImageLoader.getInstance().loadImage(
                                AvatarUtils.getIconUrl(mt.medalId, mt.medalVersion, "small_"),
                                getMedalImageOptions(), new
                                        ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String s, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String s, View view,
                                                                        FailReason failReason) {
                                                imageView.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadingComplete(String s, View view,
                                                                          Bitmap bitmap) {
                                                // This is a reference comparison. If the holder was
                                                // rebound to another medal while this load was
                                                // running, the stale bitmap is dropped rather than
                                                // shown on the wrong row.
                                                if (bitmap != null && finalHolder.medalItem == finalMedalItem) {
                                                    imageView.setVisibility(View.VISIBLE);
                                                    RelativeLayout.LayoutParams params =
                                                            (RelativeLayout.LayoutParams) imageView
                                                                    .getLayoutParams();

                                                    if (params != null) {
                                                        // The bitmap size is halved, then the width is
                                                        // scaled to the configured medal height so the
                                                        // aspect ratio is kept. For example, a 120x48 bitmap
                                                        // gives w=60 and h=24, and with ma.height=16 the
                                                        // result is 60*16/24 = 40dp by 16dp. Integer
                                                        // division truncates, and a zero width or height
                                                        // falls back to ma.width.
                                                        int w = bitmap.getWidth() / 2;
                                                        int h = bitmap.getHeight() / 2;
                                                        //由于可能获取不到bitmap宽高，做保护判断

                                                        MedalInfoMgr.MedalAttribute ma =
                                                                MedalInfoMgr.getInstance()
                                                                        .getMedalWidthHeight
                                                                        (finalMedalItem.medalType);

                                                        int finalWidth = ma.width;
                                                        if (w > 0 && h > 0) {
                                                            finalWidth = w * ma.height / h;
                                                        }

                                                        int finalHeight = ma.height;

                                                        params.width = DeviceManager.dip2px
                                                                (AppRuntime.getContext(),
                                                                        finalWidth);
                                                        params.height = DeviceManager.dip2px
                                                                (AppRuntime.getContext(),
                                                                        finalHeight);
                                                        imageView.setLayoutParams(params);
                                                    }

                                                    imageView.setImageBitmap(bitmap);
                                                }
                                            }

                                            @Override
                                            public void onLoadingCancelled(String s, View view) {

                                            }
                                        });
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

        viewHolder.avatar.setData(viewHolder.mHeadUrl, viewHolder.mVipInfo, "middle_");

        viewHolder.title.setText(data.getNickName());

        // Sex 1 shows the male icon and 2 the female icon. Any other value passes 0, which means
        // no drawable.
        int sexRes = data.getSex() == 1 ? R.drawable.icon_male :
                (data.getSex() == 2 ? R.drawable.icon_female : 0);
        viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexRes, 0);
        viewHolder.summary.setText(data.getSignName());

        // The user's own row has no follow button. Its position tag is not refreshed, but the
        // button is hidden and cannot be clicked.
        if (data.getUin() == mSelfUin) {
            viewHolder.actionButton.setVisibility(View.GONE);
        } else {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            // A followed user who is also a fan shows the mutual label, a followed user who is not
            // a fan shows the followed label, and an unfollowed user shows the follow label with
            // the submit styling.
            if (data.isFollow()) {
                viewHolder.actionBackground.setBackgroundResource(R.drawable
                        .relation_page_follow_button);
                viewHolder.actionText.setTextColor(mResources.getColorStateList(R.color
                        .relation_page_follow_color));
                if (data.isFans()) {
                    viewHolder.actionText.setText(R.string.followed_each_other);
                } else {
                    viewHolder.actionText.setText(R.string.followed_user);
                }
            } else {
                viewHolder.actionBackground.setBackgroundResource(R.drawable
                        .button_submit_background);
                viewHolder.actionText.setTextColor(mResources.getColorStateList(R.color
                        .button_submit));
                viewHolder.actionText.setText(R.string.follow_user);
            }

            // onClick uses this position tag to look the row up again through getItem.
            viewHolder.actionButton.setTag(i);
        }

        // The lambda captures this bind's data, and it is replaced on every bind, so a recycled
        // row deletes the user it currently shows.
        if (mEnableSwipe) {
            viewHolder.swipeMenuLayout.setSwipeEnable(true);
            RelationshipListAdapter adapter = this;
            RelationshipItemViewHolder viewHolder1 = viewHolder;
            viewHolder.swipeMenuLayout.findViewById(R.id.tv_relationship_delete).setOnClickListener(v -> {
                if (viewHolder1.swipeMenuLayout != null) {
                    viewHolder1.swipeMenuLayout.smoothClose();
                }
                adapter.showDeleteFansConfirmDialog(data);
            });
        } else {
            // The delete handler is cleared so that a row recycled from a swipe-enabled state
            // cannot trigger a deletion.
            viewHolder.swipeMenuLayout.setSwipeEnable(false);
            viewHolder.swipeMenuLayout.findViewById(R.id.tv_relationship_delete).setOnClickListener(null);
        }

        return view;
    }

    /**
     * The Activity is kept for dialogs and profile launches. The subscriber is registered here and
     * stays registered until release is called.
     */
    public RelationshipListAdapter(Activity context, int source, long ownerUin) {
        super();
        mContext = context;
        mResources = AppRuntime.getContext().getResources();
        mSelfUin = UserManager.getInstance().getUser().getUin();

        NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class,
                mAnchorSubscribe);
        // This can be null, and in that case onClick ignores follow-button taps.
        mAnchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        // Swipe-to-delete is enabled only when source is 2 and the page owner is the logged-in
        // user.
        if (source == 2) {
            if (mSelfUin == ownerUin) {
                mEnableSwipe = true;
            }
        }
    }

    /**
     * The cancel button only reports. The confirm button checks the network, reports, and sends
     * the delete request. On ret 0 the same CachedData object is removed from the list, the list
     * is refreshed, and DeleteFansEvent is posted. A non-zero ret or a parse failure leaves the
     * list unchanged without telling the user, while errors and timeouts show a busy toast.
     */
    void showDeleteFansConfirmDialog(CachedData data) {
        NowDialogUtil.createDialog(mContext, null, "确认将TA移出你的粉丝列表？", "取消", "确定",
                (dialog, which) -> {
                    reportDeleteStatus(false, data.getUin());
                },
                (dialog, which) -> {
                    // Without a network, only a toast is shown and nothing is reported or sent.
                    if (!FalcoUtils.Network.isNetworkAvailable()) {
                        UIUtil.showToast(R.string.network_disable, false, 0);
                        return;
                    }

                    reportDeleteStatus(true, data.getUin());

                    ilive_new_anchor_follow_interface.DeleteFansFromListReq req =
                            new ilive_new_anchor_follow_interface.DeleteFansFromListReq();
                    LogUtil.i(TAG, "showDeleteFansConfirmDialog: uin:%d", data.getUin());
                    req.delete_uin.set(data.getUin());
                    req.client_type.set(1);
                    req.source.set(123);

                    new CsTask().cmd(0x218).subcmd(0x78).onRecv(rspData -> {
                        ilive_new_anchor_follow_interface.DeleteFansFromListRsp rsp =
                                new ilive_new_anchor_follow_interface.DeleteFansFromListRsp();
                        try {
                            rsp.mergeFrom(rspData);
                            int ret = rsp.ret.get();
                            LogUtil.i(TAG, "showDeleteFansConfirmDialog: rsp:%d", ret);
                            if (ret == 0) {
                                mData.remove(data);
                                notifyDataSetChanged();
                                EventCenter.post(new DeleteFansEvent());
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }).onError((err, msg) -> {
                        LogUtil.e(TAG, "showDeleteFansConfirmDialog: onError:%d,msg:%s", err, msg);
                        UIUtil.showToast(R.string.net_err_busy, false, 0);
                    }).onTimeout(() -> {
                        LogUtil.e(TAG, "showDeleteFansConfirmDialog: onTimeOut");
                        UIUtil.showToast(R.string.net_err_busy, false, 0);
                    }).send(req);
                },
                1).show();
    }


    /**
     * obj1 is 1 when the user confirms a deletion and 2 when they cancel it, and obj2 is the
     * target uin.
     */
    void reportDeleteStatus(boolean isDelete, long uin) {
        new ReportTask()
                .setModule("fans_list_remove")
                .setAction("click")
                .addKeyValue("opername", "now_data")
                .addKeyValue("obj1", isDelete ? 1 : 2)
                .addKeyValue("obj2", uin)
                .send();
    }

    /**
     * A call from another thread is logged with a stack trace and dropped, not posted to the main
     * thread.
     */
    public void clearData() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Each proto is wrapped in order and the list is refreshed once after the loop. An empty list
     * still triggers a refresh.
     */
    public void appendData(List<AnchorFollowProtos.UserInfo> users) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        for (AnchorFollowProtos.UserInfo u : users) {
            mData.add(new CachedData(u));
        }
        notifyDataSetChanged();
    }

    /**
     * Only sets the resume flag.
     */
    public void resume() {
        mResume = true;
    }

    /**
     * Only clears the resume flag.
     */
    public void pause() {
        mResume = false;
    }

    /**
     * The flag is set before unsubscribing, so an event delivered during unsubscription is
     * ignored.
     */
    public void release() {
        mRelease = true;
        NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class,
                mAnchorSubscribe);
    }


    /**
     * Only the follow button is handled. The row's label does not change here; it changes only
     * when a matching AnchorSubscribeEvent with result 0 reaches the subscriber.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_action) {
            LogUtil.d(TAG, "subscribe clicked");
            if (mAnchorService == null) {
                return;
            }
            Object t = view.getTag();
            if (t instanceof Integer) {
                CachedData data = (CachedData) getItem((int) t);
                if (data.isFollow()) {
                    mAnchorService.unsubscribeAnchor(data.getUin(), 4, 0, 0);
                } else {
                    PhoneCertificationMgr certificationMgr = RuntimeCenter.getComponent(
                            PhoneCertificationMgr.class);
                    // When the phone-certification manager reports isForbidden, a warning is shown
                    // instead of a follow request being sent. Unfollowing is not checked against
                    // it.
                    if (certificationMgr.isForbidden()) {
                        certificationMgr.showAlertWarning(view.getContext(),
                                PhoneCertificationText.FOLLOW_TEXT, 2);
                    } else {
                        mAnchorService.subscribeAnchor(data.getUin(), 4, 0, 0);
                    }
                }

            }
        }
    }


    /**
     * Wraps one protobuf user and decodes nickname, signature and avatar URL lazily, once each.
     * Follow state is kept in a separate field so that subscription events can change it without
     * touching the proto.
     */
    public static class CachedData {
        AnchorFollowProtos.UserInfo orign;
        boolean subscribed;

        String cachedNickName;
        String cachedSignName;
        String cachedAvatarUrl;
        VipInfo cachedVipInfo;

        public CachedData(AnchorFollowProtos.UserInfo info) {
            orign = info;
            // The user starts as followed only when is_listened is present and equals 0.
            setFollow(info.is_listened.has() && info.is_listened.get() == 0);
        }

        /**
         * Parses the VIP info from the extra info again on every call, and stores the result in
         * cachedVipInfo.
         */
        public VipInfo getVipInfo() {
            cachedVipInfo = AvatarUtils.parseVipInfo(orign.userExtraInfo.get());
            return cachedVipInfo;
        }

        /**
         * A non-empty full_head_url wins. Otherwise a URL is built from head_url with size 80 and
         * the logo timestamp. The result is cached after the first call.
         */
        public String getAvatarUrl() {
            if (cachedAvatarUrl == null) {
                String fullHeadUrl = orign.full_head_url.get().toStringUtf8();
                String headUrl = orign.head_url.get().toStringUtf8();
                long ts = orign.logo_timestamp.get();
                if (!TextUtils.isEmpty(fullHeadUrl)) {
                    cachedAvatarUrl = fullHeadUrl;
                } else {
                    cachedAvatarUrl = UrlConfig.getUserLogoURL(headUrl, 80, ts);
                }
            }
            return cachedAvatarUrl;
        }

        public String getNickName() {
            if (cachedNickName == null) {
                cachedNickName = orign.nick_name.get().toStringUtf8();
            }
            return cachedNickName;
        }

        public String getSignName() {
            if (cachedSignName == null) {
                cachedSignName = orign.sign_name.get().toStringUtf8();
            }
            return cachedSignName;
        }

        public int getSex() {
            return orign.sex.get();
        }

        public long getUin() {
            return orign.uin.get();
        }

        public boolean isFollow() {
            return subscribed;
        }

        /**
         * The user is a fan only when is_fan is present and equals 0.
         */
        public boolean isFans() {
            return orign.is_fan.has() && orign.is_fan.get() == 0;
        }

        /**
         * Returns the value just assigned.
         */
        public boolean setFollow(boolean subscribed) {
            return this.subscribed = subscribed;
        }
    }

    /**
     * Holds a row's views plus the last bound URL, VIP info and medal. getView and the image
     * callback compare against these to avoid reloading, or to reject stale loads.
     */
    public static class RelationshipItemViewHolder {
        public ColorfulAvatarView avatar;
        public TextView title;
        public TextView summary;
        public View actionButton;
        public TextView actionText;
        public View actionBackground;
        /**
         * 勋章数据
         */
        public MedalItem medalItem;
        public ImageView medalIcon;
        public String mHeadUrl;
        public VipInfo mVipInfo;

        public View contentView;
        public SwipeMenuLayout swipeMenuLayout;

        public RelationshipItemViewHolder(ColorfulAvatarView avatar, TextView title,
                                          TextView summary,
                                          ImageView medalIcon,
                                          View actionButton, View actionBackground, TextView
                                                  actionText,SwipeMenuLayout swipeMenuLayout,
                                          View contentView) {
            this.avatar = avatar; this.title = title; this.summary = summary;
            this.medalIcon = medalIcon;
            this.actionButton = actionButton;
            this.actionBackground = actionBackground;
            this.actionText = actionText;
            this.swipeMenuLayout=swipeMenuLayout;
            this.contentView = contentView;
        }

        /**
         * Replaces any previous listener, so each bind points the content area at that row's
         * profile.
         */
        public void setItemClickListener(Context context, long uin) {
            contentView.setOnClickListener(v -> {
                    BaseUserCenterActivity.show(context, uin);
            });
        }
    }

    /**
     * Built lazily, once per adapter. RGB_565 uses two bytes per pixel and has no alpha channel,
     * and images are cached in memory and on disk.
     */
    private DisplayImageOptions getMedalImageOptions() {
        if (mMedalImageOptions == null) {
            mMedalImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(1).displayer(new SimpleBitmapDisplayer()).build();
        }
        return mMedalImageOptions;
    }

    /**
     * An empty marker posted to EventCenter after the server confirms that a fan was removed.
     */
    public static class DeleteFansEvent {

    }
}
