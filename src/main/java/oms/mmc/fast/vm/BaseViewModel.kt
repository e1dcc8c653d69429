/*
 * Gives view models a main-thread coroutine scope tied to a supervisor job. doUILaunch starts
 * blocks in that scope with a handler that logs uncaught exceptions. onCleared cancels the job,
 * which stops running launches and later ones, and drops the context.
 */
package oms.mmc.fast.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** ViewModel 基类 */
open class BaseViewModel : ViewModel() {

    /** 关联的 Context，在 onCleared 时置空 */
    var context: Context? = null

    /**
     * Because this is a supervisor job, one failing child does not cancel its siblings or the
     * scope.
     */
    private val job: CompletableJob = SupervisorJob()

    protected open val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    protected open val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger(CoroutineExceptionHandler.Key)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        context = null
    }

    /**
     * 轻量的协程启动器
     * 对异常捕获后Log出来 (有异常捕获器 exceptionHandler)
     */
    fun doUILaunch(
        exceptionHandler: CoroutineExceptionHandler = this.exceptionHandler,
        block: suspend CoroutineScope.() -> Unit
    ) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            block()
        }
    }
}
