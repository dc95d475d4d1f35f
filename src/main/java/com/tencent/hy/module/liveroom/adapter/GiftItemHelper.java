/*
 * Builds the medal and top-user icons that precede a chat sender's name by laying image spans over
 * placeholder characters in a SpannableString. setTopUserChatText puts a 19 dp top icon at index
 * len and shifts the medals by two, or hands off to setNonTopUserChatText when res_id is 0. Both
 * place each medal on every second character and then call setMedalImage. setMedalImage starts an
 * image load for each medal that is not a fans medal and, when a load completes, lays the
 * downloaded image over the same character of the string already returned. getIconUrl and
 * getImageOptions supply the URL and the shared loader options.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.qt.framework.util.DeviceManager;
import com.tencent.room.R;

import java.util.List;

/**
 * 聊天消息item的勋章等相关的辅助类
 */
public class GiftItemHelper {
    /**
     * Built on first use by getImageOptions and then shared by every load this helper starts.
     */
    private DisplayImageOptions mImageOptions = null;

    /**
     * Returns a copy of ss with one image span per medal, placing medal i on character len + 2*i;
     * for example, len 3 with two medals gives spans [3,4) and [5,6). The text must reach that
     * far, or setSpan throws. Without medal info, or with an empty list, ss itself comes back
     * unchanged.
     */
    public SpannableString setNonTopUserChatText(SpannableString ss, final User user, int len) {
        if (user.getMedalInfo() != null && user.getMedalInfo().medalItemList != null) {
            List<MedalItem> lstItem = user.getMedalInfo().medalItemList;
            int size = lstItem.size();
            if (size <= 0) {
                LogUtil.e("ChatItemHelper", "setNonTopUserChatText --- url 无效");
                return ss;
            }

            SpannableString ss2 = new SpannableString(ss);
            for (int i = 0; i < size; i++) {
                MedalItem medalItem = lstItem.get(i);
                // Fans medals are drawn locally from level, name and colours at the height
                // configured for their type; a side that comes out as 0 falls back to 15 dp.
                if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
                    Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel,
                            MedalInfoMgr.getFansName(medalItem.medalName),
                            medalItem.medalBgColor, medalItem.medalFrameColor,
                            MedalInfoMgr.getInstance().getMedalWidthHeight(medalItem.medalType).height);
                    if (bitmap != null) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, 0,
                                bitmap.getWidth() != 0 ? bitmap.getWidth() : DeviceManager
                                        .dip2px(AppRuntime.getContext(),
                                                15),
                                bitmap.getHeight() != 0 ? bitmap
                                        .getHeight() : DeviceManager.dip2px(AppRuntime
                                        .getContext(), 15));
                        CenterIconImageSpan clickableImage = new CenterIconImageSpan(drawable);
                        ss2.setSpan(clickableImage, len + i * 2, len + i * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    Drawable drawable;
                    // Medal type 5 gets a 48x22 dp honour placeholder and any other type an 18 dp
                    // square business placeholder; setMedalImage later lays the downloaded image
                    // over the same character.
                    if (medalItem.medalType == 5) {
                        drawable = AppRuntime
                                .getContext()
                                .getResources()
                                .getDrawable(
                                        R.drawable.room_default_honor_medal);
                        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(),48), DeviceManager.dip2px(AppRuntime.getContext(), 22));
                    } else {
                        drawable = AppRuntime
                                .getContext()
                                .getResources()
                                .getDrawable(
                                        R.drawable.room_default_business_medal);
                        int px = DeviceManager.dip2px(AppRuntime.getContext(), 18);
                        drawable.setBounds(0, 0, px, px);
                    }

                    CenterIconImageSpan clickableImage = new CenterIconImageSpan(
                            drawable);
                    ss2.setSpan(clickableImage, len + i * 2, len + i * 2 + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Runs after the placeholders are in place, so the downloaded images land on the copy
            // that is returned.
            setMedalImage(ss2, len, lstItem);
            return ss2;
        }
        return ss;
    }


    /**
     * Fans medals are skipped because their bitmap is already built; index is a final copy of i,
     * so each callback targets its own medal's character.
     */
    private SpannableString setMedalImage(final SpannableString ssSrc, final int len, final List<MedalItem> lstItem) {
        for (int i = 0; i < lstItem.size(); i++) {
            final MedalItem medalItem = lstItem.get(i);
            final String url = getIconUrl(medalItem.medalId, lstItem.get(i).medalVersion);
            final int index = i;
            if (medalItem.medalType != MedalInfoMgr.MEDAL_TYPE_FANS) {
                ImageLoader.getInstance().loadImage(url, getImageOptions(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                        Drawable drawable = new BitmapDrawable(AppRuntime.getContext().getResources(), bitmap);
                        // Both sides are halved, then the width is scaled so the height matches
                        // the configured height in dp. A 96x44 bitmap gives 48x22, and with a
                        // configured height of 22 the bounds are 48 by 22 dp converted to pixels.
                        // If a halved side is 0, for example with a 1-pixel bitmap, the configured
                        // width is used instead.
                        int width = bitmap.getWidth() / 2;
                        int height = bitmap.getHeight() / 2;
                        MedalInfoMgr.MedalAttribute medalAttribute = MedalInfoMgr.getInstance().getMedalWidthHeight(medalItem.medalType);
                        int lastWidth, lastHeight;
                        lastWidth = lastHeight = 0;
                        if (width > 0 && height > 0) {
                            lastWidth = width * medalAttribute.height / height;
                        } else {
                            lastWidth = medalAttribute.width;
                        }
                        lastHeight = medalAttribute.height;
                        drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), lastWidth), DeviceManager.dip2px(AppRuntime.getContext(), lastHeight));

                        // This can run after the SpannableString has been returned; the span is
                        // added only when the string reaches the medal's character.
                        if (ssSrc != null) {
                            CenterIconImageSpan clickableImage = new CenterIconImageSpan(drawable);
                            if (ssSrc.length() > (len + index * 2))
                                ssSrc.setSpan(clickableImage, len + index * 2, len + index * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
            }

        }
        return ssSrc;
    }


    //设置顶级用户
    public SpannableString setTopUserChatText(SpannableString ss, User user, int len, int res_id) {
        LogUtil.e("ChatItemHelper", "setTopUserChatText, user.uin = " + user.uin + ", res_id = " + res_id);
        // A res_id of 0 means no top icon, and the call falls through to setNonTopUserChatText.
        // Otherwise the top icon covers [len, len+1) and medal i moves to len + 2 + 2*i, so len 4
        // with two medals gives [4,5), [6,7) and [8,9).
        if (res_id != 0) {
            Drawable drawable = AppRuntime
                    .getContext()
                    .getResources()
                    .getDrawable(res_id);
            drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(),
                    19),
                    DeviceManager.dip2px(AppRuntime.getContext(), 19));
            CenterIconImageSpan clickableImage = new CenterIconImageSpan(
                    drawable);
            // Without medal info, or with an empty medal list, the copy gets only the top icon.
            if (user.getMedalInfo() != null
                    && user.getMedalInfo().medalItemList != null) {
                List<MedalItem> lstItem = user.getMedalInfo().medalItemList;
                if (lstItem.size() <= 0) {
                    SpannableString ss2 = new SpannableString(ss);
                    ss2.setSpan(clickableImage, len, len + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    return ss2;
                } else {
                    int size = lstItem.size();
                    SpannableString ss2 = new SpannableString(ss);
                    ss2.setSpan(clickableImage, len, len + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    for (int i = 0; i < size; i++) {
                        MedalItem medalItem = lstItem.get(i);
                        if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
                            Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel,
                                    MedalInfoMgr.getFansName(medalItem.medalName),
                                    medalItem.medalBgColor, medalItem.medalFrameColor,
                                    MedalInfoMgr.getInstance().getMedalWidthHeight(medalItem.medalType).height);
                            if (bitmap != null) {
                                Drawable drawable_fans = new BitmapDrawable(bitmap);
                                drawable_fans.setBounds(0, 0,
                                        bitmap.getWidth() != 0 ? bitmap.getWidth() : DeviceManager
                                                .dip2px(AppRuntime.getContext(),
                                                        15),
                                        bitmap.getHeight() != 0 ? bitmap
                                                .getHeight() : DeviceManager.dip2px(AppRuntime
                                                .getContext(), 15));
                                CenterIconImageSpan clickableImage_fans = new CenterIconImageSpan(drawable_fans);
                                ss2.setSpan(clickableImage_fans, len + i * 2 + 2, len + i * 2 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            // On this path every medal that is not a fans medal, type 5 included,
                            // gets the 18 dp business placeholder.
                            Drawable drawable_default = AppRuntime
                                    .getContext()
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.room_default_business_medal);
                            int px = DeviceManager.dip2px(AppRuntime.getContext(), 18);
                            drawable_default.setBounds(0, 0, px, px);
                            CenterIconImageSpan clickableImage_default = new CenterIconImageSpan(drawable_default);
                            ss2.setSpan(clickableImage_default, len + i * 2 + 2, len + i * 2 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                    // Passing len + 2 keeps the downloaded images aligned with the shifted
                    // placeholders.
                    setMedalImage(ss2, len + 2, lstItem);
                    return ss2;
                }
            } else {
                SpannableString ss2 = new SpannableString(ss);
                ss2.setSpan(clickableImage, len, len + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ss2;
            }
        } else {
            return setNonTopUserChatText(ss, user, len);
        }
    }

    /**
     * Id 12 with version 3 gives the medal_url string followed by "small_12.png?version=3". A new
     * version gives a new URL, so images cached by the loader under the old URL are not reused.
     */
    private String getIconUrl(int iconId, int verCode) {
        StringBuilder sb = new StringBuilder(AppRuntime.getContext().getString(R.string.medal_url));

        sb.append("small_").append(iconId).append(".png").append("?version=").append(verCode);

        return sb.toString();
    }

    /**
     * Options are built once per helper: memory and disk caching, no EXIF handling, no delay, and
     * RGB_565 bitmaps, which take two bytes per pixel and have no alpha channel.
     */
    private DisplayImageOptions getImageOptions() {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(0)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
        return mImageOptions;
    }
}
