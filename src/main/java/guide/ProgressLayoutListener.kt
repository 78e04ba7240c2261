package guide

/** Told by BtnProgressLayout of each progress tick (raw ticks, whole units) and when it is full. */
interface ProgressLayoutListener {
    /**
     * Both values describe the same tick in different units.
     */
    fun onProgressChanged(progress: Int, seconds: Int)
    fun onProgressFinished()
}
