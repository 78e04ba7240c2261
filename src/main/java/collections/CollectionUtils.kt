package collections

/** Collection helpers the shrinker pulled out of the Kotlin standard library. */
object CollectionUtils {
    /**
     * JvmStatic lets Java call it as CollectionUtils.toList without INSTANCE.
     */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** The last element; an empty list throws NoSuchElementException. */
    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()
}
