/*
 * Shows followed anchors who are live. To the base name and head binding it adds an audience count
 * and a tap on the head image that enters the anchor's room.
 */
package com.tencent.party.attention.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.falco.framework.Falco
import com.tencent.huiyin.party.R
import com.tencent.now.INowService
import com.tencent.party.attention.InLiveAttentionAnchor

class AttentionInLiveAdapter(context: Context):AttentionAnchorAdapter(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttentionAnchorViewHolder {
        return AttentionAnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.party_live_attention_anchor_layout,parent,false))
    }

    override fun onBindViewHolder(holder: AttentionAnchorViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every item must be an InLiveAttentionAnchor, because any other AttentionAnchor in the
        // list makes this cast throw.
        val attentionAnchor = attentionAnchorList[position] as InLiveAttentionAnchor
        holder.itemView.findViewById<ImageView>(R.id.head).setOnClickListener{
            // Enters the anchor's room and tags the entry with the live-list source string.
            Falco.getService(INowService::class.java).enterRoom(attentionAnchor.roomId.toInt(),"app.follow.live_list")
        }
        val countView = holder.itemView.findViewById<TextView>(R.id.audience_count)
        // The count is passed as text into the party_audience_num format string.
        countView.text =
            context.resources.getString(R.string.party_audience_num,attentionAnchor.AudienceNum.toString())
    }


}
