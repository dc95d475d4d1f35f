/*
 * Drives a RecyclerView of link-mic entries: section headers for linked and waiting users, plus
 * one row per user. updateData swaps the whole list, getItemViewType maps each entry's class to a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills rows
 * through the View extensions below. Those extensions set the avatar, name, description and an
 * action button. A button click calls the room's game operator to seat a user, remove one, or quit
 * waiting, and reports the result by toast.
 */
package com.tencent.now.od.ui.fragment.fmgame

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tencent.now.app.AppRuntime
import com.tencent.now.od.logic.kernel.ODKernel
import com.tencent.now.od.ui.R

import org.slf4j.LoggerFactory
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.now.app.misc.ui.UIUtil
import com.tencent.now.framework.dialog.CustomizedDialog
import com.tencent.now.framework.dialog.DialogUtil
import com.tencent.now.od.logic.core.ODCore
import com.tencent.now.od.logic.game.basegame.IGameOperator.IOperateResultListener
import com.tencent.now.od.logic.kernel.roommgr.ODRoom

class LinkMicListAdapter : RecyclerView.Adapter<LinkMicListAdapter.LinkMicViewHolder>() {
    private val logger = LoggerFactory.getLogger("LinkMicListAdapter")

    private var dataList: List<LinkMicData> = emptyList()

    /**
     * Ids whose basic info has already been requested; it is never cleared, not even by
     * updateData.
     */
    private val updatedUIdSet = mutableSetOf<Long>()

    /**
     * Replaces the list by reference and redraws every row; no diffing is done.
     */
    fun updateData(linkData: List<LinkMicData>) {
        dataList = linkData
        notifyDataSetChanged()
    }

    /**
     * The view type comes from getItemViewType: 0 is the linked header, 1 the waiting header, and
     * 2 and 3 are user rows that share a single item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkMicViewHolder {
        val context = AppRuntime.getContext()
        return when(viewType) {
            0 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_link_header, parent, false))
            1 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_wait_header, parent, false))
            2, 3 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_list_item, parent, false))
            else -> LinkMicViewHolder(null)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Header rows only adjust static text, while user rows also ask for fresh user info before
     * binding.
     */
    override fun onBindViewHolder(holder: LinkMicViewHolder, position: Int) {
        val data = dataList[position]
        if (data is LinKMicHeader) {
            val divider = holder.itemView.findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
        } else if (data is WaitingHeader) {
            val title = holder.itemView.findViewById<TextView>(R.id.title)
            title.text = AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_in_waiting_title, data.count)
        } else if (data is WaitingListData) {
            updateUserData(data.uId)
            holder.itemView.generateWaitingViewFromData(data.uId, data.name, data.head, data.canOperate)
        } else if (data is LinKMicListData) {
            updateUserData(data.uId)
            holder.itemView.generateLinkViewFromData(data.uId, data.name, data.head, data.startTime, data.canOperate)
        }
    }

    /**
     * Must stay in step with onCreateViewHolder; an unmatched entry yields -1, which is logged.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            dataList[position] is LinKMicHeader -> 0
            dataList[position] is WaitingHeader -> 1
            dataList[position] is LinKMicListData -> 2
            dataList[position] is WaitingListData -> 3
            else -> {
                logger.error("unknown type, should not happen")
                -1
            }
        }
    }

    class LinkMicViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    /**
     * Requests a basic-info update at most once per uId for this adapter's lifetime, so rebinding
     * a recycled row sends no repeated requests.
     */
    private fun updateUserData(uId: Long) {
        if (updatedUIdSet.contains(uId)) {
            return
        }
        ODKernel.getUserMgr().updateUserBasicInfo(uId, null, true)
        updatedUIdSet.add(uId)
    }

}

private const val ERROR_CODE_COUNT_LIMITED = 11126

/**
 * Fills a linked user's row. The red button removes that user from the seat; if the user is the
 * viewer, a confirmation dialog is shown first.
 */
@SuppressLint("InflateParams")
internal fun View.generateLinkViewFromData(uId: Long,
                                      name: String,
                                      head: String,
                                      startTime: Long,
                                      showButton: Boolean) {
    findViewById<ImageView>(R.id.head).setHead(head)
    findViewById<TextView>(R.id.name).setName(name)
    findViewById<TextView>(R.id.desc).setDesc(startTime)
    findViewById<TextView>(R.id.button).setButton(
            AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_in_link),
            Color.parseColor("#ff3b30"),
            ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)!!,
            showButton,
            View.OnClickListener {
                // Another user's row removes that user at once, with no confirmation.
                if(uId != ODCore.getSelfUserId()) {
                    kickOffVipUser(uId)
                } else {
                    val dialog = DialogUtil.createCustomizedDialog(
                            AppRuntime.getContext(),
                            LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_custom_dialog, null,
                                    false).apply {
                                findViewById<TextView>(R.id.dialog_view).setText(
                                        R.string.biz_od_ui_link_mic_leave_link_confirm_tip)
                            },
                            "",
                            AppRuntime.getContext().getString(R.string.biz_od_logic_cancel),
                            AppRuntime.getContext().getString(R.string.biz_od_logic_ok),
                            CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                                dialog?.dismiss()
                            },
                            CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // The OK handler dismisses the dialog before removing the seat;
                                // the cancel handler only dismisses it.
                                kickOffVipUser(uId)
                            }
                    )
                    // If no dialog could be created, the user is removed without confirmation.
                    if(null != dialog) {
                        dialog.show(AppRuntime.getActivityMgr().topActivity.fragmentManager, "")
                    } else {
                        kickOffVipUser(uId)
                    }
                }
            }
    )
}

/**
 * Fills a waiting user's row with a fixed description and a button whose action depends on whether
 * the row is the viewer's own.
 */
internal fun View.generateWaitingViewFromData(uId: Long,
                                         name: String,
                                         head: String,
                                         showButton: Boolean) {
    findViewById<ImageView>(R.id.head).setHead(head)
    findViewById<TextView>(R.id.name).setName(name)
    findViewById<TextView>(R.id.desc).setDesc(AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_desc_in_waiting))


    // The viewer's own row gets a red quit-waiting button, and the result of quitting is ignored.
    if(uId == ODCore.getSelfUserId() && showButton) {
        findViewById<TextView>(R.id.button).setButton(
                AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_quit_waiting),
                Color.parseColor("#ff3b30"),
                ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)!!,
                showButton,
                View.OnClickListener {
                    ODRoom.getIODRoom().game.getGameOperator().quitWaiting(object : IOperateResultListener {
                        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {

                        }
                    })
                }
        )
    } else {
        // Any other row gets a white-on-green button that seats the user; if showButton is false,
        // setButton hides it instead.
        findViewById<TextView>(R.id.button).setButton(
                AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_operate_in_waiting),
                Color.parseColor("#ffffff"),
                ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_green)!!,
                showButton,
                View.OnClickListener {
                    (ODRoom.getIODRoom()).game.getGameOperator().adminSetVipIn(uId, object : IOperateResultListener {
                        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {
                            // A toast reports the outcome: success, the ERROR_CODE_COUNT_LIMITED
                            // case, or any other failure.
                            UIUtil.showToast(
                                    if(succeed) R.string.biz_od_ui_link_mic_in_link_tip
                                    else if(errCode == ERROR_CODE_COUNT_LIMITED) R.string.biz_od_ui_link_mic_invite_link_count_error_tip
                                    else R.string.biz_od_ui_link_mic_invite_link_common_error_tip,
                                    false)
                        }
                    })
                }
        )
    }
}

/**
 * The default head image is shown while loading, on failure and for an empty URI; loaded images
 * are cached in memory.
 */
private fun ImageView.setHead(head: String) {
    ImageLoader.getInstance().displayImage(head, this, DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnFail(R.drawable.default_head_img)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .build())
}

/**
 * An empty name is shown as "-".
 */
private fun TextView.setName(name: String) {
    this.text = if(name.isEmpty()) "-" else name
}

private fun TextView.setDesc(desc: String) {
    this.text = desc
}

/**
 * The view is hidden when the formatted time is empty, and made visible again otherwise, because
 * rows are recycled.
 */
private fun TextView.setDesc(liveBegin: Long) {
    getLiveTimeString(liveBegin).let {
        if(it.isEmpty()) {
            this.visibility = View.GONE
        } else {
            this.text = it
            this.visibility = View.VISIBLE
        }
    }
}


/**
 * liveBegin is in epoch seconds, matching currentTimeMillis divided by 1000. For example, a start
 * 3725 s ago gives 1 h, rest 125, 2 min, 5 s, which renders as "01", "02", "05".
 */
internal fun getLiveTimeString(liveBegin: Long): String {
    val currTime = System.currentTimeMillis() / 1000
    val totalSecond = currTime - liveBegin
    // Outside 0..100 hours the default text is shown
    if(totalSecond < 0 || totalSecond > 100L * 60L * 60L) {
        return AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_live_time_default)
    }
    // Whole hours first; the remainder below 3600 s is split into minutes and seconds.
    val hour = totalSecond / (60L * 60L)
    val rest = totalSecond % (60L * 60L)
    val minutes = rest / 60L
    val rests = rest % 60L
    return AppRuntime.getContext().getString(R.string.biz_od_ui_link_mic_live_time, hour.toNormalFormat(),
            minutes.toNormalFormat(), rests.toNormalFormat())
}

/**
 * Pads to two digits, so 5 becomes "05" and 12 stays "12"; 100 hours still gives "100".
 */
private fun Long.toNormalFormat(): String {
    return if(this >= 10) "$this" else "0$this"
}

/**
 * When not visible, the view is hidden and the method returns early, leaving the old text, colours
 * and click listener on the view.
 */
private fun TextView.setButton(text: String,
                              textColor: Int,
                              background: Drawable,
                              visiable: Boolean,
                              onClick: View.OnClickListener) {
    if(!visiable) {
        this.visibility = View.GONE
        return
    }
    this.text = text
    this.setTextColor(textColor)
    this.background = background
    ContextCompat.getDrawable(AppRuntime.getContext(), R.drawable.biz_od_ui_fm_link_mic_btn_bg_red)
    this.visibility = View.VISIBLE
    this.setOnClickListener(onClick)
}

/**
 * Asks the operator to remove uId from its seat. A toast confirms only when the call succeeds and
 * the removed user is the viewer; failures show nothing.
 */
private fun kickOffVipUser(uId: Long) {
    (ODRoom.getIODRoom()).game.getGameOperator().adminSetVipOut(uId, object : IOperateResultListener {
        override fun onOperateResult(succeed: Boolean, errCode: Int, errMsg: String?) {
            if(succeed && uId == ODCore.getSelfUserId()) {
                UIUtil.showToast(R.string.biz_od_ui_link_mic_leave_link_successful_tip, false)
            }
        }
    })
}
