/*
 * Shows a single system-notice entry, loaded from a local message provider, either as a
 * bottom-anchored dialog or as an embedded page, and switches between a list and an empty-state
 * view depending on what arrives. onCreateView picks the layout and wires up the list. onResume
 * and onHiddenChanged call loadData, whose callback routes to onGetNoticeMessage or
 * onGetEmptyMessage. A chat-message listener registered on first resume and removed in onDestroy
 * feeds new notices and deletions into the same two methods. Tapping the entry opens the notice
 * detail as a dialog or as an activity, matching the current mode.
 */
package com.tencent.huiyin.message.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.beacon.IBeaconService
import com.tencent.beacon.Param
import com.tencent.component.appx.utils.FalcoUtils
import com.tencent.falco.framework.Falco
import com.tencent.falco.sofia.SofiaUtils
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView
import com.tencent.huiyin.conversation.service.ChatMessageCenter
import com.tencent.huiyin.conversation.service.NewMessageCallback
import com.tencent.huiyin.message.R
import com.tencent.huiyin.message.activity.PMNoticeMessageActivity
import com.tencent.huiyin.message.data.PMChatMessage
import com.tencent.huiyin.message.data.PMNoticeSystemMessage
import com.tencent.huiyin.message.logic.MessageTransferUtil
import com.tencent.huiyin.message.logic.PrivateMessageProvider
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import org.slf4j.LoggerFactory
import java.util.ArrayList

class MessageFragment : DialogFragment(), AdapterView.OnItemClickListener {
    private val mLogger = LoggerFactory.getLogger(MessageFragment::class.java)
    /**
     * Limits the listener registration in onResume to once per instance, pairing it with the
     * single removal in onDestroy.
     */
    private var mFirstStart = true
    /**
     * Holds at most one notice, because onGetNoticeMessage clears it before adding and then hands
     * it to the adapter.
     */
    private val mData: MutableList<PMNoticeSystemMessage> = ArrayList()
    private lateinit var mAdapter: MessageAdapter
    private lateinit var mListView: LiteLiveListView
    private val mMessageProvider = Falco.getSingleton(PrivateMessageProvider::class.java) as PrivateMessageProvider
    private lateinit var mView: View
    private lateinit var mEmptyView: View

    /**
     * Set in both onAttach overloads and cleared in onDetach, so a null value tells late callbacks
     * that the fragment has left its activity.
     */
    private var mActivity: Activity? = null

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        mActivity = activity as Activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // showsDialog decides the layout here and, below, the window setup, the report call and
        // the status-bar padding.
        mView = if (showsDialog) {
            inflater.inflate(R.layout.layout_fragment_message_page_as_dialog, container, false)
        } else {
            inflater.inflate(R.layout.layout_fragment_message_page, container, false)
        }

        if (showsDialog) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.window?.setWindowAnimations(R.style.DialogAnimationStyle)
            dialog?.setCanceledOnTouchOutside(true)
            // Dialog mode reports on view creation, while embedded mode reports from
            // onHiddenChanged when the page becomes visible.
            report()
        } else {
            // The embedded page pads its root by the status bar height so the content starts below
            // the bar.
            mView.findViewById<View>(R.id.root_view)!!.setPadding(0, SofiaUtils.getStatusBarHeight(mView.context), 0, 0)
        }

        // The non-null assertion on mActivity relies on onAttach having run before the view is
        // created.
        mAdapter = MessageAdapter(mActivity!!)
        mListView = mView.findViewById(R.id.listview)!!
        mListView.setFooterViewEnable(false)
        mListView.dividerHeight = 0
        mListView.setPullRefreshEnable(false)
        mListView.onItemClickListener = this
        mListView.disableLoadMore()
        mListView.adapter = mAdapter

        mEmptyView = mView.findViewById(R.id.empty_view)!!
        val emptyLayout = mEmptyView.findViewById<FrameLayout>(R.id.empty_layout)!!
        var params = emptyLayout.layoutParams as FrameLayout.LayoutParams
        val tipsView = mEmptyView.findViewById<TextView>(R.id.tips)!!
        val drawable = ContextCompat.getDrawable(mActivity!!, R.drawable.private_message_empty_icon)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        if (showsDialog) {
            // In dialog mode the empty layout gets a 35dp top margin, and requestLayout applies
            // the changed params.
            params.topMargin = FalcoUtils.UI.dip2px(35.0f)
            emptyLayout.requestLayout()
            // A tap on the outside area dismisses the dialog, and the allowing-state-loss variant
            // does not throw if state has already been saved.
            mView.findViewById<View>(R.id.outside_view)!!.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        tipsView.setCompoundDrawables(null, drawable, null, null)
        // The negative padding pulls the tip text 20dp up, overlapping the icon above it.
        tipsView.compoundDrawablePadding = FalcoUtils.UI.dip2px(-20.0f)
        // The loading hint stays until loadData's callback replaces it or hides the empty view.
        tipsView.setText(R.string.xlistview_footer_hint_loading)

        return mView
    }

    override fun onResume() {
        super.onResume()
        if (showsDialog) {
            // A transparent background plus full display size with bottom gravity makes the dialog
            // window cover the screen with its content anchored at the bottom.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val size = dialog?.window?.windowManager?.defaultDisplay
            size?.run {
                dialog?.window?.setLayout(size.width, size.height)
                dialog?.window?.setGravity(Gravity.BOTTOM)
            }
        }

        // Reloads on every resume so the entry reflects messages received while the page was away.
        loadData()

        if (mFirstStart) {
            Falco.getSingleton(ChatMessageCenter::class.java).addChatMessageListener(3247446671L, mCallback)
        }
        mFirstStart = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLogger.info("onHiddenChanged {}", hidden)
        if (!hidden) {
            loadData()
            if (!showsDialog) {
                report()
            }
        }
    }

    private fun report() {
        // The report type is 2 in dialog mode and 1 when embedded.
        val type = if (showsDialog) 2 else 1
        Falco.getService(IBeaconService::class.java).report("message", "message", "view", Param.build(type))
    }

    private fun loadData() {
        mLogger.info("loadLocalMessage")
        // Asks the provider for one local message under the watched id, and the result arrives
        // through the callback below.
        mMessageProvider.loadLocalMessage(3247446671L, 1,
                null, object : TIMValueCallBack<List<PMChatMessage?>> {
            override fun onError(code: Int, msg: String) {
                mLogger.info("onError code {} msg {}", code, msg)
                onGetEmptyMessage()
            }

            override fun onSuccess(pmChatMessages: List<PMChatMessage?>) {
                mLogger.info("onSuccess, size {}", pmChatMessages.size)
                // A result counts as a notice only if it has exactly one element and that element
                // is a PMNoticeSystemMessage, so an empty list, two or more items, a null entry or
                // another message type all show the empty state.
                if (pmChatMessages.size == 1 && pmChatMessages[0] is PMNoticeSystemMessage) {
                    onGetNoticeMessage(pmChatMessages[0] as PMNoticeSystemMessage)
                } else {
                    onGetEmptyMessage()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = getDialog()?.getWindow()
        window?.run {
            val params = attributes
            // A dimAmount of 0 keeps the content behind the dialog undimmed.
            params.dimAmount = 0f
            setAttributes(params);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same callback object that onResume registered, so the message center stops
        // calling into this fragment.
        Falco.getSingleton(ChatMessageCenter::class.java).removeChatMessageListener(3247446671L, mCallback)
    }

    private fun onGetEmptyMessage() {
        val tipsView = mEmptyView.findViewById<TextView>(R.id.tips)!!
        // Replaces the loading hint with the empty-state text.
        tipsView.text = "还没有收到消息哦"
        mListView.visibility = View.GONE
        mEmptyView.visibility = View.VISIBLE
    }

    private fun onGetNoticeMessage(message: PMNoticeSystemMessage) {
        // 调用这个接口的时候，可能已经关掉当前页
        if (mActivity == null) {
            return
        }
        // Clearing first keeps the list at one entry, so a newer notice replaces the old row
        // instead of adding another.
        mData.clear()
        mData.add(message)
        mAdapter.setData(mData)
        mListView.visibility = View.VISIBLE
        mEmptyView.visibility = View.GONE
    }

    /**
     * Bridges the chat-message center to this fragment: incoming messages are converted and shown
     * only if they are system notices, and a local delete under the id used by loadData switches
     * the view to the empty state.
     */
    private val mCallback: NewMessageCallback = object : NewMessageCallback {
        override fun onNewMessage(timMessage: TIMMessage) {
            mLogger.info("onNewMessage")
            val message = MessageTransferUtil.transfer(timMessage)
            if (message is PMNoticeSystemMessage) {
                onGetNoticeMessage(message)
            }
        }

        override fun onMessageChange(timMessage: TIMMessage) {
        }

        override fun onLocalMessageDelete(identify: Long) {
            mLogger.info("onLocalMessageDelete {}", identify)
            // Only deletions for the id this fragment watches clear the view.
            if (identify == 3247446671L) {
                onGetEmptyMessage()
            }
        }
    }

    companion object {
        const val TAG = "MessageFragment"
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (showsDialog) {
            // Dialog mode swaps this dialog for the notice dialog, while embedded mode starts the
            // notice activity instead.
            PMNoticeMessageFragment.showDialog(fragmentManager!!, null)
            dismissAllowingStateLoss()
        } else {
            val intent = Intent(Falco.getContext(), PMNoticeMessageActivity::class.java)
            startActivity(intent)
        }
    }
}
