/*
 * Counts distinct user ids seen in the waiting, hang-up and link-mic states. Each add is
 * idempotent per id, and reset clears all three sets together.
 */
package com.tencent.now.od.logic.game.fmgame

class LinkMicListTotalInfoDataReportData {

    //按状态记录出现过的用户id，集合去重后计数
    private val waitingUIdSet = mutableSetOf<Long>()
    private val hangUpUIdSet = mutableSetOf<Long>()
    private val linkMicUIdSet = mutableSetOf<Long>()

    fun addWaiting(uId: Long) {
        waitingUIdSet.add(uId)
    }

    fun addLinkMic(uId: Long) {
        linkMicUIdSet.add(uId)
    }

    fun addHangUp(uId: Long) {
        hangUpUIdSet.add(uId)
    }

    /**
     * Clears all three sets, so every count returns to zero until ids are added again.
     */
    fun reset() {
        waitingUIdSet.clear()
        hangUpUIdSet.clear()
        linkMicUIdSet.clear()
    }

    fun getTotalWaitingCount() = waitingUIdSet.size

    fun getTotalHangUpCount() = hangUpUIdSet.size

    fun getTotalLinkMicCount() = linkMicUIdSet.size

}
