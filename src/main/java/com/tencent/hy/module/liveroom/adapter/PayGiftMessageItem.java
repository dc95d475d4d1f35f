/*
 * Renders a paid-gift chat line. The line has a clickable sender prefix, a sentence naming the
 * receiver, the gift count and optional like or dislike counts, and a gift image placed on a
 * reserved space. getView builds the text and computes where the gift space falls. It then lets
 * addFrontIcon prepend icons and shifts that position by the added length. Finally
 * loadGiftSpannable or createGiftSpannable puts the image there. The TextView's R.id.sender tag
 * holds the spannable in use, and asynchronous image callbacks compare against it so a recycled
 * row is not overwritten.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.userinfomation.miniusercrad.CommonMiniUserDialogHandle;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class PayGiftMessageItem extends ChatItem {

	private String TAG = "PayGiftMessageItem";
	public ChatMessage message;

	/**
	 * Each item has its own helper, which builds the decorated name text for top and non-top
	 * users.
	 */
	protected GiftItemHelper giftItemHelper = new GiftItemHelper();

	/**
	 * Passes 6 to the ChatItem constructor alongside the room context.
	 */
	public PayGiftMessageItem(RoomContext roomContext) {
		super(6, roomContext);
	}

	public void setMessage(ChatMessage message) {
		this.message = message;
	}

	public ChatMessage getMessage() {
		return message;
	}

	/**
	 * Same rule as the other message items: equal only when both messages are non-null and equal.
	 */
	public boolean equals(Object object) {
		if (null == object) {
			return false;
		}

		if (this == object) {
			return true;
		}

		if (object instanceof PayGiftMessageItem) {
			PayGiftMessageItem another = (PayGiftMessageItem) object;
			if (null != another.message && null != message) {
				return another.message.equals(message);
			}
		}

		return false;
	}

	/**
	 * Recycles a view only when its type tag matches, then builds the gift line; a null message
	 * leaves the view as it was.
	 */
	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		Integer type = null;
		if (convertView != null) {
			type = (Integer) convertView.getTag(R.id.tag_item_type);
			if (null == type || type != getType()) {
				convertView = null;
			}
		}
		// Once true, needModify stays true on later calls; it is reset only when a matching view
		// is reused while it was already false.
		if(convertView == null || needModify)
		{
			needModify = true;
		}
		else
		{
			needModify = false;
		}
		if (convertView == null) {
			LogUtil.e(TAG, "convertView = null, need get new");
			convertView = View.inflate(context, R.layout.chat_msg_paygift_item, null);
			type = getType();
			convertView.setTag(R.id.tag_item_type, type);
		}

		if (null != message) {
			String name = message.getSpeaker().getName();
			// A null name becomes empty, so breakLongWord always receives a string.
			name = name != null ? name.trim() : "";
			String tempName = LongWordBreaker.breakLongWord(name);
			GiftInfo gift = message.getGiftInfo();
			// Without gift info a plain "sent a gift" line is shown without an image.
			if (null == gift) {
				LogUtil.i("tag", "tyctest message!=null gift==null");
				StringBuffer giftText = new StringBuffer(tempName).append("：送出 礼物 ");
				TextView sendUser = (TextView) convertView.findViewById(R.id.sender);
				// Clearing the tag makes any image load still pending for this TextView drop its
				// result.
				sendUser.setTag(R.id.sender, null);
				sendUser.setText(giftText);

			} else {

				TextView sendUser = (TextView) convertView.findViewById(R.id.sender);

				if (null != tempName) {
					if(needModify)
					{
						this.mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
					}
					int mCacheId = this.mCacheId;
					// The sender text is written to the view here; it is read back below as the
					// prefix and for its length.
					StringBuffer giftText = new StringBuffer(getFrontIconBlock(message.getSpeaker(),mCacheId));
					giftText.append(tempName + " ");
					sendUser.setText(giftText);
					

					SpannableString spannableString = new SpannableString(giftText);
					// Stays -10000 when the gift has no name, which makes createGiftSpannable fall
					// back to the last character.
					int gift_position_start = -10000;
					StringBuffer otherGiftText;
					// The short "sent" wording is used when the receiver is the anchor or uin 0,
					// outside KSONG and DATING rooms; all other cases name the receiver.
					if ((message.getRcvGiftUserUin() == mRoomContext.getAnchorUin() || message.getRcvGiftUserUin() == 0) && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_KSONG && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_DATING) {

						otherGiftText = new StringBuffer("  送了 ");
						if (!TextUtils.isEmpty(gift.name)) {

							otherGiftText.append(" x");
							otherGiftText.append(message.getGiftNum());
							otherGiftText.append("个");
							otherGiftText.append(" ");
							// Index of the trailing space that will hold the image: "  送了 " plus "
							// x3个 " gives length 10, so position 9.
							gift_position_start = otherGiftText.length() - 1;
						} else {
							otherGiftText.append("礼物");
						}

					} else {
						otherGiftText = new StringBuffer("给 ");
						otherGiftText.append(message.getRcvGiftUserName());
						otherGiftText.append("  送了");
						if (!TextUtils.isEmpty(gift.name)) {
							otherGiftText.append(" x");
							otherGiftText.append(message.getGiftNum());
							otherGiftText.append("个");
							otherGiftText.append(" ");
							gift_position_start = otherGiftText.length() - 1;
						} else {
							otherGiftText.append("礼物");
						}

						// The link-mic config for this gift id adds a like count when mSupportNum
						// is positive, else a dislike count; for example 3 gifts × 2 gives 6.
						LinkMicGiftConfigs.LinkMicGiftConfig linkMicConfig = AppRuntime.getComponent(LinkMicGiftConfigs.class).getLinkMicGiftConfig(gift.id);
						if (linkMicConfig != null) {
							if (linkMicConfig.mSupportNum > 0) {
								otherGiftText.append("，赞了");
								otherGiftText.append(message.getGiftNum() * linkMicConfig.mSupportNum);
								otherGiftText.append("下");
							} else if (linkMicConfig.mNonsupportNum > 0) {
								otherGiftText.append("，踩了");
								otherGiftText.append(message.getGiftNum() * linkMicConfig.mNonsupportNum);
								otherGiftText.append("下");
							}
						}

					}

					// The full line is the sender prefix followed by the gift sentence; the gift
					// index is moved past the prefix, so a 6-character prefix turns 9 into 15.
					spannableString = new SpannableString(sendUser.getText() + otherGiftText.toString());
					int position = gift_position_start + sendUser.getText().length();
					// Only the sender prefix is clickable and opens the user's mini profile.
					spannableString.setSpan(new ClickableSpan() {

						@Override
						public void onClick(View arg0) {
							// Taps are ignored while the top activity is locked to landscape.
							Activity activity1 = AppRuntime.getActivityMgr().getTopActivity();
							if (null != activity1) {
								if (activity1.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
									return;
								}
							}
							// 进入用户信息界面
							if (0 != message.getSpeaker().getUin()) {
								// The dialog needs a FragmentActivity; any other top activity
								// ignores the tap.
								FragmentActivity activity = null;
								if (activity1 instanceof FragmentActivity) {
									activity = (FragmentActivity) activity1;
								} else {
									return;
								}
								// An existing dialog with this tag blocks a second one from
								// opening.
								Fragment oldFragment = activity.getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog");
								if (null != oldFragment) {
									return;
								}

								// When running as a plugin and the speaker is the current account,
								// the speaker's client type is set from AppConfig before the
								// dialog opens.
								if (BasicUtils.isRunningPlugin() && 
												message.getSpeaker().getUin() == AppRuntime.getAccount().getUid()){
										message.getSpeaker().setClientType(AppConfig.getClientType());
								}
								
								CommonMiniUserDialogHandle.openMiniUserDialogInCommon(message.getSpeaker().getUin(), message.getSpeaker().getClientType(), mRoomContext);
							}

						}

						// Overrides without calling super, so the underline is removed and the
						// default link colour is not applied.
						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}
					}, 0, sendUser.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					


					// Icons are assumed to be added only in front, so the gift index moves by the
					// length difference; 3 added characters shift 15 to 18.
					SpannableString iconString = addFrontIcon(message.getSpeaker(),spannableString,mCacheId);
					position = position + (iconString.length() - spannableString.length());
					// A named gift loads its logo asynchronously; an unnamed one gets the default
					// drawable at once.
					if (!TextUtils.isEmpty(gift.name)) {
						loadGiftSpannable(sendUser, position, gift, iconString);
					} else {
						createGiftSpannable(
								sendUser,
								position,
								iconString,
								BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.gift_default));
					}

					// A transparent highlight stops taps on the clickable prefix from flashing;
					// LinkMovementMethod is what delivers those taps.
					sendUser.setHighlightColor(android.graphics.Color.TRANSPARENT);
					sendUser.setMovementMethod(LinkMovementMethod.getInstance());

				}
			}

		}
		return convertView;
	}

	/**
	 * Used for DATING rooms. It asks an extension for a local icon resource, passing the speaker
	 * uin and room type in ExtensionData. It returns null when the string or room context is null.
	 */
	private SpannableString setExtLocalIcon(SpannableString str, User speaker) {
		if (null == str || null == mRoomContext)
			return null;
		ExtensionData data = new ExtensionData();
		data.putLong("uin", speaker.getUin());
		data.putInt("roomType", mRoomContext.mRoomType);
		Context context = AppRuntime.getContext().getApplicationContext();
		String extension = context.getString(R.string.chat_item_extension);
		ExtensionCenter.callExtension(extension, data);
		// The extension is expected to write imageResId back into the same data object; 0 means no
		// local icon, and the text goes to the helper unchanged with flag 0.
		int resource = data.getInt("imageResId", 0);
		if (resource == 0) {
			return giftItemHelper.setNonTopUserChatText(str, speaker, 0);
		}

		// Three leading spaces make room for the icon, which is drawn over the first space only at
		// 19dp square.
		SpannableStringBuilder blankBuilder = new SpannableStringBuilder("   ");
		blankBuilder.append(str);
		SpannableString mStrBuilder = new SpannableString(blankBuilder);
		Drawable dr = AppRuntime.getContext().getResources().getDrawable(resource);
		dr.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(),19f), DeviceManager.dip2px(AppRuntime.getContext(),19f));
		mStrBuilder.setSpan(new CenterIconImageSpan(dr), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// Flag 3 tells the helper that the local icon was prepended; the no-icon path passes 0.
		int flag = 3;
		return giftItemHelper.setNonTopUserChatText(mStrBuilder, speaker, flag);
	}

	/**
	 * Tags the TextView with sp first; each callback checks that tag by identity so a row recycled
	 * to another message keeps its own content.
	 */
	private void loadGiftSpannable(final TextView tv, final int giftPosition, GiftInfo info, final SpannableString sp) {

		// The logo URL is built from the gift's bigIcon and timestamp.
		String url = UrlConfig.getGiftLogoURL(info.bigIcon, info.timestamp);
		tv.setTag(R.id.sender, sp);

		ImageLoader.getInstance().loadImage(url, ImageUtil.getDisplayImageOptions(R.drawable.gift_default), new ImageLoadingListener() {

			@Override
			public void onLoadingCancelled(String url, View view) {
				// A cancelled load falls back to the default gift drawable, but only if the view
				// still shows this spannable.
				if (tv.getTag(R.id.sender) != sp) {
					return;
				}
				// 取消加载显示默认图片
				createGiftSpannable(tv, giftPosition, sp, BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.gift_default));
				LogUtil.i("loadGiftLogo", "onLoadingCancelled");
			}

			@Override
			public void onLoadingComplete(String url, View view, Bitmap bit) {
				// A stale completion is dropped when the view has since been bound to another
				// line.
				if (tv.getTag(R.id.sender) != sp) {
					return;
				}
				createGiftSpannable(tv, giftPosition, sp, bit);
			}

			@Override
			public void onLoadingFailed(String url, View view, FailReason arg2) {
				// A failed load also shows the default gift drawable.
				if (tv.getTag(R.id.sender) != sp) {
					return;
				}
				// 加载失败显示默认图片
				createGiftSpannable(tv, giftPosition, sp, BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.gift_default));
				LogUtil.i("loadGiftLogo", "onLoadingFailed:%s", url);
			}

			@Override
			public void onLoadingStarted(String url, View view) {

			}

		});

	}

	/**
	 * Draws the logo 28dp high with its width scaled to keep the aspect ratio, then re-tags and
	 * sets the text.
	 */
	private void createGiftSpannable(TextView tv, int position, SpannableString sp, Bitmap logoBitmap) {

		BitmapDrawable b = new BitmapDrawable(logoBitmap);
		int h = DeviceManager.dip2px(AppRuntime.getContext(),28f);
		// Example: a 100×50 bitmap with h=56px gives w=112.
		int w = (int) ((float) logoBitmap.getWidth() / logoBitmap.getHeight() * h);
		b.setBounds(0, 0, w, h);
		CenterIconImageSpan span = new CenterIconImageSpan(b);
		// The image replaces the reserved space only if the index is in range and holds a space;
		// otherwise it covers the last character.
		if (position >= 0 && position < sp.length() && ' ' == sp.charAt(position)) {
			sp.setSpan(span, position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			sp.setSpan(span, sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// Setting the tag again with the mutated spannable keeps later callbacks matching this
		// view.
		tv.setTag(R.id.sender, sp);
		tv.setText(sp);
	}
	
	/**
	 * Adds front icons to the gift text. It returns str unchanged for a null user or string, in
	 * the news plugin, or when no front-icon block is needed. DATING rooms are routed to
	 * setExtLocalIcon before the front-icon check runs.
	 */
	protected SpannableString addFrontIcon(RoomUser user, SpannableString str,int cacheId)
    {
        if(null == user || null == str)
        {
            return str;
        }
        if (AppConfig.isNewsPlugin())
        {
            return str;
        }
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING)
        {
            return setExtLocalIcon(str, user);
        }
        int mCacheId;
        //if need show else return
        if(!needFrontIconBlock(user,cacheId))
        {
            return str;
        }
        // The cacheId argument is stored only while the view needs modifying; otherwise the cached
        // field is used.
        if(needModify)
        {
        	this.mCacheId = cacheId;
        	mCacheId = this.mCacheId;
        }
        else
        {
        	mCacheId = this.mCacheId;
        }
        
        // A first medal of type 5 forces the non-top style even when a cache id exists.
        if(null!=user.getMedalInfo() && null != user.getMedalInfo().medalItemList && user.getMedalInfo().medalItemList.size()>0 
                && user.getMedalInfo().medalItemList.get(0).medalType==5)
        {
            return giftItemHelper.setNonTopUserChatText(str, user, 0);
        }
        // A cache id of 0 means no top resource, so the non-top style is used.
        if(mCacheId == 0)
        {
            return giftItemHelper.setNonTopUserChatText(str, user, 0);
        }
        return giftItemHelper.setTopUserChatText(str, user, 0,this.mCacheId);
    }

}
