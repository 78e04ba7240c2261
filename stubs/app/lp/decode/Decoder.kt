// Stand-in for the app's native decoder (JNI library "zoe", which this tree does not ship):
// reads files as they are and decodes nothing. `ready` says whether the native library loaded.
package app.lp.decode

import java.io.File

object Decoder {
    @JvmField
    val ready: Boolean = try {
        System.loadLibrary("zoe")
        true
    } catch (e: Throwable) {
        false
    }

    /** Whether streams are run through the native decoder: only when it loaded. */
    @JvmField
    var enabled: Boolean = ready

    @JvmStatic
    fun readFileNative(path: String): String = File(path).readText()

    @JvmStatic
    fun decodeNative(buffer: ByteArray, offset: Int, length: Int, position: Long) {
    }
}
