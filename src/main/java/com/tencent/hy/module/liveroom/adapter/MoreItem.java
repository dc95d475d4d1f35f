/*
 * Shows a "more" button row in the chat list and forwards its clicks to a MoreAction callback.
 * getView reuses a recycled row only when its type tag matches, and it re-binds the listener each
 * time.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 更多按钮
 *
 */
public class MoreItem extends ChatItem
{
    /**
     * May be null; clicks are ignored until setAction is called.
     */
    private MoreAction mAction;
    
    /**
     * Reads mAction at click time, so an action set after binding still takes effect.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (null != mAction)
            {
                mAction.onMore();
            }
        }
        
    };
    
    public MoreItem(RoomContext roomContext)
    {
        super(2,roomContext);
    }
    
    public void setAction(MoreAction action)
    {
        mAction = action;
    }
    
    /**
     * Inflates chat_msg_more unless the recycled view carries this item's type tag.
     */
    public View getView(Context context, View convertView, ViewGroup parent)
    {
        if (convertView != null) {
            Integer type = (Integer) convertView.getTag(R.id.tag_item_type);
            if (type == null || type != getType()) {
                convertView = null;
            }
        }
        
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_msg_more, parent, false);
            int type = getType();
            convertView.setTag(R.id.tag_item_type, type);
        }
        
        Button more = (Button) convertView.findViewById(R.id.more_btn);
        // Set again on every bind because a reused button may still carry another MoreItem's
        // listener.
        more.setOnClickListener(mListener);
        return convertView;
    }
    
    public interface MoreAction
    {
        public void onMore();
    }
}
