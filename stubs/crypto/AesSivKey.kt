// Stand-in for the Google Tink AES-SIV key types that the shrinker merged into app.util2.AppUtils.
// Nothing in the app parses keys; no proto decoder ships with the app, so parseFrom rejects every input.
package crypto

import secret.SecretKeyBytes

/** The stored AES-SIV key: its version and key bytes. */
class AesSivKeyProto(private val version: Int, private val keyValue: KeyValue) {
    fun getVersion(): Int = version
    fun getKeyValue(): KeyValue = keyValue

    companion object {
        @JvmStatic
        @Throws(InvalidProtoException::class)
        fun parseFrom(value: ByteArray, registry: ParseRegistry): AesSivKeyProto =
            throw InvalidProtoException("no proto decoder for AesSivKey")
    }
}

class AesSivParams(val keySizeBytes: Int, val variant: KeyVariant)

class AesSivKey(val parameters: AesSivParams, val keyBytes: SecretKeyBytes, val idRequirement: Int?) : ParsedKey

class AesSivKeyBuilder {
    var parameters: AesSivParams? = null
    var keyBytes: SecretKeyBytes? = null
    var idRequirement: Int? = null

    /**
     * Unlike Tink's builder, which throws GeneralSecurityException, a missing field here throws
     * NullPointerException; the key size goes unchecked against the parameters.
     */
    fun build(): ParsedKey = AesSivKey(parameters!!, keyBytes!!, idRequirement)
}

object AesSivSerializationTables {
    @JvmField
    val typeUrlBytes: ByteArray = "type.googleapis.com/google.crypto.tink.AesSivKey".toByteArray()

    /** The key variant for each output prefix type an AES-SIV key may carry. */
    @JvmField
    val variantsByPrefixType: Map<OutputPrefixType, KeyVariant> = mapOf(
        OutputPrefixType.RAW to KeyVariant.NO_PREFIX,
        OutputPrefixType.TINK to KeyVariant.TINK,
        OutputPrefixType.CRUNCHY to KeyVariant.CRUNCHY,
        OutputPrefixType.LEGACY to KeyVariant.CRUNCHY
    )
}
