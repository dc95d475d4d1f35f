/*
 * Renders one team's melee result into an off-screen bitmap. setData inflates a red or blue layout
 * for the given team, binds four player slots and fills each shown slot with avatar, MVP cap,
 * best-player badge, shortened name and popularity score. generateBitmap then measures, lays out
 * and captures that view. setData must run before generateBitmap, because mRootView is created
 * only there. Avatars are taken from the image loader's memory cache when possible, so the
 * captured picture can already show them.
 */
package com.tencent.now.od.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DeviceUtil;
import com.tencent.now.od.ui.widget.MeleeLevelIconView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import m.a.MeleeResult;

public class MeleeResultView2Pic
{
  /**
   * Number of player slots in the layout; the arrays below and initView assume exactly four.
   */
  private static final int MELEE_COUNT = 4;

  /**
   * MVP caps in ascending level order; fillContent maps mvpLevel 100 to the first entry and clamps
   * anything past the eleventh to the last one.
   */
  private static final int[] sMvpIconRes = new int[]{
          R.drawable.biz_od_ui_melee_cap_1,
          R.drawable.biz_od_ui_melee_cap_2,
          R.drawable.biz_od_ui_melee_cap_3,
          R.drawable.biz_od_ui_melee_cap_4,
          R.drawable.biz_od_ui_melee_cap_5,
          R.drawable.biz_od_ui_melee_cap_6,
          R.drawable.biz_od_ui_melee_cap_7,
          R.drawable.biz_od_ui_melee_cap_8,
          R.drawable.biz_od_ui_melee_cap_9,
          R.drawable.biz_od_ui_melee_cap_10,
          R.drawable.biz_od_ui_melee_cap_11
  };

  private onDataReadyListener mDataReadyListener;

  private View mMeleeGroup1;
  private View mMeleeGroup2;
  private ImageView mMeleeResultEmpty;

  private View mRootView;

  private View[] mMeleeItem = new View[MELEE_COUNT];
  private ImageView[] mMeleeHead = new ImageView[MELEE_COUNT];
  private ImageView[] mMeleeVip = new ImageView[MELEE_COUNT];
  private MeleeLevelIconView[] mMeleeLevel = new MeleeLevelIconView[MELEE_COUNT];

  private ImageView[] mMeleeBest = new ImageView[MELEE_COUNT];
  private TextView[] mMeleeName = new TextView[MELEE_COUNT];
  private TextView[] mMeleeScore = new TextView[MELEE_COUNT];

  /**
   * The default head image is shown for empty URLs, for failures and while loading, so a slot is
   * not captured blank; RGB_565 uses two bytes per pixel instead of four and has no alpha.
   */
  private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .showImageForEmptyUri(R.drawable.default_head_img)
          .showImageOnFail(R.drawable.default_head_img)
          .showImageOnLoading(R.drawable.default_head_img)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new SimpleBitmapDisplayer())
          .build();

  private Context mContext;

  public MeleeResultView2Pic(Context context) {
    mContext = context;
  }

  /**
   * Binds the views of the freshly inflated mRootView, so it must run after inflation; each
   * setData call inflates a new view and rebinds everything.
   */
  private void initView() {
    mMeleeGroup1 = mRootView.findViewById(R.id.melee_group1);
    mMeleeGroup2 = mRootView.findViewById(R.id.melee_group2);
    mMeleeResultEmpty = (ImageView) mRootView.findViewById(R.id.melee_result_empty);

    mMeleeItem[0] = mRootView.findViewById(R.id.melee_item1);
    mMeleeItem[1] = mRootView.findViewById(R.id.melee_item2);
    mMeleeItem[2] = mRootView.findViewById(R.id.melee_item3);
    mMeleeItem[3] = mRootView.findViewById(R.id.melee_item4);

    mMeleeHead[0] = (ImageView) mRootView.findViewById(R.id.melee_head1);
    mMeleeHead[1] = (ImageView) mRootView.findViewById(R.id.melee_head2);
    mMeleeHead[2] = (ImageView) mRootView.findViewById(R.id.melee_head3);
    mMeleeHead[3] = (ImageView) mRootView.findViewById(R.id.melee_head4);

    mMeleeVip[0] = (ImageView) mRootView.findViewById(R.id.melee_vip1);
    mMeleeVip[1] = (ImageView) mRootView.findViewById(R.id.melee_vip2);
    mMeleeVip[2] = (ImageView) mRootView.findViewById(R.id.melee_vip3);
    mMeleeVip[3] = (ImageView) mRootView.findViewById(R.id.melee_vip4);

    mMeleeLevel[0] = (MeleeLevelIconView) mRootView.findViewById(R.id.melee_level1);
    mMeleeLevel[1] = (MeleeLevelIconView) mRootView.findViewById(R.id.melee_level2);
    mMeleeLevel[2] = (MeleeLevelIconView) mRootView.findViewById(R.id.melee_level3);
    mMeleeLevel[3] = (MeleeLevelIconView) mRootView.findViewById(R.id.melee_level4);

    mMeleeBest[0] = (ImageView) mRootView.findViewById(R.id.melee_best1);
    mMeleeBest[1] = (ImageView) mRootView.findViewById(R.id.melee_best2);
    mMeleeBest[2] = (ImageView) mRootView.findViewById(R.id.melee_best3);
    mMeleeBest[3] = (ImageView) mRootView.findViewById(R.id.melee_best4);

    mMeleeName[0] = (TextView) mRootView.findViewById(R.id.melee_name1);
    mMeleeName[1] = (TextView) mRootView.findViewById(R.id.melee_name2);
    mMeleeName[2] = (TextView) mRootView.findViewById(R.id.melee_name3);
    mMeleeName[3] = (TextView) mRootView.findViewById(R.id.melee_name4);

    mMeleeScore[0] = (TextView) mRootView.findViewById(R.id.melee_value1);
    mMeleeScore[1] = (TextView) mRootView.findViewById(R.id.melee_value2);
    mMeleeScore[2] = (TextView) mRootView.findViewById(R.id.melee_value3);
    mMeleeScore[3] = (TextView) mRootView.findViewById(R.id.melee_value4);
  }

  /**
   * 根据所在队伍选择红蓝布局，并填充该队的结果
   *
   * @param data
   */
  public void setData(MeleeResult data, int teamIndex) {
    // The red layout is chosen when teamIndex is 0 and myTeam is 1, or when teamIndex is not 0 and
    // myTeam is not 1; otherwise blue. For example, teamIndex 1 with myTeam 1 gives blue.
    if (teamIndex == 0) {
      if (data.myTeam == 1) {
        mRootView =
                LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_melee_result_red, null, false);
      } else {
        mRootView =
                LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_melee_result_blue, null, false);
      }
    } else {
      if (data.myTeam == 1) {
        mRootView =
                LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_melee_result_blue, null, false);
      } else {
        mRootView =
                LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_melee_result_red, null, false);
      }
    }
    initView();
    fillContent(data, teamIndex);
  }

  /**
   * Fills all four slots with the user's own avatar, random caps and scores and a fixed name,
   * without reading data.
   */
  private void debugFillContent(MeleeResult data, int teamIndex) {
    if (teamIndex == 0) {
      for (int i = 0; i < MELEE_COUNT; i++) {
        mMeleeItem[i].setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
                .displayImage(ODKernel.getSelf().getAvatar(), mMeleeHead[i], mDisplayImageOptions);
        // 11 * Math.random() truncates to 0..10, always a valid index into the eleven caps.
        mMeleeVip[i].setImageResource(sMvpIconRes[(int) (11 * Math.random())]);
        mMeleeName[i].setText("胜多负少的");
        mMeleeScore[i].setText((int) (Math.random() * 1000000) + "人气值");
      }
      mMeleeGroup1.setVisibility(View.VISIBLE);
      mMeleeGroup2.setVisibility(View.VISIBLE);
    } else {
      for (int i = 0; i < MELEE_COUNT; i++) {
        mMeleeItem[i].setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
                .displayImage(ODKernel.getSelf().getAvatar(), mMeleeHead[i], mDisplayImageOptions);
        mMeleeBest[i].setImageResource(R.drawable.biz_od_ui_meleebest_player_icon);
        mMeleeName[i].setText("胜多负少的");
        mMeleeScore[i].setText((int) (Math.random() * 1000000) + "人气值");
      }
      mMeleeGroup1.setVisibility(View.VISIBLE);
      mMeleeGroup2.setVisibility(View.VISIBLE);
    }

  }

  /**
   * 填充一方的头像、名字与人气值
   *
   * @param data
   */
  private void fillContent(MeleeResult data, int teamIndex) {
    // Only teamIndex 0 or 1 fills anything; any other value leaves the inflated layout unfilled.
    if (teamIndex == 0) {
      // Slot i shows the i-th user. A user that queryUser does not return leaves its slot
      // untouched but still counts toward the group visibility below.
      for (int i = 0; i < data.teamOneUsers.length; i++) {
        int score = data.teamOneUsers[i].score;
        long uuid = data.teamOneUsers[i].uid;
        IODUser user = ODKernel.getUserMgr()
                .queryUser(uuid, false);
        if (user != null) {
          mMeleeItem[i].setVisibility(View.VISIBLE);
          // 下载头像
          loadHeadImage(user.getAvatar(), mMeleeHead[i]);
          //排行和mvp用户信息设定，mvpLevel 值从 100 开始，对应reouse 里的value 从1 开始，则需要 -1，不使用 -- 防止影响原始数值。
          if (uuid == data.mvpUid) {
            // Integer division drops the remainder: mvpLevel 250 gives 2 - 1 = 1, the second cap;
            // 1500 gives 14 and is clamped to the eleventh cap. Anything under 100 gives a
            // negative index and sets neither cap nor level.
            int index = data.mvpLevel / 100 - 1;
            if (index >= 0 && index < sMvpIconRes.length) {
              mMeleeVip[i].setImageResource(sMvpIconRes[index]);
              mMeleeLevel[i].setLevel(data.mvpLevel);
            } else if (index >= sMvpIconRes.length) {
              mMeleeVip[i].setImageResource(sMvpIconRes[sMvpIconRes.length - 1]);
              mMeleeLevel[i].setLevel(data.mvpLevel);
            }
          }
          if (uuid == data.bestUid) {
            mMeleeBest[i].setImageResource(R.drawable.biz_od_ui_meleebest_player_icon);
          }
          String name = user.getName();
          // Team one names longer than four characters keep their first three characters plus
          // "..."; "abcdef" becomes "abc...".
          if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 3) + "...";
          }
          mMeleeName[i].setText(name);
          mMeleeScore[i].setText(score + "人气值");
        }
      }
      // Visibility follows the user count: no users shows the empty image, one or two shows only
      // the first row, three or more shows both rows.
      if (data.teamOneUsers.length == 0) {
        mMeleeResultEmpty.setVisibility(View.VISIBLE);
      } else if (data.teamOneUsers.length <= 2) {
        mMeleeGroup1.setVisibility(View.VISIBLE);
      } else {
        mMeleeGroup1.setVisibility(View.VISIBLE);
        mMeleeGroup2.setVisibility(View.VISIBLE);
      }
    } else if (teamIndex == 1) {
      // Same slot filling as team one, except for the name cut below.
      for (int i = 0; i < data.teamTwoUsers.length; i++) {
        int score = data.teamTwoUsers[i].score;
        long uuid = data.teamTwoUsers[i].uid;
        IODUser user = ODKernel.getUserMgr()
                .queryUser(uuid, false);
        if (user != null) {
          mMeleeItem[i].setVisibility(View.VISIBLE);
          // 下载头像
          loadHeadImage(user.getAvatar(), mMeleeHead[i]);
          if (uuid == data.mvpUid) {
            int index = data.mvpLevel / 100 - 1;
            if (index >= 0 && index < sMvpIconRes.length) {
              mMeleeVip[i].setImageResource(sMvpIconRes[index]);
              mMeleeLevel[i].setLevel(data.mvpLevel);
            } else if (index >= sMvpIconRes.length) {
              mMeleeVip[i].setImageResource(sMvpIconRes[sMvpIconRes.length - 1]);
              mMeleeLevel[i].setLevel(data.mvpLevel);
            }
          }
          if (uuid == data.bestUid) {
            mMeleeBest[i].setImageResource(R.drawable.biz_od_ui_meleebest_player_icon);
          }

          String name = user.getName();
          // Team two names longer than four characters keep their first four characters plus
          // "..."; "abcdef" becomes "abcd...".
          if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
          }
          mMeleeName[i].setText(name);
          mMeleeScore[i].setText(score + "人气值");
        }
      }
      if (data.teamTwoUsers.length == 0) {
        mMeleeResultEmpty.setVisibility(View.VISIBLE);
      } else if (data.teamTwoUsers.length <= 2) {
        mMeleeGroup1.setVisibility(View.VISIBLE);
      } else {
        mMeleeGroup1.setVisibility(View.VISIBLE);
        mMeleeGroup2.setVisibility(View.VISIBLE);
      }

    }
  }


  /**
   * Collects team one uids and then team two uids in array order, keeping duplicates.
   */
  private List<Long> getUidList(MeleeResult data) {
    List<Long> list = new ArrayList<Long>();
    for (MeleeResult.MeleeUser item : data.teamOneUsers) {
      list.add(item.uid);
    }

    for (MeleeResult.MeleeUser item : data.teamTwoUsers) {
      list.add(item.uid);
    }

    return list;
  }

  /**
   * Width is forced to 214 dp. Height uses UNSPECIFIED mode, so the view takes its content height
   * and 276 dp is only a hint. The returned bitmap is mRootView's own drawing cache.
   */
  public Bitmap generateBitmap() {
    mRootView.setDrawingCacheEnabled(true);
    mRootView.measure(
            View.MeasureSpec.makeMeasureSpec(DeviceUtil.dip2px(mRootView.getContext(), 214), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(DeviceUtil.dip2px(mRootView.getContext(), 276),
                    View.MeasureSpec.UNSPECIFIED));
    // The view is never attached to a window, so it has no size until this manual measure and
    // layout; buildDrawingCache needs that size.
    mRootView.layout(0, 0, mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());

    // 创建对应大小的绘制缓存
    mRootView.buildDrawingCache();

    return mRootView.getDrawingCache();
  }

  /**
   * Any memory-cache key that starts with the URL counts as a match. The first hit that is not
   * recycled is set directly, so the picture is present when generateBitmap captures the view.
   */
  private void loadHeadImage(String url, final ImageView imageView) {
    Bitmap bmp = null;
    if (url != null && url.length() > 0) {
      // 先从内存缓存中查找以该地址开头的图片
      Collection<String> known = ImageLoader.getInstance()
              .getMemoryCache()
              .keys();
      if (known != null && known.size() > 0) {
        for (String name : known) {
          if (name.startsWith(url)) {
            bmp = ImageLoader.getInstance()
                    .getMemoryCache()
                    .get(name);
            if (bmp != null && !bmp.isRecycled()) {
              imageView.setImageBitmap(bmp);
              return;
            }
          }
        }
      }

    }
    // Otherwise, including for a null or empty url, the image goes through displayImage. That load
    // is asynchronous and may finish after the bitmap has already been generated.
    ImageLoader.getInstance().displayImage(url, imageView, mDisplayImageOptions);

  }

  interface onDataReadyListener {
    void onDataReady();
  }
}
