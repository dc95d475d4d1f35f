/*
 * Feeds a RecyclerView with one melee score ranking (red team, blue team or wealth) for a room.
 * The constructor registers a callback on its own MeleeScoreManager and then requests the list
 * chosen by adapterType. When the callback delivers a list, that list replaces scoreList and every
 * row is redrawn. Position 0 becomes either an empty placeholder (view type 1) or a large
 * first-place header (type 2), and each later position a normal row (type 3). Binding fills these
 * from scoreList and tags each clickable view with its UserMeleeRankItem, which
 * MeleeScoreListHolder's click handler reads; destroy() detaches the callback.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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
import com.tencent.jungle.videohub.proto.nano.UserMeleeRankItem;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.score.MeleeScoreManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DeviceUtil;
import com.tencent.now.od.ui.widget.MeleeLevelIconView;
import com.tencent.now.od.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MeleeScoreListAdapter extends CommonScoreListAdapter<MeleeScoreListHolder> {

    /**
     * Rows in rank order: index 0 feeds the header and index i the row at adapter position i. The
     * callback replaces the list as a whole, and if it delivers null, the count and type methods
     * treat it as empty.
     */
    List<UserMeleeRankItem> scoreList = new ArrayList<>();

    /**
     * Each adapter owns its own manager instance, so only the requests made in updateData() come
     * back through listDataCome.
     */
    MeleeScoreManager dataSource = new MeleeScoreManager();

    /**
     * Chooses which list updateData() requests and which styling branches run for the empty view,
     * the header and the rows.
     */
    AdapterType adapterType;

    int roomID;

    RoomContext roomContext;

    /**
     * Whichever list arrives replaces scoreList without consulting the type argument, and
     * notifyDataSetChanged() rebinds every visible row, including the header.
     */
    MeleeScoreManager.MeleeScoreListDataCome listDataCome = new MeleeScoreManager.MeleeScoreListDataCome() {
        @Override
        public void onDataCome(List<UserMeleeRankItem> scoreList, MeleeScoreManager.MeleeScoreListType type) {
            MeleeScoreListAdapter.this.scoreList = scoreList;
            MeleeScoreListAdapter.this.notifyDataSetChanged();
        }
    };


    /**
     * The callback is registered before the first updateData(), so the reply to that first request
     * is not missed.
     */
    public MeleeScoreListAdapter(AdapterType type,int roomID, RoomContext roomContext) {
        this.adapterType = type;
        this.roomID = roomID;
        this.roomContext = roomContext;
        dataSource.addDataComeListener(listDataCome);
        updateData();
    }

    /**
     * Results come back only through listDataCome, not as a return value.
     */
    @Override
    public void updateData() {
        switch (adapterType) {
            case red:
                dataSource.getRedScoreList(roomID);
                break;
            case blue:
                dataSource.getBluesScoreList(roomID);
                break;
            case wealth:
                dataSource.getWealthScoreList(roomID);
                break;
        }
    }

    /**
     * Until this runs, the manager keeps a reference to this adapter through the anonymous
     * callback.
     */
    @Override
    public void destroy() {
        dataSource.removeDataComeListener(listDataCome);
    }

    @Override
    public boolean isEmpty() {
        // Null and size 0 both count as empty, which matches getFakeItemCount() and
        // getItemViewType(); those methods show the placeholder row in the same cases.
        return (scoreList == null || scoreList.size() == 0);
    }

    @Override
    public boolean isWealthScoreList() {
        return adapterType == AdapterType.wealth;
    }

    /**
     * The view type picks the layout: 1 is the empty placeholder, 2 the first-place header and 3 a
     * normal row. Any other type leaves v null. Inflation uses the application context from
     * AppRuntime rather than the parent's context.
     */
    @Override
    public MeleeScoreListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_melee_score_list_vertial_empty_view, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_game_score_list_item_header, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_game_score_list_item_normal, parent, false);
                break;
            default:
                break;
        }
        return new MeleeScoreListHolder(v, viewType, roomContext);
    }

    /**
     * Binding follows the same type decision as creation. The header and the normal rows store
     * their UserMeleeRankItem as the click view's tag, and the holder's click listener reads it to
     * open the user card for that item's uid.
     */
    @Override
    public void onBindViewHolder(MeleeScoreListHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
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

    /**
     * For red and blue, the main string goes through getColorSpan, so the first "100" in it gets
     * the highlight color. The wealth list shows its two strings unstyled.
     */
    private void drawEmptyView(MeleeScoreListHolder holder) {
        switch (adapterType) {
            case red:
                //noinspection ConstantConditions
                SpannableString mainText =
                        getColorSpan(
                                holder.emptyViews.mainTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_red_empty_main),
                                "100");
                holder.emptyViews.mainTextView.setText(mainText);
                holder.emptyViews.subTextView.setText(
                        holder.emptyViews.subTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_red_empty_sub));
                break;
            case blue:
                //noinspection ConstantConditions
                SpannableString mainText2 =
                        getColorSpan(
                                holder.emptyViews.mainTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_blue_empty_main),
                                "100");
                holder.emptyViews.mainTextView.setText(mainText2);
                holder.emptyViews.subTextView.setText(
                        holder.emptyViews.subTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_blue_empty_sub));
                break;
            case wealth:
                //noinspection ConstantConditions
                holder.emptyViews.mainTextView.setText(
                        holder.emptyViews.mainTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_wealth_empty_main));
                holder.emptyViews.subTextView.setText(
                        holder.emptyViews.subTextView.getContext().getString(R.string.biz_od_ui_melee_score_list_wealth_empty_sub));
                break;
        }
    }

    /**********************first view*****************************/

    private void drawFirstView(MeleeScoreListHolder holder) {
        //背景图
        getFirstBackGroundView(holder.firstPlaceViews.backGroundView);

        //名称/药丸
        getFirstNickView(holder.firstPlaceViews.nickName);

        //头像
        getFirstAvatarView(holder.firstPlaceViews.avatar);

        //分数和信息
        switch (adapterType) {
            // Red and blue headers share one path: the cap depends on the leader's state, the
            // score shows gift glamour with an info icon, and rankInfo shows how far the leader is
            // from the next goal.
            case red:
            case blue:
                //红蓝队 冠军/mvp
                getFirstBRCapView(holder);
                //红蓝队 信号值
                getBRFirstScoreView(holder.firstPlaceViews.score);
                //红蓝队 分数信息
                getFirstBRRankInfoView(holder.firstPlaceViews.rankInfo);
                break;
            // The wealth header only reveals the cap view and shows glamour. rankInfo, rankCap and
            // the MVP views are not touched on this path.
            case wealth:
                //红包榜的冠军
                holder.firstPlaceViews.wealthCap.setVisibility(View.VISIBLE);
                //红包榜 魅力值
                getFirstWealthyInfoView(holder.firstPlaceViews.score);
                break;
        }
    }

    /**
     * The leader's glamour is formatted into the wealth-count string, with the number enlarged and
     * colored by getFirstScoreSpan.
     */
    private void getFirstWealthyInfoView(TextView score) {
        //23***↓魅力
        Context context = score.getContext();
        //noinspection ConstantConditions
        SpannableString wealthyInfo = getFirstScoreSpan(context, scoreList.get(0).glamour, R.string.biz_od_ui_melee_glamour_score_list_wealth_count);
        score.setText(wealthyInfo);
    }

    /**
     * Reading scoreList.get(0) here is sound because getItemViewType only returns the header type
     * when the list is non-empty.
     */
    private void getFirstNickView(TextView nickName) {
        nickName.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_rank_name_bg);
        //noinspection ConstantConditions
        nickName.setText(scoreList.get(0).name);
    }

    private void getFirstBackGroundView(View backGroundView) {
        backGroundView.setBackgroundResource(R.drawable.biz_od_ui_melee_rank_header_bg);
    }

    /**
     * An MVP leader's avatar gets round padding 0 and every other state gets 3dp inside the round
     * background set below. The cast requires the header layout's avatar to be a RoundImageView.
     */
    private void getFirstAvatarView(ImageView avatar) {
        //noinspection ConstantConditions
        UserMeleeRankItem item = scoreList.get(0);

        FirstRBViewState state = getFirstRBViewState(item);
        if (state == FirstRBViewState.isMVP) {
            ((RoundImageView)avatar).setRoundPadding(0);
        } else {
            ((RoundImageView)avatar).setRoundPadding(DeviceUtil.dip2px(avatar.getContext(), 3));
        }
        avatar.setBackgroundResource(R.drawable.biz_od_ui_game_wealth_score_avatar_round_bkg);
        //noinspection ConstantConditions
        getAvatarView(avatar, item.avatar);
    }

    /**
     * The view's tag records the URL last requested. If the tag already holds the same non-empty
     * URL, the method returns at once, so rebinding an unchanged row does not restart the load. An
     * empty URL clears the tag and shows the default thumbnail. Otherwise the tag is set before
     * loading, with disk and memory caching on and the default image shown while loading, on
     * failure and for an empty URI.
     */
    private void getAvatarView(ImageView avatar, String webp) {
        Object tag = avatar.getTag();
        if (!TextUtils.isEmpty((String)tag) && TextUtils.equals((String)tag, webp)) {
            //相同的不用处理了
            return;
        }
        int defaultID = R.drawable.biz_od_ui_od_default_thumb_empty;
        if (TextUtils.isEmpty(webp)) {
            avatar.setTag(null);
            avatar.setImageResource(defaultID);
        } else {
            avatar.setTag(webp);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(
                    defaultID).showImageOnFail(defaultID).showImageOnLoading(defaultID);
            ImageLoader.getInstance().displayImage(webp, avatar, builder.build());
        }
    }

    /**
     * The leader's glamour goes into the gift-count string through getFirstScoreSpan. For example,
     * glamour 8090 makes its 4 digits large and colored and the rest small and black.
     */
    private void getBRFirstScoreView(TextView score) {
        //8090礼物值↓i
        Context context = score.getContext();
        //noinspection ConstantConditions
        SpannableString scoreSpan = getFirstScoreSpan(context, scoreList.get(0).glamour, R.string.biz_od_ui_melee_glamour_score_list_gift_count);
        score.setText(scoreSpan);

        //设置右侧的icon
        Drawable infoCapIcon = score.getContext().getResources().getDrawable(R.drawable.biz_od_ui_xindong_info);
        // setCompoundDrawables() draws the drawable at its own bounds, so they are set first: 3dp
        // to 17dp gives a 14dp square shifted 3dp right and 3dp down.
        infoCapIcon.setBounds(
                DeviceUtil.dip2px(score.getContext(), 3),
                DeviceUtil.dip2px(score.getContext(), 3),
                DeviceUtil.dip2px(score.getContext(), 17),
                DeviceUtil.dip2px(score.getContext(), 17)
        );
        score.setCompoundDrawables(null, null, infoCapIcon, null);
        // The tap opens the glamour explanation dialog through the top activity's fragment
        // manager. Each bind sets a new listener, replacing the previous one.
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗
                MeleeGlamourInfoDialog.newInstance()
                        .show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "glamour_info");
            }
        });
    }

    /**
     * Colors the first occurrence of keyWords, from indexOf(keyWords) for the keyword's length, so
     * the keyword must appear in infoContent. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right
     * after the keyword join the span.
     */
    @NonNull
    private static SpannableString getColorSpan(String infoContent, String keyWords) {
        SpannableString spans = new SpannableString(infoContent);
        int beginIndex = infoContent.indexOf(keyWords);
        spans.setSpan(new ForegroundColorSpan(0xff05d380), beginIndex, beginIndex + keyWords.length(),
                SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spans;
    }


    /**
     * Splits the formatted string at the length of the decimal score, on the rule that the string
     * resource starts with the number. For score 8090, keywordsLen is 4: characters 0 to 4 get
     * color 0xff05d380 at 18dp and the rest is black at 12dp. A minus sign counts toward the
     * length, so -5 gives 2.
     */
    @NonNull
    private static SpannableString getFirstScoreSpan(Context context, int score, int resId) {
        int keywordsLen = (String.valueOf(score)).length();
        String infoContent = context.getString(resId, score);
        SpannableString spans = new SpannableString(infoContent);

        spans.setSpan(new ForegroundColorSpan(0xff05d380), 0, keywordsLen,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new AbsoluteSizeSpan(18, true), 0, keywordsLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spans.setSpan(new ForegroundColorSpan(0xff000000), keywordsLen, spans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new AbsoluteSizeSpan(12, true), keywordsLen, spans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

    /**
     * This is the row version of getFirstScoreSpan: the whole string is black, the leading score
     * digits are 16dp and the rest is 12dp. The resource must again put the number first.
     */
    @NonNull
    private static SpannableString getNormalScoreSpan(Context context, int score, int resId) {
        int keywordsLen = (String.valueOf(score)).length();
        String infoContent = context.getString(resId, score);
        SpannableString spans = new SpannableString(infoContent);

        spans.setSpan(new ForegroundColorSpan(0xff000000), 0, spans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new AbsoluteSizeSpan(16, true), 0, keywordsLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new AbsoluteSizeSpan(12, true), keywordsLen, spans.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spans;
    }

    /**
     * All three cap views are hidden first because holders are recycled, and a cap shown for an
     * earlier leader would otherwise stay visible. Then only the caps for the current state are
     * shown; isNone and isNoneHasMVP share the default cap.
     */
    private void getFirstBRCapView(MeleeScoreListHolder holder) {
        ImageView rankCap = holder.firstPlaceViews.rankCap;
        MeleeLevelIconView rankLevel = holder.firstPlaceViews.rankLevel;
        ImageView mvpCap = holder.firstPlaceViews.mvpCap;
        clearBRCap(rankCap, mvpCap, rankLevel);

        FirstRBViewState state = getFirstRBViewState(scoreList.get(0));
        switch (state) {
            case isMVP:
                getMVPHeadCap(rankLevel, mvpCap);
                break;
            case isTeamTop:
                getTeamTopHeadCap(rankCap);
                break;
            case isNone:
            case isNoneHasMVP:
                getRBDefaultHeadCap(rankCap);
                break;
        }

    }

    /**
     * 清理战队和MVP 的图标
     *
     * @param rankCap
     * @param mvpCap
     * @param rankLevel
     */
    private void clearBRCap(
            ImageView rankCap, ImageView mvpCap, MeleeLevelIconView rankLevel) {
        rankCap.setVisibility(View.GONE);
        mvpCap.setVisibility(View.GONE);
        rankLevel.setVisibility(View.GONE);
    }

    /**
     * 获取红蓝队默认的头像框
     *
     * @param rankCap
     */
    private void getRBDefaultHeadCap(ImageView rankCap) {
        rankCap.setImageResource(R.drawable.biz_od_ui_game_score_wealth_cap_icon);
        rankCap.setVisibility(View.VISIBLE);
    }

    /**
     * 获取战队冠军图标
     *
     * @param rankCap
     */
    private void getTeamTopHeadCap(ImageView rankCap) {
        rankCap.setImageResource(R.drawable.biz_od_ui_meleebest_player_icon);
        rankCap.setVisibility(View.VISIBLE);
    }

    /**
     * 获取MVP上的等级
     *
     * @param rankLevel
     * @param mvpCap
     */
    private void getMVPHeadCap(MeleeLevelIconView rankLevel, ImageView mvpCap) {
        //noinspection ConstantConditions
        int level = scoreList.get(0).meleeLevel;
        // The cap image comes from the level's major part with minor 0. A result of 0 is treated
        // as no resource and leaves mvpCap's current image in place.
        int major = ODRankUtil.getMeleeMajor(level);
        int imageRes = ODRankUtil.getMeleeLvRes(rankLevel.getContext(), major, 0);
        if (imageRes != 0) {
            mvpCap.setImageResource(imageRes);
        }

        // The level view gets the full level, not just its major part.
        rankLevel.setLevel(level);
        mvpCap.setVisibility(View.VISIBLE);
        rankLevel.setVisibility(View.VISIBLE);
    }

    /**
     * The progress text under the header is chosen by the same state that picks the cap and the
     * avatar padding.
     */
    private void getFirstBRRankInfoView(TextView rankInfo) {
        //noinspection ConstantConditions
        UserMeleeRankItem item = scoreList.get(0);
        FirstRBViewState state = getFirstRBViewState(item);
        switch (state) {
            case isMVP:
                //最大等级用特殊的方式来展示
                if (item.meleeLevel == 1109) {
                    // Level 1109 gets a fixed tips string. Any other MVP level shows its major and
                    // minor parts from ODRankUtil and beforeNextLevelScore.
                    String tips = rankInfo.getContext()
                            .getString(R.string.biz_od_ui_melee_glamour_score_list_rank_max_level_tips);
                    rankInfo.setText(tips);
                } else {
                    String personRankInfo = rankInfo.getContext()
                            .getString(R.string.biz_od_ui_melee_glamour_score_list_rank_desc,
                                    ODRankUtil.getMeleeMajor(item.meleeLevel), ODRankUtil.getMeleeMinor(item.meleeLevel),
                                    item.beforeNextLevelScore);
                    rankInfo.setText(personRankInfo);
                }
                break;
            case isTeamTop:
                if (!hasMVP(item)) {
                    // With no MVP yet, the same fixed target of 100 is shown as for isNone.
                    rankInfo.setText(rankInfo.getContext()
                            .getString(R.string.biz_od_ui_melee_score_list_rank_get_mvp_desc, 100));
                    break;
                }
                // The team leader needs one more than the gap to pass the MVP. For example,
                // mvpGlamour 500 and glamour 420 give 81.
                int needMoreGlamour = item.mvpGlamour - item.glamour + 1;
                String teamTopRankInfo = rankInfo.getContext()
                        .getString(R.string.biz_od_ui_melee_score_list_rank_team_top_get_mvp_desc, needMoreGlamour);
                rankInfo.setText(teamTopRankInfo);
                break;
            case isNoneHasMVP:
                // The leader is neither MVP nor team top, so the target shown is one more than the
                // MVP's glamour, with the leader's own glamour not subtracted. For example, 500
                // gives 501.
                int moreGlamour = item.mvpGlamour + 1;
                String noneTopHasMVPRankInfo = rankInfo.getContext()
                        .getString(R.string.biz_od_ui_melee_score_list_rank_get_mvp_desc, moreGlamour);
                rankInfo.setText(noneTopHasMVPRankInfo);
                break;
            case isNone:
                // With no MVP at all, a fixed target of 100 is shown, the same number highlighted
                // in the red and blue empty views.
                int mveDefaultRank = 100;
                String noneInfo = rankInfo.getContext()
                        .getString(R.string.biz_od_ui_melee_score_list_rank_get_mvp_desc, mveDefaultRank);
                rankInfo.setText(noneInfo);
                break;
        }
    }

    /**
     * These are the header states for red and blue lists, derived from the leading item by
     * getFirstRBViewState.
     */
    enum FirstRBViewState {
        isMVP,
        isTeamTop,
        isNoneHasMVP,
        isNone,
    }

    /**
     * 得到单个item 状态
     *
     * @param item
     * @return
     */
    private static FirstRBViewState getFirstRBViewState(UserMeleeRankItem item) {
        //这种情况是 mvp  就是mvp
        if (item.isMvp == 1) {
            // The flags are checked in order, so an item with both isMvp and isTeamTop equal to 1
            // is isMVP. Only when neither flag is 1 does mvpGlamour decide between isNoneHasMVP
            // and isNone.
            return FirstRBViewState.isMVP;
            //这个是战队冠军 可能有 MVP的情况
        } else if (item.isTeamTop == 1) {
            return FirstRBViewState.isTeamTop;
            //这个是还没有达到战队冠军
        } else {
            if (hasMVP(item)) {
                return FirstRBViewState.isNoneHasMVP;
                //没有MVP的情况
            } else {
                return FirstRBViewState.isNone;
            }
        }

    }

    /**
     * 根据 MVP 魅力值 是否大于0 可以判断
     *
     * @param item
     * @return
     */
    private static boolean hasMVP(UserMeleeRankItem item) {
        // 通过 mvp魅力值 多少 来判断是否有MVP
        return (item.mvpGlamour > 0);
    }

    /**********************normal view*****************************/

    private void drawNormalView(MeleeScoreListHolder holder, int position) {
        //姓名
        getNormalNickView(holder.normalViews.nickName, position);

        //头像
        getNormalAvatarView(holder.normalViews.avatar, position);

        //数据项
        switch (adapterType) {
            // Rows branch like the header: red and blue rows may show a no-gift text and a dash
            // rank, while wealth rows always show glamour and a number.
            case red:
            case blue:
                getRBNormalDataView(holder, position);
                break;
            case wealth:
                getWealthNormalDataView(holder, position);
                break;
        }
    }

    //魅力值/排名
    private void getWealthNormalDataView(MeleeScoreListHolder holder, int position) {
        // Position 0 is the header, which is rank 1, so the rank shown is position + 1; for
        // example, position 2 shows 3.
        UserMeleeRankItem item = scoreList.get(position);
        TextView scoreTextView = holder.normalViews.score;
        TextView rankTextView = holder.normalViews.rank;

        scoreTextView.setText(scoreTextView.getContext().getString(
                R.string.biz_od_ui_melee_glamour_score_list_wealth_count, item.glamour));

        rankTextView.setText(String.valueOf(position + 1));
    }

    //魅力值/排名
    private void getRBNormalDataView(MeleeScoreListHolder holder, int position) {
        UserMeleeRankItem item = scoreList.get(position);
        TextView scoreTextView = holder.normalViews.score;
        TextView rankTextView = holder.normalViews.rank;

        // Rows with zero or negative glamour show the no-gift string in 12sp gray text and "-"
        // instead of a rank number.
        if (item.glamour > 0) {
            SpannableString scoreSpan = getNormalScoreSpan(scoreTextView.getContext(), item.glamour,
                    R.string.biz_od_ui_melee_glamour_score_list_gift_count);
            scoreTextView.setText(scoreSpan);
        } else {
            scoreTextView.setTextSize(12);
            scoreTextView.setTextColor(0xff777777);
            scoreTextView.setText(scoreTextView.getResources().getString(R.string.biz_od_ui_melee_glamour_score_list_no_gift));
        }

        rankTextView.setText(item.glamour > 0 ? String.valueOf((position + 1)) : "-");
    }

    private void getNormalNickView(TextView nickName, int position) {
        nickName.setText(scoreList.get(position).name);
    }

    private void getNormalAvatarView(ImageView avatar, int position) {
        getAvatarView(avatar,scoreList.get(position).avatar);
    }



    /**************************common logic*******************************/

    @Override
    public int getItemCount() {
        // The count never drops below 1, so a null or empty list still yields one placeholder row.
        return getFakeItemCount();
    }

    /**
     * Returns 1 for a null or empty list and otherwise the list size. For example, 0 items give 1
     * row (the empty view) and 5 items give 5 rows (the header plus four normal rows).
     */
    private int getFakeItemCount() {
        if (scoreList == null) {
            return 1;
        }
        int size = scoreList.size();
        if (size == 0) {
            return 1;
        } else {
            return size;
        }
    }

    /**
     * Position 0 is type 1 (empty) or type 2 (header) depending on whether there is data, and
     * every later position is type 3. onCreateViewHolder, MeleeScoreListHolder and
     * MeleeScoreListItemDecoration all switch on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position > 0) {
            return 3;
        } else {
            if (scoreList == null || scoreList.size() == 0) {
                return 1;
            } else {
                return 2;
            }
        }
    }



    /**
     * 表示是谁的排行榜
     */
    public enum AdapterType {
        red,
        blue,
        wealth
    }

}
