/*
 * Builds the chat row for a free-gift event: a front-icon block, a tappable tinted name, a fixed
 * Chinese verb, and the free_gift drawable drawn in place of a trailing space. Rows are reused
 * only when their item-type tag matches getType(), and each fresh inflation is logged at error
 * level. Styling is reapplied on every call. Text is built only when a message is set. The name is
 * shortened to getNameWidth when positive, and mCacheId is refreshed from mHelper only while
 * needModify is set.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class UserSendFreeGiftItem extends ChatItem {

  public ChatMessage message;

  public void setMessage(ChatMessage message) {
    this.message = message;
  }

  public ChatMessage getMessage() {
    return message;
  }

  public UserSendFreeGiftItem(RoomContext roomContext) {
    super(10, roomContext);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof UserSendFreeGiftItem) {
      UserSendFreeGiftItem i = (UserSendFreeGiftItem) obj;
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
      LogUtil.e("UserSendFreeGiftItem", "convertView = null, need get new");
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_user_send_free_gift, parent, false);
      convertView.setTag(R.id.tag_item_type, getType());
    }
    TextView msgContentTw = (TextView) convertView.findViewById(R.id.msg_content_tw);
    msgContentTw.setTextColor(0xffffffff);
    msgContentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    msgContentTw.setTypeface(null, Typeface.BOLD);
    msgContentTw.setShadowLayer(1, 0, 0.5F, 0x80000000);
    msgContentTw.setTag(R.id.tag_item_type, getType());

    // A null message skips all text building, so the returned row is restyled but keeps its
    // previous text.
    if (message != null) {
      LinkMovementMethod.getInstance();
      String uname = LongWordBreaker.breakLongWord(message.getSpeaker().getName().trim());
      int nameMaxSize = message.getNameWidth();
      // A zero or negative width leaves the name at full length; otherwise a width of 4 and
      // "abcdef" give "abc...".
      if (nameMaxSize <= 0) {
        uname = LongWordBreaker.breakLongWord(uname);
      } else {
        if (uname.length() > nameMaxSize) {
          uname = uname.substring(0, nameMaxSize - 1) + "...";
        }
      }
      if (needModify) {
        this.mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
      }
      String pre = getFrontIconBlock(message.getSpeaker(), this.mCacheId);
      // The trailing space added to the spannable is the placeholder character that the ImageSpan
      // replaces.
      String content = uname + " 点亮了";
      SpannableString sp = new SpannableString(pre + content + " ");
      Drawable drawable = convertView.getResources().getDrawable(R.drawable.free_gift);
      if (drawable != null) {
        // Bounds are set to the intrinsic size because ImageSpan measures and draws the drawable
        // by its bounds, which start empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }
      ClickableSpan span = new NoLineClickSpan(message, mRoomContext, uname);
      sp.setSpan(span, 0, pre.length() + uname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      sp.setSpan(new ForegroundColorSpan(0xffe0f2cf), 0, pre.length() + uname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // With an empty icon block and name "Tom", content "Tom 点亮了" has length 7, so the image span
      // covers index 7 to 8, the final space. The click and colour spans cover 0 to 3.
      sp.setSpan(new ImageSpan(drawable), pre.length() + content.length(), pre.length() + content.length()+1,
                 Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      msgContentTw.setMovementMethod(LinkMovementMethod.getInstance());
      msgContentTw.setLongClickable(false);
      msgContentTw.setText(sp);
      // Called after setText, with the spannable already on the view and the cached id.
      addFrontIcon(message.getSpeaker(), msgContentTw, sp, mCacheId);
    }
    return convertView;
  }
}
