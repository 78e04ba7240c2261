/*
 * Declares a named callable that accepts any arguments as a vararg and returns R.
 */
package typing

interface NamedFunction<out R> {
    val name: String

    fun call(vararg args: Any?): R
}
