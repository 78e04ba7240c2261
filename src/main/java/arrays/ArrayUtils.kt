package arrays

/** Array reads in the shape the pickers call them (Kotlin's indexOf/firstOrNull/lastOrNull). */
object ArrayUtils {
    /** Index of [value] in [array], or -1. */
    @JvmStatic
    fun <T> indexOf(array: Array<T>, value: T): Int = array.indexOf(value)

    /**
     * firstElement and firstOrNull are the same; an empty array gives null and never throws.
     */
    @JvmStatic
    fun <T> firstElement(array: Array<T>): T? = array.firstOrNull()

    @JvmStatic
    fun <T> lastElement(array: Array<T>): T? = array.lastOrNull()

    @JvmStatic
    fun <T> firstOrNull(array: Array<T>): T? = array.firstOrNull()

    @JvmStatic
    fun <T> lastOrNull(array: Array<T>): T? = array.lastOrNull()
}
