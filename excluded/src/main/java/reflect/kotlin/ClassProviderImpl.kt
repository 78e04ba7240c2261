/*
 * Wraps a Java class as a ClassProvider whose equality, hash code and text all come from that
 * wrapped class alone.
 */
package reflect.kotlin

internal class ClassProviderImpl(
    private val jClass: Class<*>,
    moduleName: String
) : ClassProvider {


    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean {
        return other is ClassProviderImpl && jClass == other.jClass
    }

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
