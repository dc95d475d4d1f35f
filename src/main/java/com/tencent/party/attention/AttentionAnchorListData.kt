/*
 * One channel batch: live anchors, recommended anchors, total attention anchor count and
 * recommendation offset.
 */
package com.tencent.party.attention

data class AttentionAnchorListData(
        val liveAnchors: List<AttentionAnchor>?,
        val recommendAnchors: List<AttentionAnchor>?,
        val allAttentionAnchorCount: Int,
        val recommendAnchorStartIndex: Int
)
