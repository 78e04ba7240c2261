package fonts

import android.graphics.Typeface

/**
 * Gives the typeface used where the bundled fonts lack the script: the system default, which
 * covers every script the device shows.
 */
class TypefaceManager private constructor() {
    fun getCustomTypeface(): Typeface = Typeface.DEFAULT

    companion object {
        /**
         * There is one shared instance, and the private constructor prevents any other from being
         * made.
         */
        private val instance = TypefaceManager()

        @JvmStatic
        fun getInstance(): TypefaceManager = instance
    }
}
