/*
 * List adapter for notice messages. setData replaces the whole list and triggers a redraw. getView
 * inflates a row or reuses a recycled one, keeping a MessageViewHolder in the view's tag.
 * setNoticeMessage then fills in the friend's nickname and an unread badge. The unread count comes
 * from the PrivateMessageProvider singleton with a fixed argument, not from the message itself.
 */
package com.tencent.huiyin.message.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.tencent.falco.framework.Falco
import com.tencent.huiyin.message.R
import com.tencent.huiyin.message.data.PMNoticeSystemMessage
import com.tencent.huiyin.message.logic.PrivateMessageProvider
import com.tencent.now.app.AppRuntime

class MessageAdapter(cxt: Context) : BaseAdapter() {

    /**
     * The adapter keeps its own copy of the list. setData copies the caller's list, so later
     * changes to that list do not show until setData is called again.
     */
    private val mData = ArrayList<PMNoticeSystemMessage>()
    private val mContext: Context = cxt

    fun setData(data: List<PMNoticeSystemMessage>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Both branches call setNoticeMessage. A recycled row must be rebound fully, because it still
     * shows the previous item's text and badge state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val noticeMessage = mData[position]
        val view: View
        val holder: MessageViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_message_fragment_notice_item, parent, false)
            holder = MessageViewHolder(view)
            view.tag = holder
            setNoticeMessage(holder, noticeMessage)
        } else {
            view = convertView
            holder = convertView.tag as MessageViewHolder
            setNoticeMessage(holder, noticeMessage)
        }

        return view
    }

    private fun setNoticeMessage(holder: MessageViewHolder, message: PMNoticeSystemMessage) {

        var unreadCount : Long
        holder.msgTv.text = mContext.resources.getString(R.string.message_system_focus_item, message.friendNickName)
        // The same fixed argument is used for every row, so all rows show the same badge.
        unreadCount = Falco.getSingleton(PrivateMessageProvider::class.java).getUnreadMessage(3247446671)
        // Badge tiers: counts 1–9 use the short background and counts 10–99 the long one, both
        // showing the number. At 100 or more, for example 150, the number is replaced by the "more
        // than 99" string and its own background. A count of 0 or less hides the badge and shows
        // the jump image. INVISIBLE keeps the view's space in the layout.
        if (unreadCount > 0) {
            holder.jumpImg.visibility = View.INVISIBLE
            holder.unReadTv.text = unreadCount.toString()
            if (unreadCount < 10) {
                holder.unReadTv.background = ContextCompat.getDrawable(Falco.getContext(), R.drawable.message_bg_red_use_for_unread_count)
            } else if (unreadCount < 100) {
                holder.unReadTv.background = ContextCompat.getDrawable(Falco.getContext(), R.drawable.message_bg_red_use_for_unread_count_long)
            } else {
                holder.unReadTv.text = AppRuntime.getContext().getString(R.string.biz_od_ui_unread_msg_more_than_99)
                holder.unReadTv.background = ContextCompat.getDrawable(Falco.getContext(), R.drawable.message_bg_red_use_for_unread_count_more_than_99)
            }
            holder.unReadTv.visibility = View.VISIBLE
        } else {
            holder.jumpImg.visibility = View.VISIBLE
            holder.unReadTv.visibility = View.INVISIBLE
        }
    }

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    /**
     * The id is just the position, so ids do not follow an item when setData reorders the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mData.size
    }

}
