// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package crypto

class AesCtrHmacAeadKey(
    val parameters: AesCtrHmacAeadParams,
    val aesKeyBytes: secret.SecretKeyBytes,
    val hmacKeyBytes: secret.SecretKeyBytes,
    val idRequirement: Int?
) : ParsedKey

class AesCtrHmacAeadKeyBuilder {
    var parameters: AesCtrHmacAeadParams? = null
    var aesKeyBytes: secret.SecretKeyBytes? = null
    var hmacKeyBytes: secret.SecretKeyBytes? = null
    var idRequirement: Int? = null

    /**
     * Unlike Tink's builder, which throws GeneralSecurityException, a missing field here throws
     * NullPointerException; key sizes go unchecked.
     */
    fun build(): ParsedKey = AesCtrHmacAeadKey(parameters!!, aesKeyBytes!!, hmacKeyBytes!!, idRequirement)
}
