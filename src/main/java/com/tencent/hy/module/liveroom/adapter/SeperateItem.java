/*
 * Shows a separator row whose text is the remark string. A recycled view is reused only when its
 * type tag matches; otherwise chat_seperate_item is inflated.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 分隔item
 *
 */
public class SeperateItem extends ChatItem {

    /**
     * Text shown in the separator; it may be null, which leaves the row empty.
     */
    private String mRemark;

    /**
     * Passes 0 to the ChatItem constructor alongside the room context.
     */
    public SeperateItem(RoomContext roomContext)
    {
        super(0,roomContext);
    }
    
    public String getRemark() {
        return mRemark;
    }
    
    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }
    
    /**
     * Reuses the recycled view only when its tag_item_type tag equals this item's type, then binds
     * the remark.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_seperate_item, parent, false);
            int type = getType();
            convertView.setTag(R.id.tag_item_type, type);
        }
        TextView num = (TextView) convertView.findViewById(R.id.seperate_remark_tw);
        // A null remark is treated by TextView as empty text, so any stale text is cleared.
        num.setText(getRemark());
        
        return convertView;
    }

}
