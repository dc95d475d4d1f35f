/*
 * Fills the recommended-anchor list and hides it, along with its title, when there are no anchors.
 * It also reports which of its rows are on screen.
 */
package com.tencent.party.attention.page

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tencent.party.attention.AttentionAnchor
import com.tencent.party.attention.adapter.RecommendAnchorAdapter

/**
 * The recommended anchors under the live row, with their title.
 */
class RecommendAnchorPage(
    private val recyclerView: RecyclerView,
    private val title: TextView
) {
    fun setData(anchors: List<AttentionAnchor>) {
        (recyclerView.adapter as RecommendAnchorAdapter).setData(anchors)
        // An empty list hides both the list and the title; any anchors show them.
        showPage(if (anchors.isEmpty()) View.GONE else View.VISIBLE)
    }

    fun showPage(visibility: Int) {
        recyclerView.visibility = visibility
        title.visibility = visibility
    }

    /**
     * Reports each row that shows on screen; the adapter reports an anchor only once.
     */
    fun reportRecommendView() {
        // Nothing is reported while the list is hidden or gone.
        if (recyclerView.visibility != View.VISIBLE) {
            return
        }
        val adapter = recyclerView.adapter as RecommendAnchorAdapter
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // Only children with some part visible on screen count; getGlobalVisibleRect returns
            // false for a child that is fully off screen.
            if (child.getGlobalVisibleRect(rect)) {
                val position = recyclerView.getChildAdapterPosition(child)
                // A child with no adapter position, such as one being removed, is skipped.
                if (position != RecyclerView.NO_POSITION) {
                    adapter.reportItemView(position)
                }
            }
        }
    }
}
