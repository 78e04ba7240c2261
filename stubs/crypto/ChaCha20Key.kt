// Stand-in for the Google Tink ChaCha20-Poly1305 key types that the shrinker merged into the app's ChaCha20KeyManager.
// Nothing in the app parses keys; no proto decoder ships with the app, so parseFrom rejects every input.
package crypto

import secret.SecretKeyBytes

/** The stored ChaCha20-Poly1305 key: its version and key bytes. */
class ChaCha20Key(val version: Int, val keyValue: KeyValue) {
    companion object {
        @JvmStatic
        @Throws(InvalidProtoException::class)
        fun parseFrom(value: ByteArray, registry: ParseRegistry): ChaCha20Key =
            throw InvalidProtoException("no proto decoder for ChaCha20Poly1305Key")
    }
}

enum class ChaCha20Variant { TINK, RAW, LEGACY }

/** A parsed ChaCha20-Poly1305 key: variant, key bytes and the id it must carry. */
class ChaCha20Keys private constructor(
    val variant: ChaCha20Variant,
    val keyBytes: SecretKeyBytes,
    val idRequirement: Int?
) : KeyParameters {
    companion object {
        /**
         * Nothing is checked here; Tink's create rejects a key that is not 32 bytes or an id that
         * does not fit the variant.
         */
        @JvmStatic
        fun create(variant: ChaCha20Variant, keyBytes: SecretKeyBytes, idRequirement: Int?) =
            ChaCha20Keys(variant, keyBytes, idRequirement)
    }
}
