/*
 * Builds the chat row for a follow notice: a front-icon block, a tappable tinted speaker name,
 * then the message content. When a user_follow_tip message has no content, a default follow text
 * is used instead. The name is shortened to the message's getNameWidth when that value is
 * positive. Rows are reused only if their item-type tag matches, and all styling is reapplied per
 * call. mCacheId is fetched from mHelper only while needModify is set; otherwise the earlier value
 * is kept.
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

public class UserFollowMessageItem extends ChatItem {

  public ChatMessage message;

  public void setMessage(ChatMessage message) {
    this.message = message;
  }

  public ChatMessage getMessage() {
    return message;
  }

  public UserFollowMessageItem(RoomContext roomContext) {
    super(7, roomContext);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof UserFollowMessageItem) {
      UserFollowMessageItem i = (UserFollowMessageItem) obj;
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
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notify_msg, parent, false);
      convertView.setTag(R.id.tag_item_type, getType());
    }
    TextView msgContentTw = (TextView) convertView.findViewById(R.id.msg_content_tw);
    msgContentTw.setTextColor(0xffffffff);
    msgContentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    msgContentTw.setTypeface(null, Typeface.BOLD);
    msgContentTw.setShadowLayer(1, 0, 0.5F, 0x80000000);
    // The text view itself is tagged with the item type, as well as the row.
    msgContentTw.setTag(R.id.tag_item_type, getType());

    String uname = LongWordBreaker.breakLongWord(message.getSpeaker().getName().trim());
    int nameMaxSize = message.getNameWidth();
    // A width of zero or less means no limit, and the name only goes through long-word breaking
    // again.
    if (nameMaxSize <= 0) {
      uname = LongWordBreaker.breakLongWord(uname);
    } else {
      if (uname.length() > nameMaxSize) {
        // Truncation keeps width minus one characters plus "...": a width of 5 and "abcdefgh" give
        // "abcd...", 7 characters in all.
        uname = uname.substring(0, nameMaxSize - 1) + "...";
      }
    }

    if (needModify) {
      this.mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
    }
    String pre = getFrontIconBlock(message.getSpeaker(), this.mCacheId);
    String content = message.getContent();
    // Messages of other types with empty content show the name alone.
    if (TextUtils.isEmpty(content) && message.getType() == ChatMessage.Type.user_follow_tip) {
      content = " 关注了主播";
    }
    SpannableString sp = new SpannableString(pre + uname + content);
    ClickableSpan span = new NoLineClickSpan(message, mRoomContext, uname);
    // The span end counts the possibly truncated name, so "..." falls inside the tappable, tinted
    // range.
    sp.setSpan(span, 0, pre.length() + uname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // Unlike the click span, this colour span is EXCLUSIVE_EXCLUSIVE, so text inserted at its
    // start does not take the colour.
    sp.setSpan(new ForegroundColorSpan(0xffe0f2cf), 0, pre.length() + uname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    msgContentTw.setMovementMethod(LinkMovementMethod.getInstance());
    msgContentTw.setLongClickable(false);
    msgContentTw.setText(sp);
    addFrontIcon(message.getSpeaker(), msgContentTw, sp, mCacheId);

    return convertView;
  }
}
