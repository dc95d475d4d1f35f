/*
 * Renders a free-gift chat row. The row shows the sender's name, cut to the message's name width
 * and preceded by the superclass's icon block, then a gift phrase and the count from getGiftNum.
 * getView keeps a recycled view only when its type tag matches, refreshes the inherited mCacheId
 * while needModify is set, and hands the name prefix to addFrontIcon.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class FreeGiftMessageItem extends ChatItem
{
    public ChatMessage message;

    public FreeGiftMessageItem(RoomContext mRoomContext)
    {
        super(5, mRoomContext);
    }

    public void setMessage(ChatMessage message)
    {
        this.message = message;
    }

    public ChatMessage getMessage()
    {
        return message;
    }

    /**
     * Equal only when both items hold non-null, equal messages; an item without a message matches
     * nothing but itself.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (this == o)
        {
            return true;
        }
        if (o instanceof FreeGiftMessageItem)
        {
            FreeGiftMessageItem item = (FreeGiftMessageItem) o;
            return item.message != null && this.message != null && item.message.equals(this.message);
        }
        return false;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent)
    {

        if (convertView != null)
        {
            Integer type = (Integer) convertView.getTag(R.id.tag_item_type);
            if (type == null || type != getType())
            {
                convertView = null;
            }
        }

        // needModify becomes true whenever a view is inflated, and no branch resets a true value,
        // so mCacheId is looked up again on later calls.
        if (convertView == null || needModify)
        {
            needModify = true;
        } else
        {
            needModify = false;
        }

        // A view is inflated only when none can be reused; content is filled in on every call.
        if (convertView == null)
        {
            LogUtil.e("FreeGiftMessageItem", "convertView = null, need get new");
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_freegift_item, parent, false);
            convertView.setTag(R.id.tag_item_type, getType());
        }

        if (message != null)
        {

                CharSequence userName = message.getSpeaker().getName();
                int nicknameLen = message.getNameWidth();
                // The raw name is used without trimming or word breaking; with width 4, "abcdef"
                // becomes "abc...".
                if (userName.length() > nicknameLen)
                {
                    userName = userName.subSequence(0, nicknameLen - 1) + "...";
                }

                if (needModify)
                {
                    mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
                }
                StringBuffer sb = new StringBuffer(getFrontIconBlock(message.getSpeaker(), mCacheId));
                sb.append(userName);
                // ss is taken before the gift text is added, so it holds only the icon block and
                // the name, while the TextView shows the full string built on the next line.
                SpannableString ss = new SpannableString(sb);

                sb = sb.append(" 送给主播 玫瑰x").append(message.getGiftNum());

                TextView mMsgUserNameTextview = (TextView) convertView.findViewById(R.id.msg_name_tw);
                mMsgUserNameTextview.setText(sb);
                //添加工会头衔
                addFrontIcon(message.getSpeaker(), mMsgUserNameTextview, ss, mCacheId);
        }

        return convertView;
    }
}
