/*
 * Wraps a StateNodeList as an incomplete state that always reports itself as not active.
 */
package app.coroutines

class JobHandle(
    @JvmField val delegate: StateNodeList,
) : IncompleteState {
    override fun getDelegate(): StateNodeList = delegate

    override fun toString(): String = super.toString()

    override val isActive: Boolean
        get() = false
}
