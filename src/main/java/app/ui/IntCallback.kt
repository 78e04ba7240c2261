/*
 * Declares a single callback method that receives an integer value.
 */
package app.ui

interface IntCallback {
    fun onValueChanged(value: Int)
}
