/*
 * Adds an integer arity to the FunctionBase function contract.
 */
package reflect.kotlin

import functions.FunctionBase

internal interface FunctionWithArity<out R> : FunctionBase<R> {
    val arity: Int
}
