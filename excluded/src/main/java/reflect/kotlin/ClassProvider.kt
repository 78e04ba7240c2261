/*
 * Marks a type that exposes the Java class it stands for.
 */
package reflect.kotlin

import typing.TypeMarker

internal interface ClassProvider : TypeMarker {
    val javaClass: Class<*>
}
