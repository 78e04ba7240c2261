/*
 * Settings row that shows a TipItem: a coloured title, right-side text and a tip line that starts
 * with an info icon. bindDescriptor fills the views and attaches a click dispatcher to the root.
 * findCachedView caches each found view by id.
 */
package app.settings.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import app.listener2.ClickDispatcher
import android.text.style.ImageSpan
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

class TipSettingView(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    BaseRowView<BaseRowItem>(context, null, defStyle), View.OnClickListener {
    @JvmField
    var viewCache: MutableMap<Int, View>? = null

    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_with_tip, this)
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * colorRes must name a colour resource before binding, because getColor throws for an id it
     * cannot resolve, such as the default -1.
     */
    override fun bindDescriptor(item: BaseRowItem?) {
        (item as TipItem?)?.let { tipItem ->
            (findCachedView(R.id.tv_title) as TextView).text = tipItem.title
            (findCachedView(R.id.tv_title) as TextView).setTextColor(
                context.resources.getColor(tipItem.colorRes)
            )
            (findCachedView(R.id.tv_right) as TextView).text = tipItem.rightText

            val imageDrawable = resources.getDrawable(R.drawable.icon_general_info)
            // The icon is sized to a square whose side is the dp_14 dimension in pixels, truncated
            // to an int.
            val size: Int = context.resources.getDimension(R.dimen.dp_14).toInt()
            imageDrawable.setBounds(0, 0, size, size)
            val imageSpan = ImageSpan(imageDrawable)
            // The first space is a placeholder that the image span replaces, and the second space
            // separates the icon from the tip text.
            val tipText = "  ${tipItem.tip}"
            val spannableString = SpannableString(tipText)
            spannableString.setSpan(imageSpan, 0, 1, 1)
            (findCachedView(R.id.tv_tip) as TextView).setText(spannableString)

            (findCachedView(R.id.ly_root) as ConstraintLayout).setOnClickListener(ClickDispatcher(tipItem, 24))
        }
    }

    override fun onClick(view: View?) {}

    /**
     * Searches for the view once and caches it. A missing id returns null and is searched again on
     * each call.
     */
    fun findCachedView(id: Int): View? {
        // created on first use
        val cache = viewCache ?: mutableMapOf<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }
}
