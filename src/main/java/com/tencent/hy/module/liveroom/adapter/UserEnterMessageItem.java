/*
 * Builds the chat row announcing that a user entered the room: a front-icon block, a tappable
 * tinted name and a fixed Chinese suffix. setMessage marks the item as changed, so the next
 * getView fetches mCacheId from mHelper for the speaker's uin; otherwise the cached value is
 * reused. A recycled row is accepted only when its item-type tag matches getType(). Styling is
 * reapplied on each call because the row may have shown another item.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.room.ChatMessage;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class UserEnterMessageItem extends ChatItem {

  public ChatMessage message;

  /**
   * Setting needModify here makes getView look up the speaker's top resource again instead of
   * keeping the id cached for an earlier message.
   */
  public void setMessage(ChatMessage message) {
    needModify = true;
    this.message = message;
  }

  public ChatMessage getMessage() {
    return message;
  }

  public UserEnterMessageItem(RoomContext roomContext) {
    super(4, roomContext);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof UserEnterMessageItem) {
      UserEnterMessageItem i = (UserEnterMessageItem) obj;
      if (i.message != null && this.message != null && i.message.equals(this.message)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public View getView(Context context, View convertView, ViewGroup parent) {
    Integer id = convertView == null ? null : (Integer) convertView.getTag(R.id.tag_item_type);
    if (id == null || id != getType()) {
      convertView = null;
    }
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_user_enter_room_msg, parent, false);
      convertView.setTag(R.id.tag_item_type, getType());
    }
    TextView msgContentTw = (TextView) convertView.findViewById(R.id.msg_content_tw);
    msgContentTw.setTextColor(0xffffffff);
    msgContentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    msgContentTw.setTypeface(null, Typeface.BOLD);
    msgContentTw.setShadowLayer(1, 0, 0.5F, 0x80000000);

    // The name is trimmed before long-word breaking, and this item never shortens it to
    // getNameWidth.
    String uname = LongWordBreaker.breakLongWord(message.getSpeaker().getName().trim());
    int nameMaxSize = message.getNameWidth();
    if (uname.length() > nameMaxSize) {
      msgContentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    } else {
      msgContentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
    // With an empty name nothing is set on the text view, and no spans or icon are added.
    if (!TextUtils.isEmpty(uname)) {
      if (needModify) {
        mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
      }
      String pre = getFrontIconBlock(message.getSpeaker(), mCacheId);
      SpannableString sp = new SpannableString(pre + uname + " 来了");
      ClickableSpan span = new NoLineClickSpan(message, mRoomContext, uname);
      // With a two-character icon block and name "Tom", the click and colour spans cover 0 to 5,
      // so they include the icon block and name but not the suffix. INCLUSIVE_EXCLUSIVE lets text
      // inserted at the start join the span, but not text at its end.
      sp.setSpan(span, 0, pre.length() + uname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      sp.setSpan(new ForegroundColorSpan(0xffe0f2cf), 0, pre.length() + uname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // LinkMovementMethod is what passes taps to the ClickableSpan; without it the name would not
      // react to clicks.
      msgContentTw.setMovementMethod(LinkMovementMethod.getInstance());
      msgContentTw.setLongClickable(false);
      msgContentTw.setText(sp);
      // Called after setText, with the same spannable already on the view and the id cached above.
      addFrontIcon(message.getSpeaker(), msgContentTw, sp, mCacheId);
    }

    return convertView;
  }
}
