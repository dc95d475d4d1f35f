/*
 * Renders a chat-effect hint row by showing the message's content in a single TextView. A recycled
 * view is kept only when its type tag matches this item; otherwise listitem_chat_effect_msg is
 * inflated and tagged.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class HintChatEffectItem extends ChatItem {

    public ChatMessage message;

    public void setMessage(ChatMessage message){
        this.message = message;
    }

    public ChatMessage getMessage(){
        return message;
    }

    public HintChatEffectItem(RoomContext mRoomContext) {
        super(9,mRoomContext);
    }

    @Override
    public View getView(Context context, View view, ViewGroup viewgroup) {
        if( view != null ){
            Integer type = (Integer)view.getTag(R.id.tag_item_type);

            // A view with no tag or one tagged for another type is dropped, so the lookup below
            // finds msg_content_tw in the right layout.
            if(type == null || type != getType()){
                view = null;
            }
        }

        if( view == null ){
            view = LayoutInflater.from(context).inflate(
                    R.layout.listitem_chat_effect_msg, viewgroup, false);
            view.setTag(R.id.tag_item_type, getType());
        }

        TextView mMsgContentTextview = (TextView) view.findViewById(R.id.msg_content_tw);
        // The row shows plain content with no name prefix or icons, replacing whatever a recycled
        // view showed.
        mMsgContentTextview.setText(message.getContent());

        return view;
    }

}
