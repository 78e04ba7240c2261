/*
 * Reads the available processor count once, when the object first initializes.
 */
package threadcontext

object ProcessorInfo {
    @JvmField
    val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
