/*
 * Offers a guide-finish callback whose default body does nothing, so implementers need not
 * override it.
 */
package guide

interface GuideFinishListener {
    fun onFinish() {}
}
