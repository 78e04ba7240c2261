/*
 * Click listener that finishes the given fragment's host activity via finishHost.
 */
package app.base

import android.view.View

class BackClickListener(private val fragment : BaseToolbarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishHost()
    }
}
