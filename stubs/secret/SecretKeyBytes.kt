// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package secret

/** A copy of secret key bytes. */
class SecretKeyBytes private constructor(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    companion object {
        @JvmStatic
        fun copyFrom(bytes: ByteArray) = SecretKeyBytes(bytes.copyOf())
    }
}
