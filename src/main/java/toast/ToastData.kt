package toast

/**
 * The toast a finishing screen leaves for the main screen (AppGlobals.toastInfo): a tag, a kind
 * and the text shown once MainActivity is up.
 */
data class ToastData(val tag: String, val type: Int, val text: String)
