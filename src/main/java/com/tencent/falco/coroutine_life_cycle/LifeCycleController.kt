/*
 * Ties a coroutine scope to a start/stop lifecycle: start raises a flag and runs the subclass's
 * onStart, and stop clears it and cancels the single job that is the parent of every coroutine
 * launched here.
 */
package com.tencent.falco.coroutine_life_cycle

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

abstract class LifeCycleController : CoroutineScope {

    @Suppress("LeakingThis")
    protected val job: CompletableJob = Job()
    private var isStarted = false
    private val logger = LoggerFactory.getLogger("LifeCycleController")

    override val coroutineContext: CoroutineContext
        get() = job

    protected abstract fun onStart()

    protected abstract fun onStop()

    fun start() {
        isStarted = true
        onStart()
    }

    fun stop() {
        isStarted = false
        // The job is created once and never replaced, so after stop a later start cannot launch
        // working coroutines in this scope again.
        job.cancel()
    }

    fun startCheck(block: () -> Unit) {
        if (isStarted) {
            block.invoke()
        } else {
            logger.info("LifeCycleController not start")
        }
    }
}
