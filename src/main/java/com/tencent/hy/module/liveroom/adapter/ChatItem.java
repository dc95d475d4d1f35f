/*
 * Builds the shared parts of chat list rows: each subclass makes its row view in getView, and the
 * helpers here put icon spans in front of a speaker's text and link avatar and name taps to the
 * mini user dialog. The icon spans are the extension icon, the rank badge and the medals, all
 * drawn through a ChatItemHelper bound to the room context. An item starts with needModify set,
 * and getViewEx calls getView and then clears it. So addFrontIcon stores the position in mCacheId
 * on the first render and reuses that stored value on later renders.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.userinfomation.miniusercrad.CommonMiniUserDialogHandle;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ChatItem {
    /**
     * Row kinds kept in mType and returned by getType; the values 0 through 10 are distinct.
     */
    public static final int TYPE_SEPERATE_LINE = 0;
    public static final int TYPE_CHAT_MESSAGE = 1;
    public static final int TYPE_MORE = 2;
    public static final int TYPE_SYS_NOTIFICATION = 3;
    public static final int TYPE_USER_ENTER_NOTIFICATION = 4;
    public static final int TYPE_FREE_GIFT_MESSAGE = 5;
    public static final int TYPE_PAY_GIFT_MESSAGE = 6;
    public static final int TYPE_USER_FOLLOW_NOTIFICATION =7;
    public static final int TYPE_FLEXIBLE_CHAT_MESSAGE = 8;
    public static final int TYPE_CHAT_EFFECT_MESSAGE = 9;
    public static final int TYPE_USER_SEND_FREE_GIFT = 10;

    /**
     * Two spaces make one icon slot: ChatItemHelper sets each image span on the first character of
     * a block, so every icon uses two characters of the text.
     */
    public static final String FRONT_ICON_BLOCK = "  ";
    public static final String NO_FRONT_ICON_BLOCK = "";
    /**
     * Position stored on the first render while needModify is true, and reused afterward;
     * addFrontIcon passes it to setTopUserChatText as the badge drawable resource id.
     */
    public int mCacheId;
    public RoomContext mRoomContext;
    protected ChatItemHelper mHelper;


    public enum Flag {
        unknow_flag,
        privilege_message_normal_flag,//随机特权消息
        privilege_message_checked_flag,//即将放烟花的特权消息
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Types {
    }

    @Types
    int mType;
    private ChatItem.Flag mFlag = ChatItem.Flag.unknow_flag;
    /**
     * True from construction until the first getViewEx; while true, addFrontIcon records the
     * caller's pos, and afterward it uses the stored one.
     */
    public boolean needModify = false;

    /**
     * Each item gets its own helper bound to the same room context, and needModify starts true so
     * the first render stores its position.
     */
    public ChatItem(@Types int type, RoomContext roomContext) {
        mType = type;
        mRoomContext = roomContext;
        mHelper = new ChatItemHelper(mRoomContext);
        needModify = true;
    }

    public int getType() {
        return mType;
    }

    public void setFlag(Flag flag){
        mFlag = flag;
    }

    public Flag getFlag(){
        return mFlag;
    }

    /**
     * This base version only marks the item as checked and returns no event.
     */
    public PrivilegeEvent getPrivilegeNotify(){
        setFlag(Flag.privilege_message_checked_flag);
        return null;
    }

    public abstract View getView(Context context, View convertView, ViewGroup parent);

    /**
     * Going through here clears needModify after the first build, so later addFrontIcon calls use
     * mCacheId instead of the pos they are given.
     */
    public View getViewEx(Context context, View convertView, ViewGroup parent) {
        View view = getView(context, convertView, parent);
        needModify = false;
        return view;
    }

    /**
     * Builds the placeholder prefix: one block per medal, plus one more for a non-zero pos unless
     * a type 5 medal is present, because that case drops the badge. Example: two ordinary medals
     * and a non-zero pos give three blocks, six spaces; no medals and pos 0 give an empty string.
     */
    protected String getFrontIconBlock(RoomUser roomUser, int pos) {
        if (roomUser == null)
            return NO_FRONT_ICON_BLOCK;
        if (AppConfig.isNewsPlugin()) {
            return NO_FRONT_ICON_BLOCK;
        }
        boolean hasMedalwithHonorMedal = false;
        if (roomUser.getMedalInfo() != null && roomUser.getMedalInfo().medalItemList != null
                && roomUser.getMedalInfo().medalItemList.size() > 0 ) {
            StringBuilder sb = new StringBuilder();
            for(MedalItem medalItem : roomUser.getMedalInfo().medalItemList){
                if(medalItem.medalType == 5){
                    hasMedalwithHonorMedal = true;
                }
                sb.append(FRONT_ICON_BLOCK);
            }
            if(pos != 0 && !hasMedalwithHonorMedal){
                sb.append(FRONT_ICON_BLOCK);
            }
            return sb.toString();
        } else if (pos == 0)
            return NO_FRONT_ICON_BLOCK;
        else
            return FRONT_ICON_BLOCK;
    }

    /**
     * With pos 0 a block is needed only when the user has at least one medal; any non-zero pos
     * needs one whatever the medals.
     */
    protected boolean needFrontIconBlock(RoomUser roomUser, int pos) {
        if (roomUser == null)
            return false;
        if (pos == 0)
            return (roomUser.getMedalInfo() != null && roomUser.getMedalInfo().medalItemList != null
                    && roomUser.getMedalInfo().medalItemList.size() > 0);
        else
            return true;
    }

    /**
     * Changes the content view's text in place through the helper; the news plugin build returns
     * before touching it.
     */
    protected void addFrontIcon(final RoomUser user, TextView contentView, SpannableString tmpStr, int pos) {
        if (contentView == null || user == null || tmpStr == null)
            return;
        if(AppConfig.isNewsPlugin()){
            return;
        }

        // With nothing else to draw, only the extension icon is tried.
        if (!needFrontIconBlock(user, pos)) {
            mHelper.setExtChatText(contentView, user, 0);
            return;
        }
        // The first render keeps the caller's pos; later renders ignore the argument and restore
        // the stored value.
        if (needModify)
            mCacheId = pos;
        else
            pos = mCacheId;

        boolean hasHonorMedal = false;
        if( user.getMedalInfo() != null && user.getMedalInfo().medalItemList != null){
            for(MedalItem medalItem : user.getMedalInfo().medalItemList){
                if(medalItem.medalType == 5){
                    hasHonorMedal = true;
                }
            }
        }
        // Any type 5 medal sends the row down the non-top path, which draws type 5 with the honor
        // drawable and leaves out the rank badge.
        if(hasHonorMedal){
            mHelper.setNonTopUserChatText(contentView, user, 0);
            return;
        }

        // A non-zero position is handed over as the badge drawable resource id.
        if (pos == 0)
            mHelper.setNonTopUserChatText(contentView, user, 0);
        else
            mHelper.setTopUserChatText(contentView, user, 0, mCacheId);
    }

    /**
     * A tap on the avatar opens this user's mini dialog in the room; the view then gets levelSmall
     * as its data.
     */
    protected void addHeadImage(final RoomUser user, ColorfulAvatarView headIv, String levelSmall) {
        if (headIv == null || user == null) {
            return;
        }

        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMiniUserDialogHandle.openMiniUserDialogInCommon(user.getUin(), user.getClientType(),
                        mRoomContext);
            }
        });

        mHelper.setHeadImage(headIv, levelSmall);
    }

    /**
     * Link-colored clickable span with no underline that opens the speaker's mini dialog.
     */
    public static class NoLineClickSpan extends ClickableSpan {
        String mText;
        RoomContext mRoomContext;
        ChatMessage message;

        public NoLineClickSpan(ChatMessage message, RoomContext roomContext, String str) {
            super();
            mText = str;
            this.message = message;
            this.mRoomContext = roomContext;
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        /**
         * Does nothing when the top activity asks for landscape orientation or the speaker uin is
         * 0.
         */
        public void onClick(View textView) {
            if (AppRuntime.getActivityMgr().getTopActivity() != null) {
            	if(AppRuntime.getActivityMgr().getTopActivity().getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            		return;
            	}
			}
            if( message.getSpeaker().getUin() != 0){
                Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                // instanceof is false for a null top activity, so then no dialog opens.
                if(activity instanceof Activity){
                            // Hides the soft keyboard of the focused view before the dialog
                            // appears.
                            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                            if(inputMethodManager != null && activity.getCurrentFocus() != null ) {
                                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                            // Returns if a fragment tagged mini_user_info_dialog already exists,
                            // so repeated taps do not open a second dialog.
                            Fragment fragment = activity.getFragmentManager().findFragmentByTag("mini_user_info_dialog");
                            if(fragment != null){
                                return;
                            }


                    CommonMiniUserDialogHandle.openMiniUserDialogInCommon(message.getSpeaker().getUin(),
                            message.getSpeaker().getClientType(),
                            mRoomContext);
                }

			}

        }
    }
}
