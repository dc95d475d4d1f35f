/*
 * Binds a pull-to-refresh screen of live anchors and recommended anchors to a channel of
 * AttentionAnchorListData. onStart must run first: it looks up the views, wires the refresh
 * handler and the scroll listener, builds the two page wrappers and then launches a coroutine in
 * this controller's scope that reads the channel. A pull-to-refresh calls onRefreshBegin and
 * reaching the bottom of the scroll view calls fetchNext. Each batch that arrives on the channel
 * updates the page states, the empty page and both lists, then ends the refresh animation. The
 * recommended list builds up across batches and is reset when a batch starts at index 0.
 */
package com.tencent.party.attention

import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.falco.coroutine_life_cycle.UIController
import com.tencent.falco.framework.Falco
import com.tencent.huiyin.party.R
import com.tencent.now.app.misc.ui.UIUtil
import com.tencent.party.PartyAttentionHeader
import com.tencent.party.attention.adapter.AttentionInLiveAdapter
import com.tencent.party.attention.adapter.RecommendAnchorAdapter
import com.tencent.party.attention.page.AttentionInLivePage
import com.tencent.party.attention.page.RecommendAnchorPage
import com.tencent.party.attention.widget.AttentionRecyclerView

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

import org.slf4j.LoggerFactory

/**
 * container must hold every view id looked up below. The channel is read until it is closed or the
 * scope is cancelled. fetchNext and onRefreshBegin only request data; their results are expected
 * back on the channel.
 */
class AttentionController(
        private val container: ViewGroup,
        private val attentionAnchorChannel: Channel<AttentionAnchorListData>,
        private val fetchNext: () -> Unit,
        private val onRefreshBegin: () -> Unit
): UIController() {

    private val logger = LoggerFactory.getLogger("AttentionController")
    /**
     * lateinit because initPtrFrame sets it during onStart. Every batch in the channel loop calls
     * refreshComplete on it, so it must be set before dataMaintainer launches.
     */
    private lateinit var ptrFrameLayout: PtrFrameLayout
    /**
     * These are nullable because they are set only in onStart. Null-safe calls skip them in the
     * channel loop and in onStop until then.
     */
    private var emptyPage: View? = null
    private var inLivePage: AttentionInLivePage? = null
    private var recommendPage: RecommendAnchorPage? = null

    /**
     * Order matters here: initPtrFrame must run before dataMaintainer, because each batch ends
     * with ptrFrameLayout.refreshComplete().
     */
    override fun onStart() {
        emptyPage = container.findViewById(R.id.empty_page)
        initPtrFrame()
        initLivePage()
        initRecommendPage()
        dataMaintainer(this, attentionAnchorChannel)
    }

    private fun initRecommendPage() {
        val recommendRecycleView = container.findViewById<RecyclerView>(R.id.recommend_page)
        // The list does not scroll on its own. The page scroll view handles scrolling, and its
        // listener below detects the bottom.
        recommendRecycleView.isNestedScrollingEnabled = false
        recommendRecycleView.adapter = RecommendAnchorAdapter(container.context)
        val recommendTitle = container.findViewById<TextView>(R.id.recommend_title)
        recommendPage = RecommendAnchorPage(recommendRecycleView, recommendTitle)
        val scrollView = container.findViewById<NestedScrollView>(R.id.page_scrollview)
        // Every scroll change reports recommend views, so reporting fires many times during one
        // gesture.
        scrollView.setOnScrollChangeListener( object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (v != null) {
                    this@AttentionController.reportRecommendPageView()
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. For example, a child of 3000 px in a view of 1800 px
                    // triggers at scrollY 1200.
                    val child: View = v.getChildAt(0)
                    // scrolled to the bottom: load the next page
                    if (scrollY == child.measuredHeight - v.measuredHeight) {
                        fetchNext()
                    }
                }
            }
        })
    }

    private fun initLivePage() {
        val livePage = container.findViewById<AttentionRecyclerView>(R.id.live_attention)
        val livePageTitle = container.findViewById<TextView>(R.id.live_attention_title)
        livePage.adapter = AttentionInLiveAdapter(container.context)
        val liveAnimation = container.findViewById<ImageView>(R.id.live_attention_live_anim)
        val emptyMainText = container.findViewById<TextView>(R.id.empty_live_page_main_text)
        val emptySubText = container.findViewById<TextView>(R.id.empty_live_page_sub_text)
        // Groups the live list with its title, animation and empty-state texts, which the channel
        // loop then drives through setPageState and setData.
        inLivePage = AttentionInLivePage(livePage, livePageTitle, liveAnimation, emptyMainText, emptySubText)
    }

    private fun initPtrFrame() {
        ptrFrameLayout = container.findViewById<PtrFrameLayout>(R.id.ptr_frame_layout).apply {
            // Horizontal drags do not start a refresh.
            disableWhenHorizontalMove(true)
            val scrollView = container.findViewById<NestedScrollView>(R.id.page_scrollview)
            setPtrHandler(object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    onRefreshBegin()
                }

                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View?, header: View?): Boolean {
                    // A refresh can start only while the scroll view is at its top; elsewhere the
                    // pull scrolls the content instead.
                    return scrollView.scrollY == 0
                }
            })
            val partyAttentionHeader = PartyAttentionHeader(container.context)
            // The same header object is both the header view and a UI handler that is told of pull
            // progress.
            addPtrUIHandler(partyAttentionHeader)
            setHeaderView(partyAttentionHeader)
        }
    }

    /**
     * Hides both pages; the calls do nothing if onStart never ran.
     */
    override fun onStop() {
        inLivePage?.showPage(View.GONE)
        recommendPage?.showPage(View.GONE)
    }

    /**
     * Returns the launched Job. Because it runs in the controller's scope, it ends when that scope
     * is cancelled or when the channel closes.
     */
    private fun dataMaintainer(scope: CoroutineScope, channel: ReceiveChannel<AttentionAnchorListData>) =
            scope.launch {
                // State kept across batches: a count of recommended anchors and the list of
                // recommended anchors shown so far. The count is used only to decide whether to
                // show the empty page.
                var recommendAnchorNumber = 0
                val recommendAnchorList = mutableListOf<AttentionAnchor>()
                for (data in channel) {
                    // Both lists null marks a failed fetch. The code shows the network error
                    // toast, ends the refresh animation and waits for the next batch, leaving the
                    // shown data unchanged.
                    if (data.liveAnchors == null && data.recommendAnchors == null) {
                        UIUtil.showToast(
                                Falco.getContext().getString(R.string.party_net_error_text),
                                true,
                                1
                        )
                        ptrFrameLayout.refreshComplete()
                        continue
                    }

                    // Past the check above, at least one list is non-null; the null one is treated
                    // as empty.
                    val liveAnchors = data.liveAnchors ?: listOf()
                    val recommendAnchors = data.recommendAnchors ?: listOf()
                    val allAttentionAnchorCount = data.allAttentionAnchorCount
                    val recommendAnchorStartIndex = data.recommendAnchorStartIndex
                    val liveAnchorCount = liveAnchors.size
                    val currentRecommendAnchorNumber = recommendAnchors.size

                    // A start index of 0 begins a fresh first page, so recommendations gathered so
                    // far are dropped.
                    if (recommendAnchorStartIndex == 0) {
                        recommendAnchorList.clear()
                        recommendAnchorNumber = 0
                    }
                    // Removes anchors already held, matched by uId. For example, with [1,2] held
                    // and a batch of [2,3], only 3 is appended. Repeats within a single batch are
                    // kept.
                    val recommendAnchorUIds = recommendAnchorList.map { it.uId }
                    val newRecommendAnchors = recommendAnchors.filter { !recommendAnchorUIds.contains(it.uId) }
                    recommendAnchorList.addAll(newRecommendAnchors)
                    recommendAnchorNumber += newRecommendAnchors.size

                    // With no live anchors, a total count of 0 gives EMPTY_NO_ATTENTION; any other
                    // count gives EMPTY_NO_LIVE. The check below may replace this state.
                    when {
                        liveAnchors.isEmpty() -> inLivePage?.setPageState(
                                if (allAttentionAnchorCount == 0) {
                                    AttentionInLivePage.PageState.EMPTY_NO_ATTENTION
                                } else {
                                    AttentionInLivePage.PageState.EMPTY_NO_LIVE
                                }
                        )
                        else -> inLivePage?.setPageState(AttentionInLivePage.PageState.NOT_EMPTY)
                    }

                    recommendAnchorNumber += currentRecommendAnchorNumber

                    when {
                        // If nothing is live and there are no recommendations so far, the state
                        // becomes EMPTY_NO_RECOMMEND and the full empty page is shown. Any anchor
                        // hides the empty page.
                        liveAnchorCount == 0 && recommendAnchorNumber == 0 -> {
                            inLivePage?.setPageState(AttentionInLivePage.PageState.EMPTY_NO_RECOMMEND)
                            emptyPage?.visibility = View.VISIBLE
                        }
                        else -> {
                            emptyPage?.visibility = View.GONE
                        }
                    }

                    // The live list is replaced on every batch, not added to.
                    inLivePage?.setData(liveAnchors)

                    // Passes the whole gathered list, not just this batch.
                    recommendPage?.setData(recommendAnchorList)

                    // Also runs after fetchNext batches, not only after a pull-to-refresh.
                    ptrFrameLayout.refreshComplete()
                    recommendPage?.reportRecommendView()
                }
            }

    /**
     * Also called by the scroll listener; does nothing before onStart.
     */
    fun reportRecommendPageView() {
        recommendPage?.reportRecommendView()
    }

}
