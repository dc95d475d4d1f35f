package com.tencent.party

/**
 * Told by the party tab when its page changes; MainTabSwitcher uses it to show or hide the shade.
 */
interface OnPageChanged {
    fun onPageChanged(pageState: PageState)
}
