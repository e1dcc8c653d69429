package oms.mmc.fast.vm

import kotlinx.coroutines.CoroutineScope

/** 在当前作用域内执行 block 并返回其结果 */
internal suspend fun CoroutineScope.doAsyncBlock(block: suspend CoroutineScope.() -> Any?) = block()
