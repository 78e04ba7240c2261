package reflect.kotlin

/**
 * A mutable int box (like kotlin.jvm.internal.Ref.IntRef, which Kotlin makes for a captured local
 * `var`), passed to callbacks that read or set it. Callers name its one value `value` or `element`.
 */
class ScrollFlag {
    @JvmField
    var value: Int = 0

    /**
     * Same storage as value, so setting either one changes both.
     */
    var element: Int
        get() = value
        set(v) {
            value = v
        }
}
