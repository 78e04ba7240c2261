/*
 * Declares callbacks for a guide's dismissal, active state and step changes; setActive defaults to
 * true.
 */
package guide

interface GuideListener {
    fun onDismiss()
    fun setActive(active: Boolean = true)
    fun onStepChanged(step: Int)
}
