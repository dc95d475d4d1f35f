/*
 * Marker appended after the final recommend page; ids zero, strings empty.
 */
package com.tencent.party.attention

class RecommendAnchorTail : AttentionAnchor(0, "", "", 0)
