/*
 * Shows the notice conversation of private messages, either as a full-screen dialog anchored to
 * the bottom or as an embedded page, and lists its messages through PMNoticeMessageAdapter.
 * onCreate fetches the message provider and logs a view event. onCreateView then picks the layout,
 * wires the views and starts the first load, and onResume sizes the dialog window. The
 * finishByOutSide flag decides in onDestroy whether the message list dialog is reopened. The
 * clear-all confirmation deletes the local messages for the fixed friend id and empties the
 * adapter.
 */
package com.tencent.huiyin.message.fragment

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.tencent.beacon.IBeaconService
import com.tencent.beacon.Param
import com.tencent.falco.base.ITicketService
import com.tencent.falco.framework.Falco
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView
import com.tencent.huiyin.message.R
import com.tencent.huiyin.message.logic.PrivateMessageProvider
import com.tencent.message.IMessageService
import com.tencent.now.INowService
import com.tencent.qui.NowDialogUtil

import org.slf4j.LoggerFactory

class PMNoticeMessageFragment : DialogFragment(), AdapterView.OnItemClickListener {

    private var mMessageProvider: PrivateMessageProvider? = null

    private val mLogger = LoggerFactory.getLogger(PMNoticeMessageFragment::class.java)

    private var mListView: LiteLiveListView? = null
    private var mAdapter: PMNoticeMessageAdapter? = null
    private var mTitleRight: TextView? = null
    /**
     * Set only by a click on outside_view. onDestroy reads it, so tapping outside closes
     * everything while other exits reopen the message list dialog.
     */
    private var finishByOutSide: Boolean = false

    init {
        // The frameless style lets the dialog layout supply its own background and outside_view
        // area.
        setStyle(DialogFragment.STYLE_NO_FRAME, theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched before onCreateView runs, so the clear-all handler can use it.
        mMessageProvider = Falco.getSingleton(PrivateMessageProvider::class.java)
        report()
    }

    private fun report() {
        Falco.getService(IBeaconService::class.java).report("message",
            "content", "view", Param.build(2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 如果是Dialog,使用专门的布局
        var view = if (showsDialog) {
            inflater.inflate(R.layout.private_message_notice_view_as_dialog, container, false)
        } else {
            inflater.inflate(R.layout.private_message_notice_view, container, false)
        }
        // A dialog and its window exist only when showsDialog is true, so an embedded page skips
        // these calls.
        if (showsDialog) {
            if (dialog!!.window != null) {
                val window = dialog!!.window
                window!!.setWindowAnimations(R.style.DialogAnimationStyle)
                dialog!!.setCanceledOnTouchOutside(true)
                // A click on outside_view marks the exit as an outside dismissal before closing,
                // and onDestroy reads that mark.
                view.findViewById<View>(R.id.outside_view)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finishByOutSide = true
                        dismissAllowingStateLoss()
                    }

                })

            }
        }
        initView(view)
        // Must follow initView, because initView is where mAdapter is created.
        mAdapter!!.loadMessage(true)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (showsDialog) {
            if (dialog!!.window != null) {
                val window = dialog!!.window
                // A transparent background, the full display size and bottom gravity let the
                // dialog layout fill the screen. These settings are applied again on every resume.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val windowManager = window.windowManager
                val display = windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                window.setLayout(size.x, size.y)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The red dot is cleared whenever the fragment is destroyed, whether it was shown as a
        // dialog or embedded.
        Falco.getService(IMessageService::class.java).clearMessageRedDot()
        if (showsDialog) {
            // Only an outside_view click skips reopening. The back button, or a cancel by touching
            // outside the window, leaves finishByOutSide false and reopens the message list dialog
            // with no arguments.
            if (!finishByOutSide) {
                Falco.getService(IMessageService::class.java).showMessageFragmentAsDialog(fragmentManager, null)
            }
        }
    }

    private fun initView(view: View) {
        mListView = view.findViewById(R.id.listview)
        //点击返回
        val leftButton = view.findViewById<ImageView>(R.id.pm_back)!!
        val msg = view.findViewById<TextView?>(R.id.message_title_name)!!
        msg.text = "通知"
        mTitleRight = view.findViewById(R.id.message_title_right)
        // The adapter gets the list and this fragment. It must be built after mListView is found
        // and before it is set as the list adapter.
        mAdapter = PMNoticeMessageAdapter(context!!, mListView!!, this)

        mListView!!.dividerHeight = 0
        mListView!!.setPullRefreshEnable(false)
        mListView!!.setOnItemClickListener(this)
        mListView!!.disableLoadMore() //先禁用这个功能

        mListView!!.adapter = mAdapter
        mListView!!.footerView.setHint("", "查看更早的消息", "")

        leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (showsDialog) {
                    dismissAllowingStateLoss()
                } else {
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            }
        })
        mTitleRight!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 弹出确认弹框
                val msg = "是否清空所有消息"
                // Confirming deletes all local messages of the notice conversation, stops paging,
                // empties the list and hides this button.
                NowDialogUtil.createDialog(activity, null, msg, "取消", "确定",
                    null, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, isLeftBtn: Int) {
                            mMessageProvider!!.deleteLocalMessage(getFriendId(), null)
                            mListView!!.disableLoadMore()
                            mAdapter!!.clearData()
                            enableTitleRightButton(false)
                            dialogInterface.dismiss()
                        }
                    }).show()
            }
        })
        // Stays hidden until enableTitleRightButton(true) is called, and in dialog mode it stays
        // hidden regardless.
        mTitleRight!!.visibility = View.INVISIBLE
    }

    fun enableTitleRightButton(enabled: Boolean) {
        // 对于非Dialog,才有表头的删除按钮
        if (!showsDialog) {
            mTitleRight!!.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onItemClick(parent: AdapterView<*>,
                             view: View,
                             position: Int,
                             id: Long) {
        // 只处理列表数据项的点击,忽略头部和尾部
        if (position < mListView!!.headerViewsCount
            || position >= mListView!!.headerViewsCount + mAdapter!!.count) {
            return
        }
        // Every data item opens the same relation page for the logged-in user's uid, whichever row
        // was tapped.
        Falco.getService(INowService::class.java).startRelationActivity(activity as Activity?,
            (Falco.getService(ITicketService::class.java) as ITicketService).uid, 2)
    }

    /**
     * Used by the clear-all handler to choose which conversation's local messages are deleted.
     */
    fun getFriendId(): Long {
        // 通知会话固定使用的好友ID
        return 3247446671L
    }

    companion object {
        const val TAG = "PMNoticeMessageFragment"
        fun showDialog(fm: FragmentManager, args: Bundle?): PMNoticeMessageFragment {
            val fragment = PMNoticeMessageFragment()
            // Arguments are attached only when given, so a null leaves the new fragment's
            // arguments null.
            if (args != null) {
                fragment.arguments = args
            }
            // The fragment is shown under TAG so the fragment manager can find it by that tag, and
            // the new instance is returned to the caller.
            fragment.show(fm, TAG)
            return fragment
        }
    }

}
