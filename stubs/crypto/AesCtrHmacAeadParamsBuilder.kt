// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package crypto

class AesCtrHmacAeadParams(
    val aesKeySizeBytes: Int,
    val hmacKeySizeBytes: Int,
    val tagSizeBytes: Int,
    val hashType: HmacHashType,
    val variant: KeyVariant
)

class AesCtrHmacAeadParamsBuilder {
    var aesKeySizeBytes: Int = 0
    var hmacKeySizeBytes: Int = 0
    var tagSizeBytes: Int = 0
    var hashType: HmacHashType = HmacHashType.SHA256
    var variant: KeyVariant = KeyVariant.NO_PREFIX

    /**
     * Unset sizes build as 0 here, with no checks; Tink's builder throws when a size is unset or
     * out of range.
     */
    fun build() = AesCtrHmacAeadParams(aesKeySizeBytes, hmacKeySizeBytes, tagSizeBytes, hashType, variant)
}
