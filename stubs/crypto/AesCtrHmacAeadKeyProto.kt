// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package crypto

/** Key bytes as a proto field: its size and a copy of the bytes. */
class KeyValue(private val bytes: ByteArray) {
    fun size(): Int = bytes.size
    fun toByteArray(): ByteArray = bytes.copyOf()
}

class HmacParams(private val tagSize: Int, private val hashValue: Int) {
    fun getTagSize(): Int = tagSize
    fun getHashValue(): Int = hashValue
}

class AesCtrKeyProto(private val keyValue: KeyValue) {
    fun getKeyValue(): KeyValue = keyValue
}

class HmacKeyProto(private val keyValue: KeyValue, private val params: HmacParams) {
    fun getKeyValue(): KeyValue = keyValue
    fun getParams(): HmacParams = params
}

/** The stored AES-CTR-HMAC key; no proto decoder ships with the app, so [parseFrom] rejects every input. */
class AesCtrHmacAeadKeyProto(
    private val version: Int,
    private val aesCtrKey: AesCtrKeyProto,
    private val hmacKey: HmacKeyProto
) {
    fun getVersion(): Int = version
    fun getAesCtrKey(): AesCtrKeyProto = aesCtrKey
    fun getHmacKey(): HmacKeyProto = hmacKey

    companion object {
        @JvmStatic
        @Throws(InvalidProtoException::class)
        fun parseFrom(value: ByteArray, registry: ParseRegistry): AesCtrHmacAeadKeyProto =
            throw InvalidProtoException("no proto decoder for AesCtrHmacAeadKey")
    }
}
