package rateevents

/** What the rate flow reports back to the screen that opened it. */
interface RateCallback {
    fun onShown()
    fun onFeedback(rate: String, star: String, comment: String)
    fun onDismissed()
    fun onError(exception: Throwable)
    fun onClosed(dialogCloseType: Int)
    fun onRated(stars: Int)
}
