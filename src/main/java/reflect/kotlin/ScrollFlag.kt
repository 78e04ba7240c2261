package reflect.kotlin

/** A mutable int box (like the one Kotlin makes for a captured local `var`), passed to callbacks that read or set it. */
class ScrollFlag {
    @JvmField
    var value: Int = 0
}
