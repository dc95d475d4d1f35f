/*
 * Renders one chat row made of the sender's name followed by a run of styled text and image pieces
 * carried in a ChatMessage. getView keeps a recycled view only when it carries this item's type
 * tag, builds a bold, coloured, clickable name prefix that starts with the superclass's icon
 * block, then appends each piece from message.getItems() in list order. TextItem and ImageItem are
 * the pieces and Items holds them. The inherited needModify and mCacheId fields decide when the
 * speaker's top resource is looked up again.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.ArrayList;

public class FlexibleChatItem extends ChatItem
{
	/**
	 * The message whose speaker and pieces are rendered; both getView and equals read it.
	 */
	public ChatMessage message;

	public FlexibleChatItem(RoomContext mRoomContext)
	{
		super(8, mRoomContext);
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
	 * Two distinct items are equal only when both hold non-null messages that are equal, so two
	 * items whose messages are null differ unless they are the same instance.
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
		if (o instanceof FlexibleChatItem)
		{
			FlexibleChatItem item = (FlexibleChatItem) o;
			return item.message != null && this.message != null && item.message.equals(this.message);
		}
		return false;
	}

	//聊天消息单条信息结构接口
	public interface Item
	{
	}

	//Bitmap图片item,支持居中显示图片
	public static class ImageItem implements Item
	{
		/**
		 * getView draws this at a fixed height of 28 dp, with the width scaled by the bitmap's
		 * aspect ratio.
		 */
		public Bitmap mBitmap;

		public ImageItem setBitmap(Bitmap bitmap)
		{
			mBitmap = bitmap;
			return this;
		}
	}

	//文本item,支持颜色和粗细两种属性设置
	public static class TextItem implements Item
	{
		public String text;
		public int color;
		public boolean bold;
		/**
		 * boldStyle and colorStyle record whether setBold or setColor was called; getView adds a
		 * span only when the flag is set, so an untouched piece keeps the TextView's own colour
		 * and weight.
		 */
		protected boolean boldStyle;
		protected boolean colorStyle;

		public TextItem setText(String text)
		{
			this.text = text;
			return this;
		}

		public TextItem setColor(int color)
		{
			this.color = color;
			this.colorStyle = true;
			return this;
		}

		public TextItem setBold(boolean bold)
		{
			this.bold = bold;
			this.boldStyle = true;
			return this;
		}
	}

	//items列表
	public static class Items
	{
		public ArrayList<Item> items = new ArrayList<Item>();

		/**
		 * Returns the backing list rather than this Items object, so further calls cannot be
		 * chained on Items.
		 */
		public ArrayList<Item> add(Item item)
		{
			items.add(item);
			return items;
		}
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent)
	{

		if (convertView != null)
		{
			// A recycled view built for another item type has a different layout, so it is dropped
			// and a fresh one is inflated below.
			Integer type = (Integer) convertView.getTag(R.id.tag_item_type);
			if (type == null || type != getType())
			{
				convertView = null;
			}
		}

		// No branch here turns a true needModify back to false; it becomes true whenever a view
		// has to be inflated, and from then on mCacheId is fetched again on each call.
		if (convertView == null || needModify)
		{
			needModify = true;
		} else
		{
			needModify = false;
		}

		if (convertView == null)
		{
			LogUtil.e("FlexibleChatItem", "convertView = null, need get new");
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_flexible_msg, parent, false);
			convertView.setTag(R.id.tag_item_type, getType());
		}

		TextView mMsgContentTextview = (TextView) convertView.findViewById(R.id.msg_content_tw);
		// With no message or no speaker name, the view is emptied and returned without a name or
		// pieces.
		if (message == null || message.getSpeaker().getName() == null)
		{
			mMsgContentTextview.setText(null);
			return convertView;
		}

		// Clearing first matters because the rest of the method builds the text with append, which
		// would otherwise add to whatever the recycled view showed.
		mMsgContentTextview.setText(null);

		String userName = message.getSpeaker().getName().trim();

		int nicknameLen = message.getNameWidth();
		// A width of zero or less means no limit, so the name only goes through LongWordBreaker;
		// otherwise it is cut to nicknameLen - 1 characters plus "...", so width 6 turns
		// "abcdefgh" into "abcde...".
		if (nicknameLen <= 0)
		{
			userName = LongWordBreaker.breakLongWord(userName);
		} else
		{
			if (userName.length() > nicknameLen)
			{
				userName = userName.substring(0, nicknameLen - 1) + "...";
			}
		}

		if (needModify)
		{
			mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
		}
		StringBuffer sb = new StringBuffer(getFrontIconBlock(message.getSpeaker(), mCacheId));
		sb.append(userName);
		sb.append(" ");
		SpannableString ss = new SpannableString(sb);

		// The TextView colour is the default for every later piece without a colour span, so a set
		// name colour also tints those pieces.
		if (message.getNameColor() != 0)
		{
			mMsgContentTextview.setTextColor(message.getNameColor());
		} else
		{
			mMsgContentTextview.setTextColor(context.getResources().getColor(R.color.chat_msg_content));
		}
		// The bold, click and colour spans all cover the whole prefix, from the icon block through
		// the trailing space.
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		int colorName = context.getResources().getColor(R.color.chat_msg_user_name);
		if (message.getNameColor() != 0)
		{
			colorName = message.getNameColor();
		}

		ss.setSpan(new NoLineClickSpan(message, mRoomContext, sb.toString()), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(colorName), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		mMsgContentTextview.append(ss);
		// LinkMovementMethod lets NoLineClickSpan receive taps, and highlight colour 0 keeps a
		// tapped name from being shaded.
		mMsgContentTextview.setMovementMethod(LinkMovementMethod.getInstance());
		mMsgContentTextview.setLongClickable(false);
		mMsgContentTextview.setHighlightColor(0);

		Items items = message.getItems();
		if (items == null)
		{
			return convertView;
		}

		for (Item item : items.items)
		{
			if (item instanceof TextItem)
			{
				TextItem textItem = (TextItem) item;
				// Each text piece is word-broken like the name before its optional weight and
				// colour spans are applied.
				SpannableString ss2 = new SpannableString(LongWordBreaker.breakLongWord(textItem.text));
				if (textItem.boldStyle)
				{
					ss2.setSpan(new StyleSpan(textItem.bold ? Typeface.BOLD : Typeface.NORMAL), 0, textItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				if (textItem.colorStyle)
				{
					ss2.setSpan(new ForegroundColorSpan(textItem.color), 0, textItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				mMsgContentTextview.append(ss2);

			} else if (item instanceof ImageItem)
			{
				ImageItem imageItem = (ImageItem) item;
				// The three-character placeholder is fully covered by the image span at [0, 3), so
				// the picture is drawn in place of its letters.
				SpannableString ss2 = new SpannableString("pic");
				Drawable drawable = new BitmapDrawable(imageItem.mBitmap);
				int rectWidth = 28; // 默认高度
				rectWidth = DeviceManager.dip2px(AppRuntime.getContext(), rectWidth);
				// The width keeps the bitmap's aspect ratio at the fixed height: a 60x30 bitmap
				// with the height converted to 84 px gets bounds of 168 by 84.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * rectWidth / drawable.getIntrinsicHeight(), rectWidth);
				CenterIconImageSpan clickableImage = new CenterIconImageSpan(drawable);
				ss2.setSpan(clickableImage, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				mMsgContentTextview.append(ss2);
			}

		}

		//添加工会头衔
		addFrontIcon(message.getSpeaker(), mMsgContentTextview, ss, mCacheId);
		return convertView;
	}

}
