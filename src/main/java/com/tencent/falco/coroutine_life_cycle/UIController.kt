/*
 * Lifecycle scope whose coroutines run on Dispatchers.Main under the shared job, and stop cancels
 * them together.
 */
package com.tencent.falco.coroutine_life_cycle

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

abstract class UIController : LifeCycleController() {

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

}
