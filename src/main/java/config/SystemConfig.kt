package config

/**
 * Values read once from the system's own files and kept for the process. [rootPropertyValue] is
 * the number the flip-clock digit reads from a properties file of the root directory: 0 until read
 * (or when absent), a positive value turns the flip animation off.
 */
object SystemConfig {
    /**
     * A plain static field with no synchronization; readers before the read see 0.
     */
    @JvmStatic
    var rootPropertyValue: Int = 0
}
