/*
 * Open holder of an anchor's id, name, head and room id.
 */
package com.tencent.party.attention

open class AttentionAnchor(
        open val uId: Long,
        open val name: String,
        open val head: String,
        open val roomId: Long
)
