/*
 * Combines Accessor and Provider into one interface without adding members.
 */
package typing

interface BiAccessor<in T, out V>: Accessor<T, V>, Provider<V>
