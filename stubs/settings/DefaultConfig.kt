// Stand-in for the Google Tink default configuration that the app's ChaCha20KeyManager asks for its primitive.
// No cryptography runs in the app; the provider hands out one token object.
package settings

class DefaultConfig private constructor() {
    private val primitive = Any()

    fun provider(): DefaultConfig = this

    fun getPrimitive(): Any = primitive

    companion object {
        @JvmField
        val INSTANCE = DefaultConfig()
    }
}
