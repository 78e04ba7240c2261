package rateevents

/**
 * What the rate flow reports back to the screen that opened it. The rate dialog's own reports
 * arrive here: a store visit or a low rating counts as a rating, a cancel as a close.
 */
interface RateCallback : ratecallback.RateCallback {
    fun onShown()
    fun onFeedback(rate: String, star: String, comment: String)
    fun onDismissed()
    fun onError(exception: Throwable)
    fun onClosed(dialogCloseType: Int)
    fun onRated(stars: Int)

    /**
     * Logging is dropped unless an implementation overrides this.
     */
    override fun logEvent(category: String, action: String, label: String) {}
    /**
     * A store visit and a low rating both arrive as onRated with the same star count.
     */
    override fun onGoToStore(stars: Int) = onRated(stars)
    override fun onFeedback(stars: Int) = onRated(stars)
    override fun onCancel() = onClosed(0)
    override fun onDismiss() = onDismissed()
    /**
     * The cast picks the Throwable overload; without it this call would resolve to itself and
     * recurse.
     */
    override fun onError(exception: Exception) = onError(exception as Throwable)
}
