/*
 * Implements by hand the state machine of a two-argument suspend lambda over a CoroutineScope,
 * capturing an outer listener and a progress value. invoke and create each build a fresh instance
 * bound to the given scope, and invoke then starts it by calling invokeSuspend with a successful
 * Unit result. The label field drives invokeSuspend: state 0 checks the worker reference and moves
 * to state 1, state 1 rethrows a failed resume result or returns Unit, and any other state throws.
 */
package app.sync

import app.functions.Function2
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class DeleteUserDataCoroutine(
    val outer: BackupDownloadProgressListener,
    val progress: Float,
    completion: Continuation<*>
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<CoroutineScope, Continuation<*>, Any?> {
    var scope: CoroutineScope? = null

    var spilledScope: Any? = null

    var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        val coroutine = DeleteUserDataCoroutine(outer, progress, completion)
        coroutine.scope = scope
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val worker = outer.worker
                spilledScope = scope
                label = 1
                // Throws NullPointerException when outer.worker is null, after label has already
                // become 1.
                Objects.requireNonNull(worker)
                // The worker call completes without suspending.
                if (Unit === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = DeleteUserDataCoroutine(outer, progress, completion)
        coroutine.scope = value as CoroutineScope
        return coroutine as Continuation<Unit>
    }
}
