/*
 * Immutable value holding a single needShade flag.
 */
package com.tencent.party

data class PageState(val needShade: Boolean)
