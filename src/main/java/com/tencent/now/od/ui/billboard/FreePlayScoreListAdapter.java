/*
 * Supplies one free-play score board to the shared score list UI, with the board chosen by
 * scoreType. Each adapter owns a FreePlayScoreManager, registers a callback on it, and requests
 * its board in the constructor. The callback replaces scoreList and refreshes the list. Position 0
 * shows either an empty-board prompt or an enlarged first-place row, and later positions show
 * ordinary rows. The rank shown for a row is its list position plus one. getMyWealthRank finds the
 * current user on the wealth board. destroy unregisters the callback.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.score.FreePlayScoreManager;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由玩法积分榜Adapter
 * scoreType: 1 女神榜, 2 男神榜, 3 土豪榜
 * viewType: 1 空视图, 2 第一名, 3 普通条目
 **/

public class FreePlayScoreListAdapter extends CommonScoreListAdapter<FreePlayScoreListHolder> {

  private final int scoreType;
  /**
   * Final and filled in place. Each data callback replaces its whole contents.
   */
  private final List<UserScoreItem> scoreList = new ArrayList<>();
  /**
   * Each adapter has its own manager, so the three boards fetch and update independently.
   */
  private final FreePlayScoreManager dataSource = new FreePlayScoreManager();
  private final FreePlayScoreManager.FreePlayScoreListDataCome listDataCome =
      new FreePlayScoreManager.FreePlayScoreListDataCome() {
        @Override
        public void onDataCome(List<UserScoreItem> list, int status) {
          scoreList.clear();
          // The incoming list is copied into this adapter's own list. The status argument is not
          // used.
          scoreList.addAll(list);
          notifyDataSetChanged();
        }
      };
  private final int roomID;
  private final RoomContext roomContext;

  public FreePlayScoreListAdapter(int type, int roomID, RoomContext roomContext) {
    this.scoreType = type;
    this.roomID = roomID;
    this.roomContext = roomContext;
    // The listener is registered before the first request is issued, so the request's reply has
    // somewhere to go.
    dataSource.addDataComeListener(listDataCome);
    updateData();
  }

  @Override
  public void updateData() {
    // A type outside 1 to 3 requests nothing. The list then stays empty and shows a single empty
    // row.
    switch (scoreType) {
      case 1:
        dataSource.getFemaleCharmScoreList(roomID);
        break;
      case 2:
        dataSource.getMaleCharmScoreList(roomID);
        break;
      case 3:
        dataSource.getWealthScoreList(roomID);
        break;
    }
  }

  @Override
  public void destroy() {
    // Unregisters this adapter's callback from its manager, so later data no longer reaches this
    // list.
    dataSource.removeDataComeListener(listDataCome);
  }

  @Override
  public boolean isEmpty() {
    return scoreList == null || scoreList.size() == 0;
  }

  @Override
  public boolean isWealthScoreList() {
    return scoreType == 3;
  }

  @Override
  public Point getMyWealthRank() {
    // Returns a Point with x as the 1-based rank and y as the wealth. For example, if the user is
    // the third item, the result is (3, wealth). It returns null on the other boards or when the
    // user is not in the list.
    long myUin = ODCore.getSelfUserId();
    if (isWealthScoreList()) {
      int rankIdx = 1;
      for (UserScoreItem item : scoreList) {
        if (item.uid == myUin) {
          return new Point(rankIdx, item.wealth);
        }
        rankIdx++;
      }
    }
    return null;
  }

  @Override
  public FreePlayScoreListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(AppRuntime.getContext())
            .inflate(R.layout.biz_od_ui_melee_score_list_vertial_empty_view, parent, false);
        break;
      case 2:
        view = LayoutInflater.from(AppRuntime.getContext())
            .inflate(R.layout.biz_od_ui_freeplay_game_score_list_item_header, parent, false);
        break;
      case 3:
        view = LayoutInflater.from(AppRuntime.getContext())
            .inflate(R.layout.biz_od_ui_game_score_list_item_normal, parent, false);
        break;
    }
    return new FreePlayScoreListHolder(view, viewType, roomContext);
  }

  @Override
  public void onBindViewHolder(FreePlayScoreListHolder holder, int position) {
    // Positions line up with list indexes: position 0 is item 0 in the header, and position n is
    // item n. Each row's clickView is tagged with its item for the holder's click handling.
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 1:
        drawEmptyView(holder);
        break;
      case 2:
        drawFirstView(holder);
        holder.firstPlaceViews.clickView.setTag(scoreList.get(0));
        break;
      case 3:
        drawNormalView(holder, position);
        holder.normalViews.clickView.setTag(scoreList.get(position));
        break;
    }
  }

  private void drawEmptyView(FreePlayScoreListHolder holder) {
    switch (scoreType) {
      case 1:
        // The sub text is set to empty on every board, so a recycled holder shows no leftover
        // text.
        holder.emptyViews.mainTextView.setText("人气排名第一可成为本轮女神");
        holder.emptyViews.subTextView.setText("");
        break;
      case 2:
        holder.emptyViews.mainTextView.setText("人气排名第一可成为本轮男神");
        holder.emptyViews.subTextView.setText("");
        break;
      case 3:
        holder.emptyViews.mainTextView.setText("贡献值排名第一可成为本轮土豪");
        holder.emptyViews.subTextView.setText("");
        break;
    }
  }

  private void drawFirstView(FreePlayScoreListHolder holder) {
    getFirstBackGroundView(holder.firstPlaceViews.backGroundView);
    getFirstNickView(holder.firstPlaceViews.nickName);
    getFirstAvatarView(holder.firstPlaceViews.avatar);
    switch (scoreType) {
      case 1:
      case 2:
        getBRFirstScoreView(holder.firstPlaceViews.score);
        break;
      case 3:
        // The wealth cap is made visible only on the wealth board, which shows wealth instead of
        // glamour.
        holder.firstPlaceViews.wealthCap.setVisibility(View.VISIBLE);
        getFirstWealthyInfoView(holder.firstPlaceViews.score);
        break;
    }
  }

  private void drawNormalView(FreePlayScoreListHolder holder, int position) {
    getNormalNickView(holder.normalViews.nickName, position);
    getNormalAvatarView(holder.normalViews.avatar, position);
    switch (scoreType) {
      case 1:
      case 2:
        getRBNormalDataView(holder, position);
        break;
      case 3:
        getWealthNormalDataView(holder, position);
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // For a list of three items, positions 0, 1 and 2 give types 2, 3 and 3. For an empty list,
    // getItemCount is 1 and position 0 gives 1.
    if (position > 0) {
      return 3;
    }

    if (scoreList == null || scoreList.size() == 0) {
      return 1;
    }

    return 2;
  }

  /**
   * Returns the list size. An empty list returns 1, so one empty-prompt row is still shown.
   */
  private int getFakeItemCount() {
    if (scoreList != null) {
      int size = scoreList.size();
      if (size != 0) {
        return size;
      }
    }
    return 1;
  }

  @Override
  public int getItemCount() {
    return getFakeItemCount();
  }

  private void getFirstWealthyInfoView(TextView scoreText) {
    SpannableString span = getFirstScoreSpan(scoreText.getContext(), scoreList.get(0).wealth,
        R.string.biz_od_ui_melee_glamour_score_list_wealth_count);
    scoreText.setText(span);
  }

  private void getFirstNickView(TextView textView) {
    textView.setText(scoreList.get(0).name);
  }

  private void getFirstBackGroundView(View view) {
    view.setBackgroundResource(R.drawable.biz_od_ui_melee_rank_header_bg);
  }

  private void getFirstAvatarView(ImageView imageView) {
    getAvatarView(imageView, scoreList.get(0).avatar);
  }

  private void getAvatarView(ImageView imageView, String avatarUrl) {
    // The image view's tag holds the URL last loaded into it. A reload is skipped only when the
    // tag is non-empty and equals the new URL. An empty URL clears the tag and shows the default
    // thumbnail.
    String tagUrl = (String) imageView.getTag();
    if (TextUtils.isEmpty(tagUrl) || !TextUtils.equals(tagUrl, avatarUrl)) {
      int resId = R.drawable.biz_od_ui_od_default_thumb_empty;
      if (TextUtils.isEmpty(avatarUrl)) {
        imageView.setTag(null);
        imageView.setImageResource(resId);
      } else {
        imageView.setTag(avatarUrl);
        // The default thumbnail is used while loading, on failure and for an empty URI. Images are
        // cached both in memory and on disk.
        DisplayImageOptions option =
            new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showImageOnLoading(resId).build();
        ImageLoader.getInstance().displayImage(avatarUrl, imageView, option);
      }
    }
  }

  private void getBRFirstScoreView(TextView textView) {
    SpannableString string = getFirstScoreSpan(textView.getContext(), scoreList.get(0).glamour,
        R.string.biz_od_ui_melee_glamour_score_list_gift_count);
    textView.setText(string);
  }

  private static SpannableString getColorSpan(String src, String dest) {
    SpannableString span = new SpannableString(src);
    int start = src.indexOf(dest);
    span.setSpan(new ForegroundColorSpan(0xFF05D380), start, start + dest.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    return span;
  }

  private static SpannableString getFirstScoreSpan(Context context, int score, int resId) {
    // headLen is the number of characters in the score, so 1234 gives 4. Those leading characters
    // are drawn green at 18dp, and the rest of the formatted text black at 12dp.
    int headLen = String.valueOf(score).length();
    String srcString = context.getString(resId, score);
    SpannableString span = new SpannableString(srcString);
    span.setSpan(new ForegroundColorSpan(0xFF05D380), 0, headLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(18, true), 0, headLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(0xFF000000), headLen, span.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(12, true), headLen, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  private static SpannableString getNormalScoreSpan(Context context, int score, int resId) {
    int headLen = String.valueOf(score).length();
    String srcString = context.getString(resId, score);
    SpannableString span = new SpannableString(srcString);
    // Normal rows are all black. The leading score digits are 16dp and the remaining text is 12dp.
    span.setSpan(new ForegroundColorSpan(0xFF000000), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(16, true), 0, headLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(12, true), headLen, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  private void getRBNormalDataView(FreePlayScoreListHolder holder, int position) {
    UserScoreItem item = scoreList.get(position);
    TextView textView = holder.normalViews.score;
    TextView rank = holder.normalViews.rank;
    // A glamour above zero shows the score and the rank position plus one, so position 3 shows
    // "4". Zero or less shows the no-gift text in grey and "-" as the rank.
    if (item.glamour > 0) {
      SpannableString string = getNormalScoreSpan(textView.getContext(),
          item.glamour, R.string.biz_od_ui_melee_glamour_score_list_gift_count);
      textView.setText(string);
    } else {
      textView.setTextSize(12);
      textView.setTextColor(0xFF777777);
      textView.setText(textView.getResources()
          .getString(R.string.biz_od_ui_melee_glamour_score_list_no_gift));
    }
    rank.setText(item.glamour > 0 ? String.valueOf(position + 1) : "-");
  }

  private void getWealthNormalDataView(FreePlayScoreListHolder holder, int position) {
    UserScoreItem item = scoreList.get(position);
    TextView score = holder.normalViews.score;
    TextView rank = holder.normalViews.rank;
    // Wealth rows always show the formatted wealth and the rank position plus one. There is no
    // special case for zero.
    score.setText(score.getContext().getString(
        R.string.biz_od_ui_melee_glamour_score_list_wealth_count, item.wealth));
    rank.setText(String.valueOf(position + 1));
  }

  private void getNormalNickView(TextView textView, int position) {
    textView.setText(scoreList.get(position).name);
  }

  private void getNormalAvatarView(ImageView imageView, int position) {
    getAvatarView(imageView, scoreList.get(position).avatar);
  }
}
