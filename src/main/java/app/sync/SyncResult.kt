/*
 * Holds an operation's status code and optional message for SyncManager.
 */
package app.sync

class SyncResult(
    val status: Int,
    val message: String? = "",
) {
    companion object {
        const val SUCCESS = 1

        const val FAILURE = 2
    }

}
