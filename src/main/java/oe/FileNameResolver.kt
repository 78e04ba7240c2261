package oe

import android.content.Context
import app.audio.LocaleHelper
import java.io.File

/**
 * Where a downloaded voice file is kept: under the app's files folder, one folder for the man's and
 * one for the woman's voice, then one per language.
 */
object FileNameResolver {
    @JvmStatic
    fun resolve(context: Context, name: String, isMale: Boolean): String =
        context.filesDir.toString() + File.separator + "voice_audio" + File.separator +
            (if (isMale) "man" else "woman") + File.separator + LocaleHelper.getLanguageTag() +
            File.separator + name
}
