/*
 * Shows the system notices of one friend conversation in a list that loads more on pull, fetching
 * local messages from the private-message provider twenty at a time. loadMessage asks for the page
 * after the last cached row, and onGetData passes it through filterMessages. onGetData then marks
 * each kept notice read, wraps it in CachedData and appends it to mData. It also switches the
 * list's load-more footer and the fragment's title button before notifying the list. getView
 * reuses a FavoriteMessageViewHolder kept in each row's tag and picks which row widgets show from
 * msgType.
 */
package com.tencent.huiyin.message.fragment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tencent.falco.framework.Falco
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView
import com.tencent.huiyin.message.R
import com.tencent.huiyin.message.data.PMChatMessage
import com.tencent.huiyin.message.data.PMNoticeSystemMessage
import com.tencent.huiyin.message.logic.PrivateMessageProvider
import com.tencent.hy.common.utils.BasicUtils
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.now.INowService
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PMNoticeMessageAdapter : BaseAdapter {
    private val mContext: Context
    private val mListView: LiteLiveListView
    private val mLogger: Logger = LoggerFactory.getLogger(PMNoticeMessageAdapter::class.java)
    private val mMessageProvider: PrivateMessageProvider
    /**
     * Rows in display order. Pages are only appended, clearData empties the list, and the last
     * entry is the anchor for the next page request.
     */
    private val mData: ArrayList<CachedData>
    private val mFragment: PMNoticeMessageFragment

    internal constructor(context: Context, liteLiveListView: LiteLiveListView, favoriteMessageFragment: PMNoticeMessageFragment) {
        mData = ArrayList<CachedData>(20)
        mContext = context
        mListView = liteLiveListView
        mFragment = favoriteMessageFragment
        mMessageProvider = Falco.getSingleton(PrivateMessageProvider::class.java) as PrivateMessageProvider
        // Only load-more pulls fetch data here, always as a non-first load. Refresh does nothing.
        liteLiveListView.setXListViewListener(object : LiteLiveListView.IXListViewListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                loadMessage(false)
            }
        })
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(pos: Int): Any? {
        // Returns null for positions outside the list instead of throwing; with an empty list the
        // range is 0..-1, so every position gives null.
        return if (pos in 0..(mData.size - 1)) mData.get(pos) else null
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
        var finalView = convertView

        val info = mData[pos]
        val holder: FavoriteMessageViewHolder
        // A holder is built and stored in the tag only for a freshly inflated row. A recycled view
        // is expected to carry a FavoriteMessageViewHolder from this adapter.
        if (finalView == null) {
            finalView = LayoutInflater.from(parent.context).inflate(R.layout.layout_favorite_message_item, parent, false)
            holder = FavoriteMessageViewHolder (finalView.findViewById<ColorfulAvatarView>(R.id.avatar)!!,
                    finalView.findViewById<TextView>(R.id.nick_name)!!,
                    finalView.findViewById<TextView>(R.id.date)!!,
                    finalView.findViewById<View>(R.id.fill_view)!!,
                    finalView.findViewById<TextView>(R.id.comment)!!,
                    finalView.findViewById<ImageView>(R.id.favorite_icon)!!,
                    finalView.findViewById<TextView>(R.id.follow_label)!!)
            finalView.tag = holder
        } else {
            holder = finalView.getTag() as FavoriteMessageViewHolder
        }

        val avatarUrl = info.avatarUrl
        // The holder's URL changes only to a non-empty value that differs from the one it holds;
        // setData below is called with the holder's URL either way.
        if (!TextUtils.isEmpty(avatarUrl) && avatarUrl != holder.mAvatarUrl) {
            holder.mAvatarUrl = avatarUrl
        }
        holder.avatarView.setData(holder.mAvatarUrl)
        // A new listener is set on every bind and captures this row's info, so a recycled view
        // opens its current sender. A sender id that converts to -1 opens nothing.
        holder.avatarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val friendId = info.message.senderUid
                if (friendId.toInt() != -1) {
                    Falco.getService(INowService::class.java).startUserCenterActivity(mContext, friendId)
                }
            }
        })
        holder.friendNickname.setText(info.nickName)
        holder.date.setText(info.timeStamp)
        // Every branch sets all four visibilities because recycled rows keep the previous row's
        // state. Type 1 hides the comment but keeps its space, types 2 and 4 show the comment
        // text, and any other type shows the comment in the follow label.
        if (info.msgType == 1) {
            holder.favoriteIcon.setVisibility(View.VISIBLE)
            holder.fillView.setVisibility(View.VISIBLE)
            holder.commentView.setVisibility(View.INVISIBLE)
            holder.mFollowLabel.setVisibility(View.GONE)
        } else if (info.msgType == 2 || info.msgType == 4) {
            holder.favoriteIcon.setVisibility(View.GONE)
            holder.fillView.setVisibility(View.GONE)
            holder.commentView.setVisibility(View.VISIBLE)
            holder.commentView.setText(info.comment)
            holder.mFollowLabel.setVisibility(View.GONE)
        } else {
            holder.favoriteIcon.setVisibility(View.GONE)
            holder.fillView.setVisibility(View.VISIBLE)
            holder.commentView.setVisibility(View.GONE)
            holder.mFollowLabel.setVisibility(View.VISIBLE)
            holder.mFollowLabel.setText(info.comment)
        }
        return finalView!!
    }

    internal fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    internal fun loadMessage(firstTimeLoad: Boolean) {
        if (mLogger.isInfoEnabled) {
            mLogger.info("loadMessage, firstTimeLoad {}", firstTimeLoad)
        }
        // Null when nothing is cached yet; otherwise the last appended row's message is passed as
        // the paging anchor.
        var oldestMessage: PMChatMessage? = null
        if (mData.size > 0) {
            oldestMessage = mData.get(mData.size - 1).message
        }

        // The page size of 20 must match the threshold in onGetData that decides whether more
        // pages exist.
        mMessageProvider.loadLocalMessage(mFragment.getFriendId(), 20, oldestMessage, object : TIMValueCallBack<List<PMChatMessage>> {
            // Failures are only logged: the rows, the footer and the title button stay as they
            // were.
            override fun onError(i: Int, s: String) {
                if (mLogger.isInfoEnabled) {
                    mLogger.info("onError, i {}, s {}", i, s)
                }
            }

            override fun onSuccess(pmChatMessages: List<PMChatMessage>) {
                if (mLogger.isInfoEnabled) {
                    mLogger.info("onSuccess , list {}", pmChatMessages.size)
                }
                onGetData(pmChatMessages, firstTimeLoad)
            }
        })
    }

    private fun onGetData(list: List<PMChatMessage>, firstLoaded: Boolean) {
        if (mLogger.isInfoEnabled) {
            mLogger.info("onGetData, pmChatMessages {}, firstLoaded {}", list.size, firstLoaded)
        }
        // A short page means the end was reached; for example 12 messages give noMore = true,
        // while 20 leave loading enabled.
        var noMore = list.size < 20

        val newList = filterMessages(list, firstLoaded)
        // On a first load, any message dropped by filtering keeps loading enabled, even on a short
        // page. Dropped messages can be read notices or messages that are not notices. For
        // example, 20 messages with 3 unread notices show 3 rows and noMore becomes false.
        if (firstLoaded && newList.size < list.size) {
            if (mLogger.isInfoEnabled) {
                mLogger.info("onGetData, first load, has unread msg")
            }
            noMore = false
        }

        for (message in newList) {
            if (!message.isReaded) {
                message.setReaded()
            }
            mData.add(CachedData(message))
        }

        if (mLogger.isInfoEnabled) {
            mLogger.info("onGetData, size {}, noMore {}", newList.size, noMore)
        }

        // Footer, load-more and pull-load are switched together so the list never offers a pull
        // that cannot fetch.
        if (noMore) {
            mListView.setFooterViewEnable(false)
            mListView.disableLoadMore()
            mListView.setPullLoadEnable(false)
        } else {
            mListView.setFooterViewEnable(true)
            mListView.enableLoadMore()
            mListView.setPullLoadEnable(true)
        }

        // The title's right button is enabled only while at least one row is cached.
        if (mData.size == 0) {
            mFragment.enableTitleRightButton(false)
        } else {
            mFragment.enableTitleRightButton(true)
        }

        notifyDataSetChanged()
    }

    // On the first load, only unread notices are kept if there are any.
    private fun filterMessages(list: List<PMChatMessage>, firstLoaded: Boolean): List<PMNoticeSystemMessage> {
        val newList = ArrayList<PMNoticeSystemMessage>()

        if (firstLoaded) {
            // One pass finds whether any unread notice exists, then a second pass keeps either
            // only the unread notices or all notices. Messages that are not PMNoticeSystemMessage
            // are always dropped. Example: [read notice, unread notice, chat] gives [unread
            // notice], while [read notice, read notice] gives both.
            var hasLike = false
            for (msg in list) {
                if (msg is PMNoticeSystemMessage) {
                    if (!msg.isReaded) {
                        if (mLogger.isInfoEnabled) {
                            mLogger.info("firstLoaded, find unread message")
                        }
                        hasLike = true
                        break
                    }
                }
            }
            if (hasLike) {
                for (msg in list) {
                    if (msg is PMNoticeSystemMessage) {
                        if (!msg.isReaded) {
                            newList.add(msg)
                        }
                    }
                }
            } else {
                for (msg in list) {
                    if (msg is PMNoticeSystemMessage) {
                        newList.add(msg)
                    }
                }
            }
        } else {
            for (msg in list) {
                if (msg is PMNoticeSystemMessage) {
                    newList.add(msg)
                }
            }
        }

        return newList
    }

    /**
     * Wraps one notice and computes its display strings on first use, so rebinding a row reuses
     * them instead of recomputing them.
     */
    internal class CachedData {
        var message: PMNoticeSystemMessage
            internal set
        private var cachedAvatarUrl: String? = null
        private var cachedComment: String? = null
        private var cachedNickName: String? = null
        private var cachedTimeStamp: String? = null

        constructor(notice: PMNoticeSystemMessage) {
            message = notice
        }

        internal val avatarUrl: String?
            get() {
                // An empty head URL is not cached: the getter returns null and asks the message
                // again on the next call.
                if (cachedAvatarUrl == null) {
                    val headUrl = message.getHeadUrl()
                    if (!TextUtils.isEmpty(headUrl)) {
                        cachedAvatarUrl = headUrl
                    }
                }
                return cachedAvatarUrl
            }

        internal val nickName: String
            get() {
                if (cachedNickName == null) {
                    cachedNickName = message.getFriendNickName()
                }
                // Throws if the message returned a null nickname, because the cache is still null
                // at this point.
                return cachedNickName!!
            }

        internal val timeStamp: String
            get() {
                if (cachedTimeStamp == null) {
                    // message.time is multiplied by 1000 before it is passed as a Long; for
                    // example, time 1500 becomes 1500000.
                    cachedTimeStamp = BasicUtils.formatTimeStamp2((message.time * 1000).toLong())
                }
                return cachedTimeStamp!!
            }

        internal val comment: String
            get() {
                if (cachedComment == null) {
                    cachedComment = message.comment
                }
                return cachedComment!!
            }

        internal val msgType: Int
            get() {
                // Not cached; read from the message on every call.
                return message.msgType
            }
    }

    /**
     * Holds a row's views, found once at inflation, so reused rows skip findViewById. mAvatarUrl
     * is the URL last bound into this row.
     */
    internal class FavoriteMessageViewHolder(avatarView: ColorfulAvatarView,
                                             friendNickname: TextView, date: TextView,
                                             fillView: View, commentView: TextView,
                                             favoriteIcon: ImageView, mFollowLabel: TextView) {
        internal var avatarView: ColorfulAvatarView
        internal var commentView: TextView
        internal var date: TextView
        internal var favoriteIcon: ImageView
        internal var fillView: View
        internal var friendNickname: TextView
        internal var mAvatarUrl: String? = null
        internal var mFollowLabel: TextView

        init {
            this.avatarView = avatarView
            this.friendNickname = friendNickname
            this.date = date
            this.fillView = fillView
            this.commentView = commentView
            this.favoriteIcon = favoriteIcon
            this.mFollowLabel = mFollowLabel
        }
    }
}
