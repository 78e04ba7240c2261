// Stand-in for a Google Tink key-manager type that the shrinker merged into the app's ChaCha20KeyManager.
// Nothing in the app parses keys; the type holds the members its one implementer declares.
package crypto

import config.ConfigSource
import reporting.CrashReporter

/** A key manager: the primitive it supplies (also its config value) and how it reads key parameters. */
interface KeyManager : ConfigSource {
    val primitive: Any

    override fun get(): Any = primitive

    fun parseParameters(serialization: KeySerialization, registries: CrashReporter): KeyParameters
}

/** Parameters read from a serialized key. */
interface KeyParameters

/** Describes one key type. */
class KeyTypeInfo

object Registries {
    val chaCha20Info = KeyTypeInfo()
}
