package ads

import adstate.ResourceState

/** The app-wide holder of the running workout's voice-file state. */
object AdManager : ResourceState {
    /**
     * Starts false until the voice files are known to be present.
     */
    override var ready = false

    /**
     * Java callers get this same object through getInstance().
     */
    @JvmStatic
    val instance: Any
        get() = this
}
