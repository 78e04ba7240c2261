/*
 * Runs block with the weak holder and passes any Throwable to onError. When onError is null, the
 * Throwable is silently dropped.
 */
package async

class SafeTask(
        val block: Function1<WeakHolder<Any>, Unit>,
        val ref: WeakHolder<Any>,
        val onError: Function1<Throwable, Unit>?
): Function0<Unit> {
    override operator fun invoke() {
        try {
            block.invoke(ref)
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }
}
