/*
 * Declares a covariant interface that extends K_TypingProxy and adds no members.
 */
package typing

interface FunctionBase<out T>: K_TypingProxy
