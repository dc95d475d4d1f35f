/*
 * Abstract base for one section of the mini user card. The constructor reads the viewed user,
 * anchor, room and display flags from a Bundle, with a default for every missing key, and records
 * whether the card shows the logged-in user. Later, onCreateView hands over the owning dialog and
 * its root view. Subclasses then fill their views from a GetPersonalInfoRsp through
 * setDataInLayout and setDataChangeLayout. Shared helpers load medal bitmaps, build medal icon
 * URLs, and dismiss the dialog or look up its activity. onDestroy drops the view and fragment
 * references, after which dismissDialog does nothing and getActivity returns null.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.room.R;

/**
 * 卡片的基类
 */
public abstract class AbstractMiniUserPart {
    protected View mRootView;
    /**
     * Null until onCreateView and again after onDestroy. Helpers that use it check for null first.
     */
    protected NewMiniUserInfoDialog mParentFragment;
    /**
     * Built lazily by getImageOptions and reset in onDestroy.
     */
    private DisplayImageOptions mImageOptions = null;

    protected long mUin;
    protected long mAnchorUin;
    protected long mMainRoomId;
    protected long mSubRoomId;
    protected long mRankTop; // 表示topN
    protected boolean isSelf;
    protected boolean mSelfIsAdmin;
    protected int mRoomIndex;
    protected int mRefer;
    protected int mFrom;
    protected int mRoomType; // 房间的类型
    protected boolean isHideLeftTopLabel = false; // 是否隐藏左上角的显示图片，默认不隐藏
    protected boolean isShowUserPageBtn = true; // 是否显示访客主页按钮
    protected String mEnterRoomSouce;
    protected long mSelfUin;

    public AbstractMiniUserPart(Bundle bundle) {
        mUin = bundle.getLong("uin", 0);
        mAnchorUin = bundle.getLong("anchorUin", 0);
        mMainRoomId = bundle.getLong("mainRoomId", 0);
        // The Bundle key "roomId" feeds mSubRoomId, while "mainRoomId" feeds mMainRoomId.
        mSubRoomId = bundle.getLong("roomId", 0);
        mRankTop = bundle.getLong("rankTop", 0);
        mSelfIsAdmin = bundle.getBoolean("isRoomAdmin", false);
        mRoomIndex = bundle.getInt("roomIndex", 0);
        mRefer = bundle.getInt("referer", 0);
        mFrom = bundle.getInt("mini_card_from", 0);
        mRoomType = bundle.getInt("room_type", 0);
        isHideLeftTopLabel = bundle.getBoolean("is_hide_lefttop", false);
        // This flag defaults to true, unlike the other flags here, so the button shows unless the
        // Bundle turns it off.
        isShowUserPageBtn = bundle.getBoolean("is_show_user_page", true);
        // "unknown" is used when the key is absent.
        mEnterRoomSouce = bundle.getString("enterRoomSource", "unknown");
        mSelfUin = AppRuntime.getAccount().getUid();
        // Computed once from the account uid at construction, so a later account change does not
        // update it.
        isSelf = mUin == mSelfUin;
    }

    /**
     * The manager has to call this before a subclass touches mRootView or the dialog helpers.
     */
    public void onCreateView(NewMiniUserInfoDialog fragment, View view) {
        mParentFragment = fragment;
        mRootView = view;
    }

    public abstract void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp);

    public abstract void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp);

    public interface ImageLoadComplete {
        void onComplete(Bitmap bitmap);
    }

    /**
     * The listener gets a call only when a non-null bitmap arrives. Start, failure and
     * cancellation trigger nothing, so a caller never learns of an unloaded medal.
     */
    protected void setMedalImage(final View view, String resourceUrl, final ImageLoadComplete listener) {
        ImageLoader.getInstance().loadImage(resourceUrl, getImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null && listener != null) {
                    listener.onComplete(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public final boolean isAnchor(long uin) {
        // Same rule as NormalMiniUserDialogHelper.isAnchor: an anchorUin of 0 never matches.
        return mAnchorUin != 0 && mAnchorUin == uin;
    }

    public void onResume() {
    }

    public void onDestroy() {
        mRootView = null;
        mParentFragment = null;
        mImageOptions = null;
    }

    /**
     * 获取该勋章的获取地址
     *
     * @param id 勋章id
     */
    public final String getIconUrl(int id, int version) {
        // Example: id 12 and version 3 produce the medal_url string resource followed by
        // "small_12.png?version=3".
        StringBuilder builder = new StringBuilder();
        builder.append(AppRuntime.getContext().getString(R.string.medal_url));
        builder.append("small_");
        builder.append(id);
        builder.append(".png");
        builder.append("?version=");
        builder.append(version);
        return builder.toString();
    }

    private DisplayImageOptions getImageOptions() {
        if (mImageOptions == null) {
            // Caches in memory and on disk. RGB_565 uses two bytes per pixel instead of four but
            // drops alpha. The options are shared by every medal load from this part.
            mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        return mImageOptions;
    }

    public final void dismissDialog() {
        if (mParentFragment != null) {
            // Uses the state-loss-tolerant dismiss, so a part can close the card even after the
            // activity has saved its state.
            mParentFragment.dismissAllowingStateLoss();
        }
    }

    public final Activity getActivity() {
        if (mParentFragment != null) {
            // Returns null before onCreateView, after onDestroy, or while the fragment is
            // detached.
            return mParentFragment.getActivity();
        }
        return null;
    }
}
