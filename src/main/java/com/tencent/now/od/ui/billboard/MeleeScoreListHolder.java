/*
 * Holds the views of one score list row, looked up by the view-type numbers the adapter uses: 1 is
 * the empty placeholder, 2 the first-place header and 3 a normal row. Only the group for the given
 * type is built, and the other groups stay null in that holder. The header's avatar layout and the
 * whole normal row share one click listener. That listener reads the UserMeleeRankItem the adapter
 * stored as the view's tag and opens the mini user card for its uid in this holder's room context.
 */
package com.tencent.now.od.ui.billboard;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.UserMeleeRankItem;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;
import com.tencent.now.od.ui.widget.MeleeLevelIconView;

public class MeleeScoreListHolder extends CommonScoreListHolder {

    /**
     * Passed to the mini user card when a row is tapped.
     */
    private final RoomContext roomContext;

    /**
     * At most one of these three groups is non-null, the one matching the constructor's type; a
     * type outside 1 to 3 leaves all three null.
     */
    NormalViews normalViews;
    FirstPlaceViews firstPlaceViews;
    EmptyViews emptyViews;

    public MeleeScoreListHolder(View itemView, int type,
                                RoomContext roomContext) {
        super(itemView);
        this.roomContext = roomContext;
        switch (type) {
            case 1:
                TextView mainTextView = (TextView)itemView.findViewById(R.id.text);
                TextView subTextView = (TextView)itemView.findViewById(R.id.subText);
                emptyViews = new EmptyViews(mainTextView,subTextView);
                break;
            case 2:
                View backGroundView = itemView.findViewById(R.id.background_pic);
                ImageView avatar = (ImageView)itemView.findViewById(R.id.avatar);
                TextView nickName = (TextView)itemView.findViewById(R.id.nickname);
                TextView score = (TextView)itemView.findViewById(R.id.score);
                TextView rankInfo = (TextView)itemView.findViewById(R.id.tvRankInfo);
                View wealthCap = itemView.findViewById(R.id.center_cap);
                ImageView rankCap = (ImageView)itemView.findViewById(R.id.center_cap);
                MeleeLevelIconView rankLevel = (MeleeLevelIconView)itemView.findViewById(R.id.special_cap_rank_level);
                ImageView mvpCap = (ImageView)itemView.findViewById(R.id.special_cap);
                // The header's click target is the avatar layout, so only taps there open the user
                // card.
                View clickView = itemView.findViewById(R.id.avatarLayout);
                firstPlaceViews = new FirstPlaceViews(backGroundView,avatar,nickName,score,rankInfo,wealthCap,rankCap,rankLevel,mvpCap,clickView);
                firstPlaceViews.clickView.setOnClickListener(itemClickListener);
                break;
            case 3:
                TextView rank = (TextView)itemView.findViewById(R.id.tvRank);
                ImageView normalAvatar = (ImageView)itemView.findViewById(R.id.avatar);
                TextView normalNickName = (TextView)itemView.findViewById(R.id.nickname);
                TextView normalScore = (TextView)itemView.findViewById(R.id.score);
                // For normal rows the whole item view is the click target and carries the item
                // tag.
                normalViews = new NormalViews(rank,normalAvatar,normalNickName,normalScore,itemView);
                normalViews.clickView.setOnClickListener(itemClickListener);
                break;
        }
    }

    public class EmptyViews{
        public TextView subTextView;
        public TextView mainTextView;

        public EmptyViews(TextView mainTextView,TextView subTextView) {
            this.mainTextView = mainTextView;
            this.subTextView = subTextView;
        }
    }

    public class FirstPlaceViews{
        public  View backGroundView;
        public  ImageView avatar;
        public TextView nickName;
        public TextView score;
        public TextView rankInfo;
        public View wealthCap;
        public ImageView rankCap;
        public MeleeLevelIconView rankLevel;
        public ImageView mvpCap;
        public View clickView;

        public FirstPlaceViews(View backGroundView, ImageView avatar, TextView nickName, TextView score, TextView rankInfo, View wealthCap,
                               ImageView rankCap, MeleeLevelIconView rankLevel, ImageView mvpCap, View clickView) {
            this.backGroundView = backGroundView;
            this.avatar = avatar;
            this.nickName = nickName;
            this.score = score;
            this.rankInfo = rankInfo;
            this.wealthCap = wealthCap;
            this.rankCap = rankCap;
            this.rankLevel = rankLevel;
            this.mvpCap = mvpCap;
            this.clickView = clickView;
        }
    }

    public class NormalViews{
        public TextView rank;
        public  ImageView avatar;
        public TextView nickName;
        public TextView score;
        public View clickView;

        public NormalViews(TextView rank, ImageView avatar, TextView nickName, TextView score, View clickView) {
            this.rank = rank;
            this.avatar = avatar;
            this.nickName = nickName;
            this.score = score;
            this.clickView = clickView;
        }
    }

    /**
     * Instance initializers run right after super(itemView), so this listener already exists when
     * the constructor body attaches it. A tap is ignored if the view has no item tag yet or its
     * context is not a FragmentActivity.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            UserMeleeRankItem item = (UserMeleeRankItem)v.getTag();
            if (item != null && v.getContext() instanceof FragmentActivity) {
                ODMiniUserDialogHandle.openMiniUserDialog(item.uid, roomContext);
            }
        }
    };
}
