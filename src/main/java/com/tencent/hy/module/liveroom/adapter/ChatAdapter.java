/*
 * Feeds a list view with chat rows for a live room, turning each ChatMessage into a ChatItem
 * subclass and keeping the newest rows. New messages go to the end through addMessage or
 * addMessages, both routed through parseMessage; older history goes to the top through addFirst,
 * below an optional MoreItem row that enableMore pins at index 0. Message adds skip an item the
 * list already contains, trim the oldest rows once the count passes 100, then call
 * notifyDataSetChanged. Every item is built from mRoomContext as it stands when the message
 * arrives.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.app.videoroom.logic.ArraySetList;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private static final String TAG = "ChatAdapter";

    /**
     * parseMessage and addSeperate drop one row from index 0 when the count reaches 101; addFirst
     * drops as many as it takes to get back to 100.
     */
    private static final int MAX_ITEM_COUNT = 100;

    private Context mContext;

    private final ArraySetList<ChatItem> mItems;

    /**
     * Non-null only while the more row is in mItems, where it sits at index 0; addSeperate and
     * addFirst insert at index 1 to stay below it.
     */
    private MoreItem mMoreItem = null;

    public RoomContext mRoomContext;

    public ChatAdapter(final Context context) {
        this.mContext = context;
        mItems = new ArraySetList<ChatItem>();
    }

    public void addMessages(Collection<ChatMessage> messages) {
        for (ChatMessage msg : messages) {
            if (msg == null) {
                LogUtil.d(MessageItem.class.getSimpleName(), "message = null");
                continue;
            }
            parseMessage(msg);
        }
    }

    /**
     * Picks the item kind from the message type; image messages and types with no branch return
     * before the trim and notify steps, so they change nothing. user_follow_tip and
     * enter_fans_group both end up as UserFollowMessageItem rows.
     */
    private void parseMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        if (message.getType() == ChatMessage.Type.text) {
            addTextMessage(message);
        } else if (message.getType() == ChatMessage.Type.freegift) {
            addFreeGiftMessage(message);
        } else if (message.getType() == ChatMessage.Type.paygift) {
            addPayGiftMessage(message);
        } else if (message.getType() == ChatMessage.Type.multimedia) {
            addFlexibleMessage(message);
        } else if (message.getType() == ChatMessage.Type.user_enter_tip) {
            addUserEnterMessage(message);
        } else if (message.getType() == ChatMessage.Type.user_follow_tip) {
            addFollowMessage(message);
        } else if (message.getType() == ChatMessage.Type.tip) {
            addSystemMessage(message);
        } else if (message.getType() == ChatMessage.Type.image) {
            return;
        } else if (message.getType() == ChatMessage.Type.chat_effect_message) {
            addChatEffectHintMsg(message);
        }else if(message.getType() == ChatMessage.Type.enter_fans_group){
            addEnterFansGroupMsg(message);
        } else if (message.getType() == ChatMessage.Type.user_send_free_gift) {
            addUserClickFreeGiftMsg(message);
        } else {
            return;
        }

        // Each call adds at most one row, so removing one oldest row brings the count back to 100;
        // if that row was the MoreItem, forgetRemovedMoreItem clears the now stale reference.
        if (mItems.size() > MAX_ITEM_COUNT) {
            mItems.removeFirst();
            forgetRemovedMoreItem();
        }
        notifyDataSetChanged();
    }

    private void addUserClickFreeGiftMsg(ChatMessage message){
        UserSendFreeGiftItem item = new UserSendFreeGiftItem(mRoomContext);
        item.setMessage(message);
        // Skips the row when an equal item is already listed; the same check guards each add
        // method below.
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    private void addEnterFansGroupMsg(ChatMessage message) {
        if(message.getType() != ChatMessage.Type.enter_fans_group){
            return;
        }
        UserFollowMessageItem item = new UserFollowMessageItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    private void addChatEffectHintMsg(ChatMessage message){
        if(message.getType() != ChatMessage.Type.chat_effect_message){
            return;
        }
        HintChatEffectItem item = new HintChatEffectItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    private void addTextMessage(ChatMessage message) {
        if (message.getType() != ChatMessage.Type.text) {
            return;
        }
        // Blank speaker names are replaced with "-" on the message itself before the row is built.
        if( StringUtil.isEmpty(message.getSpeaker().getName()) ) {
            message.getSpeaker().setName("-");
        }
        MessageItem item = new MessageItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            LogUtil.e("speaker","return:"+message.getContent());
            return;
        }
        LogUtil.e("speaker","add: nickName = " + message.getSpeaker().getName()+", content = "+message.getContent());
        mItems.add(item);
    }

    private void addFlexibleMessage(ChatMessage message) {
        if (message.getType() != ChatMessage.Type.multimedia) {
            return;
        }
        FlexibleChatItem item = new FlexibleChatItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item))
            return;
        mItems.add(item);
    }

    private void addFreeGiftMessage(ChatMessage message){
        if (message.getType() != ChatMessage.Type.freegift) {
            return;
        }
        FreeGiftMessageItem item = new FreeGiftMessageItem(mRoomContext);
        item.setMessage(message);
        if (mItems.contains(item))
            return;
        mItems.add(item);
    }

    private void addUserEnterMessage(ChatMessage message) {
        if (message.getType() != ChatMessage.Type.user_enter_tip) {
            return;
        }

        // Entry tips without a speaker name are dropped, not shown with a placeholder.
        if (TextUtils.isEmpty(message.getSpeaker().getName())) {
            LogUtil.e(TAG, "addUserEnterMessage", "name is null");
            return;
        }

        UserEnterMessageItem item = new UserEnterMessageItem(mRoomContext);
        item.setMessage(message);
        if (mItems.contains(item)) {
            return;
        }

        // Consecutive entries collapse into one row: when the last row is already an entry tip it
        // is handed the new message instead of a row being appended, so the count does not grow.
        if (mItems.size() > 0) {
            ChatItem last = mItems.get(mItems.size() - 1);
            if (last instanceof UserEnterMessageItem) {
                ((UserEnterMessageItem) last).setMessage(message);
            } else {
                mItems.add(item);
            }
        } else {
            mItems.add(item);
        }
    }

    private void addSystemMessage(ChatMessage message){
        if (message.getType() != ChatMessage.Type.tip) {
            return;
        }
        SystemMessageItem item = new SystemMessageItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    private void addPayGiftMessage(ChatMessage message) {
        if (message.getType() != ChatMessage.Type.paygift) {
            return;
        }
        PayGiftMessageItem item = new PayGiftMessageItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    private void addFollowMessage(ChatMessage message) {
        if (message.getType() != ChatMessage.Type.user_follow_tip) {
            return;
        }
        UserFollowMessageItem item = new UserFollowMessageItem(mRoomContext);
        item.setMessage(message);
        if(mItems.contains(item)){
            return;
        }
        mItems.add(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted at the top or trimmed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItem chatItem = (ChatItem) getItem(position);
        return chatItem.getViewEx(mContext, convertView, null);
    }

    /**
     * Must cover every value ChatItem.getType returns, since BaseAdapter expects view types from 0
     * to this count minus 1.
     */
    @Override
    public int getViewTypeCount() {
        // 聊天消息类型的数量
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        ChatItem chatItem = mItems.get(position);
        return chatItem.getType();
    }

    //==================================================

    public void enableMore(MoreItem.MoreAction action) {
        if (mMoreItem != null) {
            mMoreItem.setAction(action);
            return;
        }
        mMoreItem = new MoreItem(mRoomContext);
        mMoreItem.setAction(action);
        mItems.addFirst(mMoreItem);
        notifyDataSetChanged();
    }

    public void disableMore() {
        if (mMoreItem != null) {
            mItems.remove(mMoreItem);
            mMoreItem = null;
            notifyDataSetChanged();
        }
    }

    /** Forgets the more-row once a trim of the oldest items has taken it out of the list. */
    private void forgetRemovedMoreItem() {
        if (mMoreItem != null && !mItems.contains(mMoreItem)) {
            mMoreItem = null;
        }
    }

    /**
     * Image messages are dropped here before parseMessage; addMessages leaves that to
     * parseMessage's own image branch.
     */
    public void addMessage(ChatMessage message) {
        if (message == null) {
            LogUtil.d(MessageItem.class.getSimpleName(), "message = null");
            return;
        }
        if (message.getType() == ChatMessage.Type.image) {
          return;
        }
        parseMessage(message);
    }

    /**
     * The more-row reference is dropped too, since the row itself is gone.
     */
    public void clearMessage() {
        mItems.clear();
        mMoreItem = null;
        notifyDataSetChanged();
    }

    /**
     * With isFrist the separator goes to the top, at index 1 when the more row holds index 0;
     * otherwise it is appended. It is not checked against existing rows.
     */
    public void addSeperate(String rootUid, boolean isFrist) {
        SeperateItem item = new SeperateItem(mRoomContext);
        item.setRemark(rootUid);
        if (!isFrist) {
            mItems.add(item);
        } else {
            if (mMoreItem == null) {
                mItems.add(0, item);
            } else {
                // 加在MoreItem后面
                mItems.add(1, item);
            }
        }
        if (mItems.size() > MAX_ITEM_COUNT) {
            mItems.removeFirst();
            forgetRemovedMoreItem();
        }
        notifyDataSetChanged();
    }

    public void addFirst(Collection<ChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;// 传入null或空集合不处理
        }
        boolean notify = false;
        // Older messages are inserted just below the more row, and index advances so they keep
        // their incoming order, e.g. messages A and B with a more row land at 1 and 2.
        int index = mMoreItem != null ? 1 : 0;
        for (ChatMessage msg : messages) {
            if (msg == null) {
                LogUtil.d(MessageItem.class.getSimpleName(), "message = null");
                continue;
            }
            if (msg.getType() == ChatMessage.Type.image) {
                continue;// 直接过滤,跳过
            }

            if( TextUtils.isEmpty(msg.getSpeaker().getName()) ) {
              msg.getSpeaker().setName("-");
            }

            // Every non-image message here becomes a plain MessageItem whatever its type, unlike
            // the type-based choice in parseMessage.
            MessageItem item = new MessageItem(mRoomContext);
            item.setMessage(msg);
            item.mRoomContext = mRoomContext;
            if (mItems.contains(item)) {
                continue;
            }
            mItems.add(index++, item);
            notify = true;
        }
        // If every message was null, an image or already listed, nothing changed and no refresh is
        // sent.
        if (!notify) {
            return;
        }

        // 要控制容器大小
        if (mItems.size() > MAX_ITEM_COUNT) {
            // 截取最新的100个, 删除较旧的数据
            List<ChatItem> subs = mItems.subList(0, (mItems.size() - MAX_ITEM_COUNT));
            // The top size minus 100 rows are copied into their own list and then removed; after
            // an insert at the top this includes the more row and the oldest of the new messages,
            // e.g. with a more row, 100 rows plus 5 new ones drops indices 0 to 4.
            LinkedList<ChatItem> list = new LinkedList<ChatItem>(subs);
            mItems.removeAll(list);
            forgetRemovedMoreItem();
        }
        notifyDataSetChanged();
    }
}
