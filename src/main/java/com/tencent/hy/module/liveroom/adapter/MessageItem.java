/*
 * Renders one plain chat message as a single TextView: a bold, clickable name prefix followed by
 * the message body, with text runs and system-face images appended in order. setMessage records
 * whether the speaker is in the room's rank top 5 and sets the privilege flag. getPrivilegeNotify
 * then turns that flag into at most one PrivilegeEvent. getView reuses a recycled row only when
 * its type tag matches, colours the name and body from the speaker's chat effects, and finishes by
 * calling addFrontIcon with the same cache id it used for the prefix.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.huiyin.app.notification.LongWordBreaker;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.hummer.HummerElement;
import com.tencent.now.framework.hummer.SysFaceElement;
import com.tencent.now.framework.hummer.SystemFaces;
import com.tencent.now.framework.hummer.TextElement;
import com.tencent.qt.framework.util.CollectionUtils;
import com.tencent.qt.framework.util.DeviceManager;
import com.tencent.room.R;

import java.util.List;

/**
 * 文本消息
 *
 */
public class MessageItem extends ChatItem
{
    /**
     * Log tag taken from the class name, so it follows a rename.
     */
    private static final String  TAG                 = MessageItem.class.getSimpleName();
    
    /**
     * Message shown by this item; setMessage and equals both depend on it, and getView shows empty
     * text while it is null.
     */
    public ChatMessage message;
    
    private static final boolean enable_single_line = true;
    /**
     * Speaker's rank from the room context when in the top 5, otherwise 0; it is copied into the
     * PrivilegeEvent.
     */
    private int mRankTop = 0;
    /**
     * Opaque white, used for the body text when no type-2 effect element overrides it.
     */
    private final int                DEFALUT_MSG_BODY_COLOR   = 0xffffffff;
    private final int                DEFALUT_MSG_NAME_COLOR   = 0xffa7efda;
    private final int                DEFALUT_PRIVILEGE_COLOR  = 0xffffe891;
    /**
     * Zero alpha, so the body background stays invisible unless a type-2 effect element supplies a
     * colour.
     */
    private final int DEFALUT_TRANS_COLOR = 0x00000000;
    
    /**
     * Passes 1 to the ChatItem constructor with the room context; the other item classes here pass
     * 0, 2 and 6.
     */
    public MessageItem(RoomContext roomContext)
    {
        super(1,roomContext);
    }

    /**
     * Stores the message and works out privilege state from the speaker's uin; the room context
     * and message must be non-null for the rank check to run.
     */
    public void setMessage(ChatMessage message)
    {
        this.message = message;
        // Only a top-5 speaker sets the privilege flag; otherwise the flag is left as it was and
        // only the rank is reset.
        if(mRoomContext!=null && message !=null && mRoomContext.isRankTop5(this.message.getSpeaker().getUin()))
        {
            setFlag(Flag.privilege_message_normal_flag);
            mRankTop = mRoomContext.getRankTop(this.message.getSpeaker().getUin());
        }
        else
        {
            mRankTop = 0;
        }
    }
    
    public ChatMessage getMessage()
    {
        return message;
    }
    
    /**
     * True both before and after getPrivilegeNotify has consumed the event.
     */
    public boolean isPrivilegeMsg()
    {
        return Flag.privilege_message_normal_flag == getFlag() || Flag.privilege_message_checked_flag == getFlag();
    }
    
    /**
     * One-shot hand-off: the first call while the flag is "normal" returns an event, and later
     * calls return null because the flag is already "checked".
     */
    public PrivilegeEvent getPrivilegeNotify()
    {
        if (Flag.privilege_message_normal_flag == getFlag())
        {
            // The flag flips before the speaker check, so a message without a speaker also uses up
            // its single chance and returns null.
            setFlag(Flag.privilege_message_checked_flag);
            if(getMessage() != null && getMessage().getSpeaker() !=null)
            {
                PrivilegeEvent privilege = new PrivilegeEvent();
                privilege.uin = getMessage().getSpeaker().getUin();
                // Null name and content become empty strings, so the event never carries null
                // text.
                privilege.name = new String(null == getMessage().getSpeaker().getName() ? "" : getMessage().getSpeaker().getName());
                privilege.rankTop = mRankTop;
                privilege.content = new String(null == getMessage().getContent() ? "" : getMessage().getContent());
                privilege.medalInfo = (getMessage().getSpeaker().getMedalInfo());
                privilege.effect = getMessage().getSpeaker().getmChatEffects();
                LogUtil.i("Privilege", getMessage().getContent());
                return privilege;
            }
        }
        return null;
    }
    
    /**
     * Two distinct items are equal only when both hold non-null, equal messages; two items with
     * null messages are never equal unless they are the same instance.
     */
    public boolean equals(Object object)
    {
        if (null == object)
        {
            return false;
        }
        
        if (this == object)
        {
            return true;
        }
        
        if (object instanceof MessageItem)
        {
            MessageItem another = (MessageItem) object;
            if (null != another.message && null != message)
            {
                return another.message.equals(message);
            }
        }
        
        return false;
    }
    
    /**
     * Builds or refreshes the list row. A recycled view is kept only when its tag_item_type tag
     * equals this item's type; otherwise a new chat_msg layout is inflated and tagged.
     */
    public View getView(Context context, View convertView, ViewGroup parent)
    {
        Integer type = null;
        if (convertView != null) 
        {
            type = (Integer) convertView.getTag(R.id.tag_item_type);
            if (null == type || type != getType()) 
            {
                convertView = null;
            }
        }
        // needModify becomes true whenever a new view is inflated and, once true, stays true on
        // later calls; it is false only when a matching view is reused and it was already false.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_chat_msg, parent, false);
            type = getType();
            convertView.setTag(R.id.tag_item_type, type);
        }
        
        TextView textView = (TextView) convertView.findViewById(R.id.msg_content_tw);
        
        // Clearing the text first lets the name prefix and body be appended in order without
        // leftovers from the recycled row.
        if (null != message && null != message.getSpeaker().getName())
        {
            textView.setText(null);

                String name = message.getSpeaker().getName().trim();
                // A width of 0 or less means no limit, and long words are broken instead.
                // Otherwise a longer name is cut: width 5 turns "abcdefg" into "abcd...".
                int widthNum = message.getNameWidth();
                if(widthNum <=0 )
                {
                    name = LongWordBreaker.breakLongWord(name);
                }
                else if(name.length() > widthNum)
                {
                    name = name.substring(0,widthNum-1)+"...";
                }
                // The top resource id is looked up again only when the view is new or needs
                // modifying; otherwise the cached mCacheId is reused.
                if(needModify)
                {
                	this.mCacheId = mHelper.getTopRes(message.getSpeaker().uin);
                }
                int mCacheId = this.mCacheId;
                
                // The prefix is the front-icon block, the name and ": "; all name spans below
                // cover this whole range.
                StringBuffer largeIconStr = new StringBuffer(getFrontIconBlock(message.getSpeaker(),mCacheId));
                largeIconStr.append(name);
                largeIconStr.append(": ");
                SpannableString spannableString = new SpannableString(largeIconStr);
                int nameColor = DEFALUT_MSG_NAME_COLOR;
                int bodyColor = DEFALUT_MSG_BODY_COLOR;
                int bodyBgColor = DEFALUT_TRANS_COLOR;
                BackgroundColorSpan nameBgColorSpan = null;
                // Effect elements of type 1 style the name and type 2 styles the body; later
                // elements of the same type override earlier ones, and other types are ignored.
                ilive_special_chat_effects_svr.Effect effect = message.getSpeaker().getmChatEffects();
                if (null != effect)
                {
                    List<ilive_special_chat_effects_svr.EffectElement> effectElements = message.getSpeaker().getmChatEffects().elements.get();
                    int len = 0;
                    if (null != effectElements) {
                        len = effectElements.size();
                    }
                    for (int i = 0; i < len; i++) {
                        ilive_special_chat_effects_svr.EffectElement e = effectElements.get(i);
                        if (e.el_type.get() == 1) 
                        {
                            nameColor = e.el_fg_color.get();
                            nameBgColorSpan = new BackgroundColorSpan(e.el_bg_color.get());
                            LogUtil.d(TAG, "parseRspData: name bgcolor="+Integer.toHexString(e.el_bg_color.get())+" fc="+Integer.toHexString(e.el_fg_color.get()));
                        }
                        else if (e.el_type.get() == 2)
                        {
                            // Only the colours are kept here; the body background span is built
                            // after the prefix is appended.
                            bodyColor = e.el_fg_color.get();
                            bodyBgColor = e.el_bg_color.get();
                            LogUtil.d(TAG, "parseRspData: body --bgcolor="+Integer.toHexString(e.el_bg_color.get())+" fc="+Integer.toHexString(e.el_fg_color.get()));
                        }
                    }
                    
                }
                // Sets the default colour for appended body text; the prefix keeps its own colour
                // through its ForegroundColorSpan.
                textView.setTextColor(bodyColor);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, largeIconStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Makes the whole prefix clickable; this needs the LinkMovementMethod set below to
                // receive taps.
                spannableString.setSpan(new NoLineClickSpan(message, mRoomContext, largeIconStr.toString()), 0, largeIconStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(nameColor),0, largeIconStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (null != nameBgColorSpan) 
                {
                    spannableString.setSpan(nameBgColorSpan,0, largeIconStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                
                textView.append(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Turned off so a long press does not compete with the clickable name span.
                textView.setLongClickable(false);
                
                LogUtil.d(TAG, "name :" + spannableString.toString());
                // With no body elements only the prefix is shown, and addFrontIcon is not reached
                // on this path.
                if (null == message.getMessage() || CollectionUtils.isEmpty(message.getMessage().getElements()))
                {
                    LogUtil.d(MessageItem.class.getSimpleName(), "return  " + spannableString.toString());
                    return convertView;
                }
                // A single background span instance is applied to every body segment.
                BackgroundColorSpan bodyBgColorSpan = new BackgroundColorSpan(bodyBgColor);
                List<HummerElement> messages = message.getMessage().getElements();
                int len = 0;
                if (null != messages) {
                    len = messages.size();
                }
                for (int i = 0; i < len; i++) 
                {
                    HummerElement element = messages.get(i);

                    if (element instanceof TextElement)
                    {

                        TextElement textElement = (TextElement) element;
                        // Text runs go through the long-word breaker so unbroken strings can wrap
                        // inside the row.
                        SpannableString contentString = new SpannableString(LongWordBreaker.breakLongWord(textElement.toString()));
                        contentString.setSpan(bodyBgColorSpan, 0, contentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.append(contentString);
                    } 
                    else if (element instanceof SysFaceElement) 
                    {
                        // Each face is preceded by a space, separating it from the text before it.
                        textView.append(" ");

                        SysFaceElement sysFaceElement = (SysFaceElement) element;
                        int faceIndex = sysFaceElement.getFaceIndex();
                        int resId = SystemFaces.findIdByIndex(faceIndex);
                        String text = sysFaceElement.toString();

                        SpannableString contentString = new SpannableString(text);
                        // An unknown face index (-1) or a missing drawable leaves the face's plain
                        // text visible.
                        if (resId != -1) 
                        {
                            Drawable faceDrawable = context.getResources().getDrawable(resId);
                            if (faceDrawable != null) 
                            {
                                // Faces are drawn at 20dp square regardless of the drawable's own
                                // size.
                                int wh = DeviceManager.dip2px(context, 20);
                                faceDrawable.setBounds(0, 0, wh, wh);
                                contentString.setSpan(new ImageSpan(faceDrawable, 0), 0, text.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                        contentString.setSpan(bodyBgColorSpan,0, contentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.append(contentString);
                        LogUtil.d(MessageItem.class.getSimpleName(), "content :" + contentString.toString());
                    }
                }
                // Runs after the body is appended and receives the prefix spannable and the cache
                // id used to build it.
                addFrontIcon(message.getSpeaker(),textView,spannableString,mCacheId);
        } 
        else 
        {
            LogUtil.d(MessageItem.class.getSimpleName(), "set text null ");
            // A null message or speaker name leaves the recycled row empty instead of showing
            // stale text.
            textView.setText(null);
        }
        
        return convertView;
    }
}
