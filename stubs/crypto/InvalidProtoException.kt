// Stand-in for a Google Tink key-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses keys; the type holds the values its one caller reads and writes.
package crypto

class InvalidProtoException(message: String?) : Exception(message)
