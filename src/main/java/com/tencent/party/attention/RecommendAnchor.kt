/*
 * Recommended anchor built from a recommend-list user, with mutable isAttention and isReported
 * flags that start false.
 */
package com.tencent.party.attention

data class RecommendAnchor(
    override val uId: Long,
    override val name: String,
    override val head: String,
    override val roomId: Long,
    val description: String,
    val tags: List<String>,
    val gender: Int,
    var isAttention: Boolean = false,
    var isReported: Boolean = false
) : AttentionAnchor(uId, name, head, roomId)
