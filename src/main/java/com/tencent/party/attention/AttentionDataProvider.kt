/*
 * Pages through recommended anchors and fetches the followed anchors who are live, then pushes
 * both together into the given channel for a consumer. refresh restarts at offset 0 and
 * fetchNextPage continues from lastRequestIndex; both go through fetchData, which launches a
 * coroutine that awaits the recommend request, then the live request, and sends one
 * AttentionAnchorListData. The request methods read and update lastRequestIndex and
 * isRecommendEnd, which these entry points also use.
 */
package com.tencent.party.attention

import com.tencent.falco.base.IChannelService
import com.tencent.falco.base.ITicketService
import com.tencent.falco.base.sendPbAwait
import com.tencent.falco.coroutine_life_cycle.UIController
import com.tencent.falco.framework.Falco
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import liveattention.proto.LiveAttentionRequest
import liveattention.proto.LiveAttentionResponse
import org.slf4j.LoggerFactory
import recommend.proto.RecommendListRequest
import recommend.proto.RecommendListResponse

/**
 * Request limit; the offset advances by the count actually returned, not by this.
 */
private const val UPDATE_SIZE = 20
private const val END_FLAG = 1
private const val LIVE_REQ_USE_UID = 1
private const val LIVE_REQ_NOT_NEED_K_ROOM = 0
private const val LIVE_REQ_SOURCE = 4

class AttentionDataProvider(
    private val attentionAnchorChannel: Channel<AttentionAnchorListData>
) : UIController() {
    private val logger = LoggerFactory.getLogger("AttentionDataProvider")
    /**
     * Offset of the next recommend page; set in fetchData and advanced after each successful
     * response.
     */
    private var lastRequestIndex = 0
    private var isRecommendEnd = false
    private var isRequesting = false

    fun refresh() {
        isRecommendEnd = false
        fetchData(0)
    }

    fun fetchNextPage() {
        if (!isRecommendEnd) {
            fetchData(lastRequestIndex)
        }
    }

    private fun fetchData(index: Int): Job = launch {
        // only one request at a time; calls made meanwhile are dropped
        if (isRequesting){
            return@launch
        }
        isRequesting = true
        // Recorded before the request because getRecommendAnchorList reads it as the offset.
        lastRequestIndex = index
        // A refresh always requests; a later page only while more remain, otherwise an empty list
        // is sent.
        val recommendAnchorList = if (index == 0 || !isRecommendEnd) {
            getRecommendAnchorList()
        } else {
            listOf<RecommendAnchor>()
        }
        logger.info("on recommendAnchor come, num: {}", recommendAnchorList?.size)
        val liveAttentionAnchorList = getLiveAttentionAnchorList()
        logger.info("on liveAttentionAnchor come, num: {}", liveAttentionAnchorList.first?.size)
        // Either list may be null when its request failed, and index is the offset this page was
        // requested from. send suspends while the channel has no room, so isRequesting stays set
        // until the data is accepted.
        attentionAnchorChannel.send(
            AttentionAnchorListData(
                liveAttentionAnchorList.first,
                recommendAnchorList,
                liveAttentionAnchorList.second,
                index
            )
        )
        isRequesting = false
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    suspend fun getLiveAttentionAnchorList(): Pair<List<AttentionAnchor>?, Int> {
        val request = LiveAttentionRequest().run {
            this.uid = Falco.getService(ITicketService::class.java).getUID().toLong()
            this.useUid = LIVE_REQ_USE_UID
            this.notNeedKRoom = LIVE_REQ_NOT_NEED_K_ROOM
            this.source = LIVE_REQ_SOURCE
            return@run this
        }

        val rsp = Falco.getService(IChannelService::class.java).sendPbAwait(
            28679,
            6,
            request,
            LiveAttentionResponse::class.java
        )
        if (rsp.isSuccess) {
            val list =
                rsp.rsp!!.anchors.mapTo(ArrayList(), { anchorInfo ->
                    InLiveAttentionAnchor(
                        anchorInfo.uid,
                        anchorInfo.nickName, anchorInfo.anchorLogoUrl,
                        anchorInfo.roomId.toLong(),
                        anchorInfo.audienceNum
                    )
                })
            logger.info("get LiveList successful, list size: {}, total: {}", list.size, rsp.rsp!!.total)
            return Pair(list, rsp.rsp!!.total)
        } else {
            logger.error("get LiveList failed")
        }
        // On failure the caller still sends this, with a null list and total 0.
        return Pair(null, 0)
    }


    suspend fun getRecommendAnchorList(): List<AttentionAnchor>? {
        val request =
            RecommendListRequest().run {
                this.offset = lastRequestIndex
                this.limit = UPDATE_SIZE
                return@run this
            }

        val rsp = Falco.getService(IChannelService::class.java).sendPbAwait(
            21863,
            3,
            request,
            RecommendListResponse::class.java
        )
        if (rsp.isSuccess) {
            val recommendListResponse = rsp.rsp!!
            isRecommendEnd = recommendListResponse.endFlag == END_FLAG
            val list = ArrayList<AttentionAnchor>()
            for (userInfo in recommendListResponse.users) {
                list.add(
                    RecommendAnchor(
                        uId = userInfo.uid,
                        name = userInfo.name,
                        head = userInfo.logo,
                        roomId = userInfo.roomId,
                        description = userInfo.signName,
                        tags = userInfo.label.asList(),
                        gender = userInfo.gender
                    )
                )
            }
            // Example: offset 20 and 5 users with endFlag 1 give lastRequestIndex 25 and
            // isRecommendEnd true, so fetchNextPage stops requesting.
            lastRequestIndex += recommendListResponse.users.size
            logger.info("get AttentionList successful, list size: {}", recommendListResponse.users.size)
            // lastRequestIndex is already advanced, so it is 0 only when a first page returned no
            // users; the tail marker is skipped just then, otherwise appended after the last page.
            if (isRecommendEnd && (lastRequestIndex != 0 || !list.isEmpty())) {
                list.add(RecommendAnchorTail())
            }
            return list
        } else {
            logger.error("get AttentionList failed")
        }
        // The offset and end flag stay unchanged, so a later fetchNextPage asks for the same page
        // again.
        return null
    }
}
