/*
 * Lifecycle scope whose coroutines run on Dispatchers.IO as children of the shared job, so stop
 * cancels them.
 */
package com.tencent.falco.coroutine_life_cycle

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * 基于协程的IO控制器
 */
abstract class IOController : LifeCycleController() {

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

}
