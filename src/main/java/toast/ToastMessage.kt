package toast

/** A toast queued for the next screen (NoticeHolder.pending): tag, type and the text shown. */
data class ToastMessage(val tag: String, val type: Int, val text: String)
