/*
 * Settings row that shows a title and an optional icon from a OneButtonItem. initViews inflates
 * the row layout. bindDescriptor fills the views and attaches a click handler to the root.
 * findCachedView caches each found view by id.
 */
package app.settings.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import app.listener2.ViewClickHandler
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

class OneButtonSettingView(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    BaseRowView<BaseRowItem>(context, null, defStyle), View.OnClickListener {
    @JvmField
    var viewCache: MutableMap<Int, View>? = null

    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_one_button, this)
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun bindDescriptor(item: BaseRowItem?) {
        (item as OneButtonItem?)?.let { data ->
            (findCachedView(R.id.tv_title) as TextView).text = data.title

            // Only positive resource ids are applied. With the default -1, the icon view keeps
            // whatever image it already had, including one from an earlier bound item.
            if (data.iconResId > 0) {
                (findCachedView(R.id.iv_icon) as ImageView).setImageResource(data.iconResId)
            }

            (findCachedView(R.id.ly_root) as ConstraintLayout).setOnClickListener(
                ViewClickHandler(
                    data, 28
                )
            )
        }
    }

    override fun onClick(view: View?) {}

    /**
     * Searches for the view once and caches it. A missing id returns null and is not cached, so it
     * is searched again on each call.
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
