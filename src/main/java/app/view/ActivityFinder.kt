/*
 * Finds a view by id with an Activity as receiver.
 */
package app.view

import android.app.Activity
import android.view.View

val ActivityFinder: Activity.(Int) -> View? = { findViewById(it) }
