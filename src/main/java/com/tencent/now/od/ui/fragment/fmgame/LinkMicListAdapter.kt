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

class LinkMicListAdapter : RecyclerView.Adapter<LinkMicListAdapter.LinkMicViewHolder>() {
    private val logger = LoggerFactory.getLogger("LinkMicListAdapter")

    private var dataList: List<LinkMicData> = emptyList()

    /**
     * Users whose basic info was already requested. The set is never cleared, so each uId is
     * requested at most once per adapter.
     */
    private val updatedUIdSet = mutableSetOf<Long>()

    /**
     * Keeps the given list reference and rebinds every row.
     */
    fun updateData(linkData: List<LinkMicData>) {
        dataList = linkData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkMicViewHolder {
        val context = AppRuntime.getContext()
        return when(viewType) {
            0 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_link_header, parent, false))
            1 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_wait_header, parent, false))
            // Linked (2) and waiting (3) rows share one item layout; onBindViewHolder fills them
            // differently.
            2, 3 -> LinkMicViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_od_ui_fm_link_mic_list_item, parent, false))
            else -> LinkMicViewHolder(null)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: LinkMicViewHolder, position: Int) {
        val data = dataList[position]
        if (data is LinKMicHeader) {
            val divider = holder.itemView.findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
        } else if (data is WaitingHeader) {
            val title = holder.itemView.findViewById<TextView>(R.id.title)
            // The waiting title shows the count carried by the header row.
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
     * These numbers must match the cases in onCreateViewHolder.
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

    class LinkMicViewHolder(view: View?) : RecyclerView.ViewHolder(view)

    private fun updateUserData(uId: Long) {
        /**
         * Without this check, rebinding while scrolling would request the same user again.
         */
        if (updatedUIdSet.contains(uId)) {
            return
        }
        ODKernel.getUserMgr().updateUserBasicInfo(uId, null, true)
        updatedUIdSet.add(uId)
    }

}
