/*
 * Live followed anchor: the shared anchor fields plus its audience count in AudienceNum.
 */
package com.tencent.party.attention

data class InLiveAttentionAnchor(
    override val uId: Long,
    override val name: String,
    override val head: String,
    override val roomId: Long,
    val AudienceNum: Int
) : AttentionAnchor(uId, name, head, roomId)
