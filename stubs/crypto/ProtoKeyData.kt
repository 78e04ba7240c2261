// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package crypto

/** Output prefix of a serialized key; [getNumber] is its protocol number. */
enum class OutputPrefixType(private val number: Int) {
    UNKNOWN_PREFIX(0), TINK(1), LEGACY(2), RAW(3), CRUNCHY(4);

    fun getNumber(): Int = number
}

/** A key as stored: type URL, serialized value, prefix type and the id it must carry. */
class ProtoKeyData(
    @JvmField val typeUrl: String,
    @JvmField val value: ByteArray,
    @JvmField val outputPrefixType: OutputPrefixType,
    @JvmField val idRequirement: Int?
) : KeySerialization
