/*
 * Finds a descendant view by id with a View as receiver.
 */
package app.view

import android.view.View

val ViewFinder: View.(Int) -> View? = { findViewById(it) }
