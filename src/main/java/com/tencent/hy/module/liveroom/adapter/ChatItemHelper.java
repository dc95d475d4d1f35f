/*
 * Builds the icon prefix of a chat line by laying image spans over placeholder characters in a
 * TextView's text. The prefix holds an optional extension icon asked for through ExtensionCenter,
 * an optional rank badge, and then one span per medal. Each icon sits on the first character of a
 * two-space block, so offsets move forward by two per icon, and the text is expected to already
 * hold one block per medal. Medal spans are first set with local placeholder drawables and the
 * text is replaced. setMedalImage then loads the remote medal images asynchronously and sets new
 * spans at the same offsets as each image arrives.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.qt.framework.util.DeviceManager;
import com.tencent.room.R;

import java.util.List;

/**
 * 绘制头像、头衔ui
 *
 */
public class ChatItemHelper {
    /**
     * Rank badge drawables indexed by rank minus one, for ranks 1 to 5.
     */
    private int[] mTopRes = {R.drawable.no_1, R.drawable.no_2, R.drawable.no_3, R.drawable.no_4, R.drawable.no_5};
    private RoomContext mRoomContext;
    /**
     * Built once on first use by getImageOptions and shared by every medal load of this helper.
     */
    private DisplayImageOptions mImageOptions = null;

    public ChatItemHelper(RoomContext context) {
        mRoomContext = context;

    }

    /**
     * Returns the badge resource for uin, or 0 for no badge: with no room context, when the
     * extension reports canShowTopBank false (a missing key counts as true), or when the rank is 0
     * or above 5. Example: rank 3 maps to mTopRes[2].
     */
    public int getTopRes(long uin) {
        if (mRoomContext == null) {
            return 0;
        }

        ExtensionData data = new ExtensionData();
        data.putLong("uin", uin);
        data.putInt("roomType", mRoomContext.mRoomType);
        String appId = AppRuntime.getContext().getApplicationContext().getString(R.string.chat_item_extension);
        // The extension named by this string resource fills data in place, and its answer is read
        // back from the same ExtensionData.
        ExtensionCenter.callExtension(appId, data);
        if (!data.getBoolean("canShowTopBank", true)) {
            return 0;
        }

        int rank = mRoomContext.getRankTop(uin);
        if (rank > 5) {
            return 0;
        } else if (rank == 0) {
            return 0;
        } else {
            return mTopRes[rank - 1];
        }
    }

    public void setNonTopUserChatText(TextView contentView, User user, int pos) {
        // One block is put in front for the extension icon; if no icon was set (offSet 0) that
        // copy is dropped and the original text is used, so medal offsets start at pos.
        SpannableStringBuilder builder = new SpannableStringBuilder(ChatItem.FRONT_ICON_BLOCK);
        builder.append(contentView.getText());
        SpannableString tmpStr = new SpannableString(builder);
        int offSet = setExtLocalIcon(contentView, tmpStr, user, pos);
        if (offSet == 0) {
            tmpStr = new SpannableString(contentView.getText());
        }
        // With no medal list, only the extension icon span, if one was built, is applied.
        if( user.getMedalInfo() == null || user.getMedalInfo().medalItemList == null ) {
            if (offSet > 0) {
                contentView.setText(tmpStr);
            }
            return;
        }
        List<MedalItem> medalItemList = user.getMedalInfo().medalItemList;
        int medalItemListSize =  medalItemList.size();

        // An empty list is logged and only the extension icon, if any, is applied.
        if( medalItemListSize <= 0){
            LogUtil.e("ChatItemHelper", "setNonTopUserChatText --- url 无效");
            if (offSet > 0) {
                contentView.setText(tmpStr);
            }
            return;
        }
        Drawable drawable;
        CenterIconImageSpan span;
        // Medal i takes character pos+offSet+2i. Example: pos 0 with an extension icon (offSet 2)
        // puts the third medal, i=2, on index 6.
        for(int i =0; i< medalItemListSize; i++){
            MedalItem item = medalItemList.get(i);
            // Fans medals are drawn locally as a bitmap and skipped if it cannot be created; a
            // zero width or height falls back to 15dp.
            if(item.medalType == MedalInfoMgr.MEDAL_TYPE_FANS){
                Bitmap bm = MedalInfoMgr.createFansBitmap(item.subMedalLevel, MedalInfoMgr.getFansName(item.medalName), item.medalBgColor, item.medalFrameColor, MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
                if(bm == null){
                    continue;
                }
                drawable = new BitmapDrawable(bm);
                int w = bm.getWidth() == 0 ? DeviceManager.dip2px(AppRuntime.getContext(), 15) : bm.getWidth();
                int h = bm.getHeight() == 0 ? DeviceManager.dip2px(AppRuntime.getContext(), 15) : bm.getHeight();
                drawable.setBounds(0, 0, w, h);
            }else if(item.medalType == 5) {
                drawable = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_honor_medal);
                drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 48), DeviceManager.dip2px(AppRuntime.getContext(), 22));
            }else {
                drawable = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_business_medal);
                drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18), DeviceManager.dip2px(AppRuntime.getContext(), 18));
            }
            span = new CenterIconImageSpan(drawable);
            tmpStr.setSpan(span, pos + offSet + i * 2, pos + offSet + i * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        // The text is set with placeholders first, and the remote images then lay their spans over
        // the same base offset.
        contentView.setText(tmpStr);
        setMedalImage(contentView, pos+offSet, medalItemList);
    }

    /**
     * Starts one asynchronous load per non-fans medal; fans medals are skipped because their
     * bitmap was drawn locally. Each listener keeps contentView, pos and index and reads the
     * view's current text when the image arrives.
     */
    private void setMedalImage(final TextView contentView, final int pos, final List<MedalItem> medalItemList){
        for( int i =0; i< medalItemList.size(); i++){
            final MedalItem item = medalItemList.get(i);
            final String urlStr = getIconUrl(item.medalId, medalItemList.get(i).medalVersion);
            if(item.medalType != MedalInfoMgr.MEDAL_TYPE_FANS) {
                final int index = i;
                ImageLoader.getInstance().loadImage(urlStr, getImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Drawable drawable = new BitmapDrawable(AppRuntime.getContext().getResources(), bitmap);
                        // The bitmap size is halved, then the width is scaled to keep the aspect
                        // ratio at the medal height from MedalInfoMgr, in dp. Example: a 120x44
                        // bitmap gives 60x22; at height 16 the width is 60*16/22 = 43 after
                        // integer division. A zero size falls back to attr.width.
                        int bitmapWidth = bitmap.getWidth() / 2;
                        int bitmapHeight = bitmap.getHeight() / 2;
                        MedalInfoMgr.MedalAttribute attr = MedalInfoMgr.getInstance().getMedalWidthHeight(item.medalType);
                        int medalWidth = bitmapWidth > 0 && bitmapHeight > 0 ? bitmapWidth * attr.height / bitmapHeight : attr.width ;
                        int medalHeight = attr.height;
                        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), medalWidth), DeviceManager.dip2px(AppRuntime.getContext(), medalHeight));
                        if(contentView != null){
                            SpannableString tmpStr = new SpannableString(contentView.getText());
                            CenterIconImageSpan span = new CenterIconImageSpan(drawable);
                            // The span is set only if the text still reaches that offset.
                            if(tmpStr.length() > pos + index*2){
                                tmpStr.setSpan(span, pos + index*2, pos+index*2+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                contentView.setText(tmpStr);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }

    /**
     * Draws the rank badge from resource id i ahead of the medals, while an i of 0 hands off to
     * the non-top layout. The order is extension icon, badge, then medal 0, medal 1 and so on, two
     * characters each.
     */
    public void setTopUserChatText(TextView contentView, User user, int pos, int i) {
    	if(contentView == null){
    		return;
    	}
		LogUtil.e("ChatItemHelper", "setTopUserChatText, user.uin = "+user.uin+", res_id = "+i );
        if (i != 0) {
            Drawable drawable = AppRuntime.getContext().getResources().getDrawable(i);


            SpannableStringBuilder builder = new SpannableStringBuilder(ChatItem.FRONT_ICON_BLOCK);
            builder.append(contentView.getText());
            SpannableString tmpStr = new SpannableString(builder);
            // As in the non-top path, the extra block is kept only when the extension set an icon.
            int offSet = setExtLocalIcon(contentView, tmpStr, user, pos);
            if (offSet == 0) {
                tmpStr = new SpannableString(contentView.getText());
            }

            drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 19), DeviceManager.dip2px(AppRuntime.getContext(), 19));
            CenterIconImageSpan span = new CenterIconImageSpan(drawable);
            if(user.getMedalInfo() == null || user.getMedalInfo().medalItemList == null){
                tmpStr.setSpan(span, pos+offSet, pos+offSet+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(tmpStr);
                return;
            }
            List<MedalItem> medalItemList = user.getMedalInfo().medalItemList;
            if( medalItemList.size() <= 0){
                tmpStr.setSpan(span, pos+offSet, pos+offSet+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(tmpStr);
                return;
            }
            int medalItemListSize = medalItemList.size();
            Drawable drawable2;
            CenterIconImageSpan span2;
            // The badge goes at pos+offSet and the medals start two characters later, at
            // pos+offSet+2+2j. Example: no extension icon and pos 0 put the badge at 0 and medals
            // at 2, 4 and 6.
            tmpStr.setSpan(span, pos+offSet, pos+offSet+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            for (  int j =0; j< medalItemListSize; j++){
                MedalItem item = medalItemList.get(j);
                if(item.medalType == MedalInfoMgr.MEDAL_TYPE_FANS){
                    Bitmap bm = MedalInfoMgr.createFansBitmap(item.subMedalLevel, MedalInfoMgr.getFansName(item.medalName), item.medalBgColor, item.medalFrameColor, MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
                    if(bm == null){
                        continue;
                    }
                    drawable2 = new BitmapDrawable(bm);
                    int w = bm.getWidth() == 0 ? DeviceManager.dip2px(AppRuntime.getContext(), 15) : bm.getWidth();
                    int h = bm.getHeight() == 0 ? DeviceManager.dip2px(AppRuntime.getContext(), 15) : bm.getHeight();
                    drawable2.setBounds(0, 0, w, h);
                }else {
                    drawable2 = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_business_medal);
                    drawable2.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18), DeviceManager.dip2px(AppRuntime.getContext(), 18));
                }
                span2 = new CenterIconImageSpan(drawable2);
                tmpStr.setSpan(span2,  pos + offSet + 2 + j*2, pos + offSet +j*2+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

			contentView.setText(tmpStr);
            // The base offset skips the badge slot so the asynchronous medal images land on the
            // medal slots.
            setMedalImage(contentView, pos+offSet+2, medalItemList);
        } else {
            setNonTopUserChatText(contentView, user, pos);
        }
    }

    // 勋章图标的地址
    private String getIconUrl(int medalId, int medalVersion) {
        // The URL is the medal_url resource prefix plus small_, the medal id and .png, with the
        // version as a query, so a version change gives a different URL.
        StringBuilder builder = new StringBuilder(AppRuntime.getContext().getString(R.string.medal_url));
        builder.append("small_").append(medalId).append(".png");
        builder.append("?version=").append(medalVersion);
        return builder.toString();
    }

    /**
     * RGB_565 uses two bytes per pixel and has no alpha; images are cached both in memory and on
     * disk.
     */
    private DisplayImageOptions getImageOptions() {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(1)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        return mImageOptions;
    }

    /**
     * 设置头像
     */
    public void setHeadImage(ColorfulAvatarView headCv, String smallUrl) {
        headCv.setData(smallUrl);
    }

    /**
     * Replaces the text only when the extension gave an icon; otherwise the view is left as it
     * was, with no block added.
     */
    public void setExtChatText(TextView contentView, User user, int pos) {
        if (contentView != null && user != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(ChatItem.FRONT_ICON_BLOCK);
            builder.append(contentView.getText());
            SpannableString tmpStr = new SpannableString(builder);
            if (setExtLocalIcon(contentView, tmpStr, user, pos) > 0) {
                contentView.setText(tmpStr);
            }
        }
    }

    // 设置本地插件图标
    private int setExtLocalIcon(TextView contentView, SpannableString tmpStr, User user, int pos) {
        // Returns how many characters the extension icon takes: 2 when a span was set at pos, 0
        // otherwise. Callers shift every later span by this amount.
        if (contentView == null || tmpStr == null || user == null || mRoomContext == null)
            return 0;

        ExtensionData data = new ExtensionData();
        data.putLong("uin", user.getUin());
        data.putInt("roomType", mRoomContext.mRoomType);
        String appId = contentView.getContext().getString(R.string.chat_item_extension);
        ExtensionCenter.callExtension(appId, data);
        // An imageResId of 0, which is also the value for a missing key, means no icon.
        int res_id = data.getInt("imageResId", 0);

        if (res_id == 0) {
            return 0;
        }
        Drawable drawable = AppRuntime.getContext().getResources().getDrawable(res_id);
        // A 19dp square, the same size as the rank badge.
        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 19), DeviceManager.dip2px(AppRuntime.getContext(), 19));
        CenterIconImageSpan span = new CenterIconImageSpan(drawable);

        tmpStr.setSpan(span, pos, pos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return 2;
    }
}
