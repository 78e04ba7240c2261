// Stands for the top banner view of the Pudding toast library (JitPack, not served by the registry):
// the view com.brinevo.pudding.Pudding adds to the window. A title, a text and an icon in a body
// that slides up and leaves the window when hidden.
package puddingview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import coach.leap.fitness.home.workout.training.R

class PuddingConfig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** When true the banner stays until it is hidden by hand. */
    var enableInfiniteDuration = false

    /** Runs when the banner leaves the window. */
    var onDetach: (() -> Unit)? = null

    private val cachedViews = HashMap<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pudding, this, true)
    }

    fun findCachedViewById(id: Int): View {
        return cachedViews[id] ?: findViewById<View>(id).also { cachedViews[id] = it }
    }

    fun setTitle(title: String) {
        val view = findCachedViewById(R.id.tv_pudding_title) as TextView
        view.text = title
        view.visibility = View.VISIBLE
    }

    fun setTitle(@StringRes titleRes: Int) = setTitle(context.getString(titleRes))

    fun setText(text: String) {
        val view = findCachedViewById(R.id.tv_pudding_text) as TextView
        view.text = text
        view.visibility = View.VISIBLE
    }

    fun setText(@StringRes textRes: Int) = setText(context.getString(textRes))

    fun setIcon(@DrawableRes iconRes: Int) {
        val view = findCachedViewById(R.id.iv_pudding_icon) as ImageView
        view.setImageResource(iconRes)
        view.visibility = View.VISIBLE
    }

    /** Leaves the window at once with [removeNow], else after sliding the body up. */
    fun hide(removeNow: Boolean = false) {
        if (!isAttachedToWindow) return
        if (removeNow) {
            removeFromWindow()
            return
        }
        val body = findCachedViewById(R.id.body)
        body.isClickable = false
        body.animate()
            .translationY(-body.measuredHeight.toFloat())
            .setDuration(ANIMATION_DURATION)
            .withEndAction { removeFromWindow() }
            .start()
    }

    private fun removeFromWindow() {
        if (!isAttachedToWindow) return
        onDetach?.invoke()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(this)
    }

    companion object {
        const val TAG = "Pudding"
        const val ANIMATION_DURATION = 300L
    }
}
