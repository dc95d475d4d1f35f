/*
 * Renders a system chat entry as one bold, white, shadowed line of text. It reuses a recycled row
 * only when the row's item-type tag matches this item. getView restyles the text view on every
 * call, because a reused row may have shown another message, and then fills it from the held
 * message. equals compares items by their message.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.room.ChatMessage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class SystemMessageItem extends ChatItem {

  /**
   * Must be set before getView runs, since getView reads its speaker and content without a null
   * check.
   */
  public ChatMessage message;
  public void setMessage(ChatMessage message) {
    this.message = message;
  }
  public ChatMessage getMessage() {
    return message;
  }

  public SystemMessageItem(RoomContext roomContext) {
    super(3, roomContext);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof SystemMessageItem) {
      SystemMessageItem i = (SystemMessageItem) obj;
      // Both messages must be non-null and equal, so two distinct items that both hold null are
      // unequal.
      if (i.message != null && this.message != null && i.message.equals(this.message)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public View getView(Context context, View convertView, ViewGroup parent) {
    // A row with no tag, or one tagged by another item class, is dropped and a fresh layout is
    // inflated and tagged.
    Integer id = convertView == null ? null : (Integer) convertView.getTag(R.id.tag_item_type);
    if (id == null || id != getType()) {
      convertView = null;
    }
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_system_msg, parent, false);
      convertView.setTag(R.id.tag_item_type, getType());
    }
    TextView systemMsg = (TextView) convertView.findViewById(R.id.text_system_notify);
    systemMsg.setTextColor(0xffffffff);
    systemMsg.setLineSpacing(0, 1.15f);
    systemMsg.setPadding(DeviceManager.dip2px(context , 10), DeviceManager.dip2px(context , 4), DeviceManager.dip2px(context , 10), DeviceManager.dip2px(context , 4));
    systemMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    systemMsg.setTypeface(null, Typeface.BOLD);
    systemMsg.setShadowLayer(1, 0, 0.5F, 0x80000000);
    // With speaker name "Bob" and content "hi" the text becomes "Bob:hi"; with an empty name only
    // "hi" is shown.
    String name = message.getSpeaker().getName();
    systemMsg.setText(LongWordBreaker.breakLongWord((TextUtils.isEmpty(name) ? message.getContent() : (name + ":" + message.getContent()))));
    return convertView;
  }
}
