/*
 * Builds the row view holders for ODScoreListAdapter: VIEW_TYPE_HEADER gets the header layout and
 * any other type gets the normal layout, each set up once for the fixed list type. Both holders
 * store the bound ODUserScoreItem as the tag of their click view, and one shared listener reads
 * that tag to open the mini user dialog for the item's uid in the room context. Header rows show
 * avatar, name and score, plus, on glamour lists, a dating-rank cap, a level icon and a progress
 * text. Normal rows show the rank number, avatar, name and score. Static helpers colour and size
 * parts of the score and rank texts.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.score.ODUserScoreItem;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;
import com.tencent.now.od.ui.widget.DatingLevelIconView;

/**
 * 榜单中条目ViewHolder
 */
public class ODScoreViewHolderSupplier implements ODScoreListAdapter.ViewHolderSupplier {

  private final RoomContext mRoomContext;

  /**
   * One listener is shared by every holder. It does nothing when the view has no item tag yet or
   * when its context is not a FragmentActivity.
   */
  private View.OnClickListener mItemClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      ODUserScoreItem scoreItem = (ODUserScoreItem) v.getTag();
      if (scoreItem != null && v.getContext() instanceof FragmentActivity) {
        ODMiniUserDialogHandle.openMiniUserDialog(scoreItem.uid, mRoomContext);
      }
    }
  };

  private final long mRoomId;

  @ODScoreListAdapter.ScoreListType
  private final int mListType;

  public ODScoreViewHolderSupplier(@ODScoreListAdapter.ScoreListType int listType, long roomId,
                                   RoomContext roomContext) {
    mListType = listType;
    mRoomId = roomId;
    mRoomContext = roomContext;
  }

  @Override
  public ODScoreListAdapter.ViewHolder get(Context context, ViewGroup workView, int viewType) {
    // viewType comes from ODScoreListAdapter.getItemViewType, so only a leading row with a
    // positive score takes this branch.
    if (viewType == ODScoreListAdapter.VIEW_TYPE_HEADER) {
      View itemView = LayoutInflater.from(context)
              .inflate(R.layout.biz_od_ui_game_score_list_item_header, workView, false);
      ODScoreListHeaderViewHolder odScoreListHeaderViewHolder = new ODScoreListHeaderViewHolder(itemView, mListType);
      if (odScoreListHeaderViewHolder.mClickView != null) {
        odScoreListHeaderViewHolder.mClickView.setOnClickListener(mItemClickListener);
      }
      return odScoreListHeaderViewHolder;
    } else {
      View itemView = LayoutInflater.from(context).inflate(R.layout.biz_od_ui_game_score_list_item_normal, workView, false);

      ODScoreVerticalListViewHolder holder = new ODScoreVerticalListViewHolder(itemView, mListType);
      if (holder.mClickView != null) {
        holder.mClickView.setOnClickListener(mItemClickListener);
      }
      return holder;
    }

  }

  /**
   * Subclass constructors set mClickView. bindData must run through super so the item is stored as
   * the click view's tag before the shared listener can read it.
   */
  private static class ODScoreListBaseViewHolder extends ODScoreListAdapter.ViewHolder {

    View mClickView;

    public ODScoreListBaseViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindData(int position, ODUserScoreItem item) {
      if (mClickView != null) {
        mClickView.setTag(item);
      }
    }
  }

  private static class ODScoreListHeaderViewHolder extends ODScoreListBaseViewHolder {


    ImageView mAvatar;

    TextView mNickName;

    TextView mScore;

    TextView mRankInfo;

    ImageView mRankCap;

    DatingLevelIconView mRankLevel;

    View mWealthCap;

    int mListType;

    /**
     * The list type never changes for a holder, so the constructor sets which views are shown only
     * once. A wealth header hides the rank views and puts a coin icon to the right of the score,
     * and any other type shows them instead.
     */
    public ODScoreListHeaderViewHolder(View itemView, int listType) {
      super(itemView);
      mAvatar = itemView.findViewById(R.id.avatar);
      mNickName = itemView.findViewById(R.id.nickname);
      mScore = itemView.findViewById(R.id.score);
      mRankInfo = itemView.findViewById(R.id.tvRankInfo);
      mRankCap = itemView.findViewById(R.id.right_cap);
      mRankLevel = itemView.findViewById(R.id.right_rank_level);
      mWealthCap = itemView.findViewById(R.id.center_cap);
      mClickView = itemView.findViewById(R.id.avatarLayout);
      mListType = listType;
      if (mListType == ODScoreListAdapter.TYPE_WEALTH_LIST) {
        mRankInfo.setVisibility(View.GONE);
        mRankCap.setVisibility(View.GONE);
        mRankLevel.setVisibility(View.GONE);
        mScore.setVisibility(View.VISIBLE);
        mWealthCap.setVisibility(View.VISIBLE);
        Drawable coinDrawable = mScore.getResources().getDrawable(R.drawable.biz_od_ui_gif_bar_coin);
        // 补图标尺寸
        coinDrawable.setBounds(0, 0, coinDrawable.getIntrinsicWidth(), coinDrawable.getIntrinsicHeight());
        mScore.setCompoundDrawables(null, null, coinDrawable, null); // Right
        // The 4 dp gap is converted to pixels with the screen density. For example, density 3.0
        // gives 12 px between the score text and the coin.
        mScore.setCompoundDrawablePadding((int) (4 * mScore.getResources().getDisplayMetrics().density));
      } else {
        mRankInfo.setVisibility(View.VISIBLE);
        mRankCap.setVisibility(View.VISIBLE);
        mRankLevel.setVisibility(View.VISIBLE);
        mWealthCap.setVisibility(View.GONE);
        mScore.setCompoundDrawables(null, null, null, null); // Right
      }
    }

    @Override
    public void bindData(int position, ODUserScoreItem item) {
      super.bindData(position, item);

      // The avatar's tag holds the URL last requested for it. A recycled holder bound again to the
      // same non-empty URL skips reloading, and an empty tag or a changed URL triggers a new load.
      String oldPath = (String) mAvatar.getTag();
      if (TextUtils.isEmpty(oldPath) || !TextUtils.equals(oldPath, item.fullAvatar)) {
        // Gender 1 gets the male placeholder and any other value gets the female one. The same
        // icon is used while loading, on failure and for an empty URI.
        int defaultIcon
                = (item.gender == 1) ? R.drawable.biz_od_ui_default_thumb_male : R.drawable.biz_od_ui_default_thumb_female;
        if (TextUtils.isEmpty(item.fullAvatar)) {
          // Clearing the tag makes sure that a later bind with a real URL is not skipped by the
          // check above.
          mAvatar.setTag(null);
          mAvatar.setImageResource(defaultIcon);
        } else {
          mAvatar.setTag(item.fullAvatar);
          DisplayImageOptions options = new DisplayImageOptions.Builder()
                  .cacheOnDisk(true)
                  .cacheInMemory(true)
                  .showImageForEmptyUri(defaultIcon)
                  .showImageOnFail(defaultIcon)
                  .showImageOnLoading(defaultIcon).build();
          ImageLoader.getInstance().displayImage(item.fullAvatar, mAvatar, options);
        }
      }
      mNickName.setText(item.name);

      if (mListType == ODScoreListAdapter.TYPE_WEALTH_LIST) {
        mScore.setTextColor(0xFF12B7F5);
        mScore.setText(String.valueOf(item.wealth));
        mAvatar.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_score_avatar_round_bkg);
        mNickName.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_rank_name_bg);
      } else if (mListType == ODScoreListAdapter.TYPE_GLAMOUR_LIST) {
        // The header styling is used here: the leading number is blue at 18 dp and the rest is
        // black at 12 dp.
        mScore.setText(getGlamourSpan(mScore.getContext(), item.glamour, true));
        Drawable contribDrawable = mScore.getContext().getResources().getDrawable(R.drawable.biz_od_ui_xindong_info);
        // The bounds run from 3 dp to 17 dp on both axes, so the info icon is 14 dp square and
        // offset 3 dp from the text's drawable origin.
        contribDrawable.setBounds(DeviceManager.dip2px(mScore.getContext(), 3),
                DeviceManager.dip2px(mScore.getContext(), 3),
                DeviceManager.dip2px(mScore.getContext(), 17),
                DeviceManager.dip2px(mScore.getContext(), 17));
        mScore.setCompoundDrawables(null, null, contribDrawable, null); // Right

        // Tapping the score opens the info dialog on the top activity's fragment manager. A new
        // listener replaces the old one on every bind.
        mScore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ODXinDongInfoDialog discription = ODXinDongInfoDialog.newInstance();
            discription.show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "xindong_info");
          }
        });
        mAvatar.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_score_avatar_round_bkg);
        mNickName.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_rank_name_bg);
      }
      if (mListType == ODScoreListAdapter.TYPE_GLAMOUR_LIST) {
        // The rank cap and level icon appear only when the item has a dating rank and a cap
        // drawable was found, which means a non-zero resource id. Otherwise both are hidden.
        boolean hasDatingRank = ODRankUtil.hasDatingRank(item.getDatingRankMixedInfo());
        int rankCapDrawable = ODRankUtil.getDatingCapResId(itemView.getContext(), item.gender, item.getDatingRankMixedInfo());
        //rank icon begin
        if (hasDatingRank && rankCapDrawable != 0) {
          mRankCap.setVisibility(View.VISIBLE);
          mRankCap.setImageResource(rankCapDrawable);
          mRankLevel.setVisibility(View.VISIBLE);
          mRankLevel.setDatingRank(item.getDatingRankMixedInfo());
        } else {
          mRankCap.setVisibility(View.GONE);
          mRankLevel.setVisibility(View.GONE);
        }
        //rank icon end

        if (hasDatingRank) {
          //rank info with info
          // 1109: highest dating rank
          if (item.getDatingRankMixedInfo() == 1109) {
            mRankInfo.setText(mRankInfo.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_max_level_tips,
                    getRankGenderString(item.gender)));
          } else {
            // The text is built from the gender label, the major and minor rank and the gap to the
            // next level. The first occurrence of the gap's digits in that text is coloured. For
            // example, a gap of 250 turns the first "250" in the sentence blue.
            String rankInfo = mRankInfo.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_desc,
                    getRankGenderString(item.gender),
                    ODRankUtil.getDatingMajor(item.getDatingRankMixedInfo()),
                    ODRankUtil.getDatingMinor(item.getDatingRankMixedInfo()),
                    item.nextLevelGap);
            String numString = new Integer(item.nextLevelGap).toString();
            mRankInfo.setText(getColorSpan(rankInfo, numString));
          }
        } else {
          //rank info with no info
          String rankInfo = mRankInfo.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_get_cap_desc, getRankGenderString(item.gender), (item.nextLevelGap + item.glamour));
          // Without a rank, the number shown and highlighted is the total glamour needed, which is
          // gap plus current glamour. For example, glamour 30 and gap 70 give "100".
          String numString = new Integer(item.nextLevelGap + item.glamour).toString();
          mRankInfo.setText(getColorSpan(rankInfo, numString));
        }
      }
    }

    /**
     * Gender 2 maps to the goddess label, gender 1 to the god label, and any other value gives an
     * empty string in the formatted rank text.
     */
    private String getRankGenderString(int gender) {
      if (gender == 2) {
        return "女神";
      } else if (gender == 1) {
        return "男神";
      } else
        return "";
    }
  }

  /**
   * digt is the length of the number's decimal text. The first digt characters of the formatted
   * string are styled as the number, and the rest as the suffix. For example, with number 1234 and
   * digt 4, the header uses blue 18 dp then black 12 dp, and a normal row is all black with 16 dp
   * then 12 dp. Sizes are in dip because the second argument of AbsoluteSizeSpan is true.
   */
  private static SpannableString getGlamourSpan(Context context, int number, boolean isHeader) {
    int digt = String.valueOf(number).length();
    String showContent = context.getString(R.string.biz_od_ui_game_glamour_score_list_gift_count, number);
    SpannableString ss = new SpannableString(showContent);
    if (isHeader) {
      ss.setSpan(new ForegroundColorSpan(0xFF12B7F5), 0, digt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new AbsoluteSizeSpan(18, true), 0, digt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new ForegroundColorSpan(Color.BLACK), digt, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new AbsoluteSizeSpan(12, true), digt, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new AbsoluteSizeSpan(16, true), 0, digt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new AbsoluteSizeSpan(12, true), digt, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return ss;
  }

  /**
   * Colours the first occurrence of the given substring blue. SPAN_EXCLUSIVE_INCLUSIVE means that
   * text inserted right after the match also takes the colour.
   */
  public static SpannableString getColorSpan(String content, String color) {
    SpannableString spanString = new SpannableString(content);
    int startIndex = content.indexOf(color);
    int endIndex = startIndex + color.length();
    spanString.setSpan(new ForegroundColorSpan(0xFF12B7F5), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    return spanString;
  }

  /**
   * Holder for non-header rows. Its whole item view is the click target, unlike the header, where
   * only the avatar layout is.
   */
  private static class ODScoreVerticalListViewHolder extends ODScoreListBaseViewHolder {

    TextView mRankText;
    ImageView mRankImage;

    ImageView mAvatar;

    TextView mNickName;

    TextView mScore;

    int mListType;

    public ODScoreVerticalListViewHolder(View itemView, int listType) {
      super(itemView);
      mRankText = itemView.findViewById(R.id.tvRank);

      mAvatar = itemView.findViewById(R.id.avatar);
      mNickName = itemView.findViewById(R.id.nickname);
      mScore = itemView.findViewById(R.id.score);
      mClickView = itemView;
      mListType = listType;

      // Only wealth rows get the coin icon, set once here, and glamour rows keep the score without
      // a drawable.
      if (mListType == ODScoreListAdapter.TYPE_WEALTH_LIST) {
        Drawable coinDrawable = mScore.getResources().getDrawable(R.drawable.biz_od_ui_gif_bar_coin);
        // 补图标尺寸
        coinDrawable.setBounds(0, 0, coinDrawable.getIntrinsicWidth(), coinDrawable.getIntrinsicHeight());
        mScore.setCompoundDrawables(null, null, coinDrawable, null); // Right
        mScore.setCompoundDrawablePadding((int) (4 * mScore.getResources().getDisplayMetrics().density));
      }

    }

    @Override
    public void bindData(int position, ODUserScoreItem item) {
      super.bindData(position, item);

      // The rank is 1-based from the adapter position, so position 0 shows "1". When row 0 is a
      // header, normal rows still count it in their rank.
      int rank = position + 1;

      String oldPath = (String) mAvatar.getTag();
      if (TextUtils.isEmpty(oldPath) || !TextUtils.equals(oldPath, item.fullAvatar)) {
        int defaultIcon
                = (item.gender == 1) ? R.drawable.biz_od_ui_default_thumb_male : R.drawable.biz_od_ui_default_thumb_female;
        if (TextUtils.isEmpty(item.fullAvatar)) {
          mAvatar.setTag(null);
          mAvatar.setImageResource(defaultIcon);
        } else {
          mAvatar.setTag(item.fullAvatar);
          DisplayImageOptions options = new DisplayImageOptions.Builder()
                  .cacheOnDisk(true)
                  .cacheInMemory(true)
                  .showImageForEmptyUri(defaultIcon)
                  .showImageOnFail(defaultIcon)
                  .showImageOnLoading(defaultIcon).build();
          ImageLoader.getInstance().displayImage(item.fullAvatar, mAvatar, options);
        }
      }
      mNickName.setText(item.name);

      if (mListType == ODScoreListAdapter.TYPE_WEALTH_LIST) {
        String scoreStr = String.valueOf(item.wealth);
        mScore.setText(scoreStr);
        mRankText.setText(String.valueOf(rank));
      } else if (mListType == ODScoreListAdapter.TYPE_GLAMOUR_LIST) {
        // An item with glamour 0 or less shows the no-gift text in grey at 12 sp, and its rank is
        // shown as "-" instead of a number.
        if (item.glamour > 0) {
          mScore.setText(getGlamourSpan(mScore.getContext(), item.glamour, false));
        } else {
          String noGift = mScore.getResources().getString(R.string.biz_od_ui_game_glamour_score_list_no_gift);
          mScore.setTextSize(12);
          mScore.setTextColor(0xFF777777);
          mScore.setText(noGift);
        }
        mRankText.setText(item.glamour > 0 ? String.valueOf(rank) : "-");
      }
    }
  }

}
