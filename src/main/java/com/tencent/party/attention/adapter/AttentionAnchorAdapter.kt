/*
 * Binds a list of followed anchors into RecyclerView rows, filling each row's name text and head
 * image. Subclasses supply the row layout through onCreateViewHolder and add their own binding on
 * top. setData swaps the whole list and redraws every row, and each bind reads the anchor at its
 * position from that list.
 */
package com.tencent.party.attention.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.falco.framework.Falco
import com.tencent.huiyin.party.R
import com.tencent.party.attention.AttentionAnchor

abstract class AttentionAnchorAdapter(protected val context: Context) :
    RecyclerView.Adapter<AttentionAnchorViewHolder>() {
    /**
     * Starts empty, so getItemCount is zero until setData is called.
     */
    protected var attentionAnchorList:List<AttentionAnchor> = emptyList()

    override fun getItemCount(): Int {
        return attentionAnchorList.size
    }

    override fun onBindViewHolder(holder: AttentionAnchorViewHolder, position: Int) {
        val anchor = attentionAnchorList[position]
        // If the row layout has no name view, findViewById gives null and this step is skipped.
        holder.itemView.findViewById<TextView>(R.id.name)?.let {
            it.text = getName(anchor.name)
        }
        val headView = holder.itemView.findViewById<ImageView>(R.id.head)
        loadHead(headView, anchor.head)
    }

    fun setData(anchorList: List<AttentionAnchor>) {
        this.attentionAnchorList = anchorList
        notifyDataSetChanged()
    }

    private fun loadHead(head: ImageView, headUrl: String) {
        // The default head shows while loading, on failure and for an empty URL, and loaded images
        // are kept in the memory cache.
        val options = DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnFail(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();
        ImageLoader.getInstance().displayImage(headUrl, head, options);
    }

    private fun getName(name: String): String {
        var name = name
        // An empty name falls back to the default party name string, but a name made only of
        // spaces is kept as it is.
        if (name.isEmpty()) {
            name = Falco.getContext().getString(R.string.party_default_name);
        }
        return name
    }


}
