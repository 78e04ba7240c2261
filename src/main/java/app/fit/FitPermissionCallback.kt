package app.fit

/** What a Google Fit permission request reports back to the screen that asked for it. */
interface FitPermissionCallback {
    /**
     * Called when a Google account is signed in; onFailed is called when none is.
     */
    fun onRequest()
    fun onConfirmed()
    fun onCancelled()
    fun onFailed()
}
