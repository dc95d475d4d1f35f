/*
 * Interface form of the lifecycle scope: the implementer supplies job, and startUITask/startIOTask
 * launch children of it on the main or IO dispatcher, so stop, by cancelling that job, cancels all
 * of them and any task started later.
 */
package com.tencent.falco.coroutine_life_cycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 基于协程的生命周期Scope
 * 通过start/stop模拟生命周期
 */
interface LifeCycledScope : CoroutineScope {

    val job: Job

    override val coroutineContext: CoroutineContext
        get() = job

    /**
     * 启动scope，默认无操作
     */
    fun start() {}

    /**
     * 关闭scope，无法再启动新的任务
     */
    fun stop() {
        coroutineContext[Job]?.cancel()
    }

    /**
     * 启动新的主线程任务
     */
    fun startUITask(block: suspend () -> Unit) = this.launch (Dispatchers.Main) {
        block()
    }

    /**
     * 启动新的IO线程任务
     */
    fun startIOTask(block: suspend () -> Unit) = this.launch (Dispatchers.IO) {
        block()
    }
}
