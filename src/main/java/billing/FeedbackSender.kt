package billing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Sends the text the user typed on the feedback screen (ClickDispatcher3 type 26): hands it to a
 * mail or messaging app of the user's choice. [hasSent] tells the screens that feedback went out.
 */
object FeedbackSender {
    @JvmField
    var hasSent = false

    @JvmStatic
    fun send(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, null)
        // NEW_TASK lets a context that is not an activity start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
