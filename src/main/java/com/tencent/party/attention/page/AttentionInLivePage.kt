/*
 * Switches the live-anchor section between its list and its empty texts according to a page state,
 * and starts or stops the live animation to match the list's visibility. setPageState records the
 * state and sets each view for it. setData hands anchors to the list's adapter without changing
 * the state.
 */
package com.tencent.party.attention.page

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.huiyin.party.R
import com.tencent.party.attention.AttentionAnchor
import com.tencent.party.attention.adapter.AttentionAnchorAdapter
import com.tencent.party.attention.widget.AttentionRecyclerView

/**
 * The row of followed anchors who are live, with its title, or one of the empty texts in its place.
 */
class AttentionInLivePage(
    private val livePage: AttentionRecyclerView,
    private val title: TextView,
    private val liveAnimation: ImageView,
    private val emptyMainText: TextView,
    private val emptySubText: TextView
) {
    /**
     * EMPTY_NO_RECOMMEND hides both the list and the empty texts. The other two empty states keep
     * the title visible and show their own pair of texts.
     */
    enum class PageState { NOT_EMPTY, EMPTY_NO_ATTENTION, EMPTY_NO_LIVE, EMPTY_NO_RECOMMEND }

    var pageState = PageState.NOT_EMPTY
        /**
         * Changed only through setPageState.
         */
        private set

    fun setPageState(state: PageState) {
        pageState = state
        when (state) {
            PageState.NOT_EMPTY -> {
                showPage(View.VISIBLE)
                showEmpty(View.GONE)
            }
            PageState.EMPTY_NO_ATTENTION -> {
                showPage(View.GONE)
                // The title is made visible again after showPage(GONE) hid it along with the list.
                title.visibility = View.VISIBLE
                emptyMainText.setText(R.string.party_empty_no_attention_main)
                emptySubText.setText(R.string.party_empty_no_attention_sub)
                showEmpty(View.VISIBLE)
            }
            PageState.EMPTY_NO_LIVE -> {
                showPage(View.GONE)
                title.visibility = View.VISIBLE
                emptyMainText.setText(R.string.party_empty_no_live_main)
                emptySubText.setText(R.string.party_empty_no_live_sub)
                showEmpty(View.VISIBLE)
            }
            PageState.EMPTY_NO_RECOMMEND -> {
                showPage(View.GONE)
                showEmpty(View.GONE)
            }
        }
    }

    /**
     * Assumes the list's adapter is an AttentionAnchorAdapter; any other adapter makes the cast
     * throw.
     */
    fun setData(anchors: List<AttentionAnchor>) {
        (livePage.adapter as AttentionAnchorAdapter).setData(anchors)
    }

    fun showPage(visibility: Int) {
        livePage.visibility = visibility
        title.visibility = visibility
        liveAnimation.visibility = visibility
        (liveAnimation.drawable as? AnimationDrawable)?.let {
            if (visibility == View.VISIBLE) it.start() else it.stop()
        }
    }

    private fun showEmpty(visibility: Int) {
        emptyMainText.visibility = visibility
        emptySubText.visibility = visibility
    }
}
