package ratecallback

/** What the rate dialog reports: a store visit, a low rating to give feedback on, cancel, dismiss, errors. */
interface RateCallback {
    /**
     * Each method is one outcome of the dialog; rateevents.RateCallback maps them onto its own
     * events.
     */
    fun logEvent(category: String, action: String, label: String)
    fun onGoToStore(stars: Int)
    fun onFeedback(stars: Int)
    fun onCancel()
    fun onDismiss()
    fun onError(exception: Exception)
}
