package async

import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Future

object WeakCallbacks {

    /**
     * Default error handler, prints the stack trace
     */
    private object StackTracePrinter: Function1<Throwable, Unit> {
        /**
         * Only prints the error; the task is not retried.
         */
        override operator fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    /**
     * Returns false without running the action when the target has been collected. When called off
     * the main thread, the action is posted and runs later, after this returns true.
     */
    fun <T: Any> runIfAlive(holder: WeakHolder<T>, action: (T) -> Unit): Boolean {
        val self = holder.reference.get()

        // The strong reference taken above keeps the target alive until the action runs.
        return if (self != null) {
            // When already on the main thread, the action runs inline, with no posting delay.
            when (Looper.getMainLooper()) {
                Looper.myLooper() -> {
                    action.invoke(self)
                }
                else -> {
                    MainHandler.mainHandler.post { action.invoke(self) }
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Used when callers pass no handler. Passing null instead makes failures silent.
     */
    val defaultHandler: Function1<Throwable, Unit> = StackTracePrinter

    /**
     * @param onError optional exception handler, will receive exceptions thrown by `block`
     * @param block main body of code, receives a weak holder of `self`
     */
    fun launchAsync(
            self: Any,
            onError: Function1<Throwable, Unit>? = defaultHandler,
            block: Function1<WeakHolder<Any>, Unit>
    ): Future<*> {
        // Only a weak reference goes to the background thread, so the caller can be collected
        // mid-task.
        val ref = WeakHolder(WeakReference(self))
        return BackgroundExecutor.executor.submit(CallableAdapter(SafeTask(block, ref, onError)))
    }
}
