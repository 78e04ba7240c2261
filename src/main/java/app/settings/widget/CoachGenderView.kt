/*
 * Shows a two-card coach picker row bound to a CoachGenderItem: binding highlights the card for
 * the item's current gender, applies an optional title size and wires both cards. Tapping a card
 * records the requested gender in the view's isMale field and opens a confirmation dialog. Only on
 * OK, and only if the request differs from the item, does the view restyle the cards, update
 * item.isMale and call the item's listener. Child views are looked up once and kept in viewCache.
 */
package app.settings.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import lanronia.LanroNiaDialog
import app.ui.ExerciseClickListener
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

// attrs is not forwarded to the base view.
class CoachGenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE) : BaseRowView<BaseRowItem>(context, null, defStyle),
    View.OnClickListener {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Child views by id, filled lazily by findCachedView; entries stay for the life of this view.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Gender requested by the last card tap and read by the dialog's OK handler; it is separate
     * from the gender stored on the item.
     */
    var isMale = false

    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_view_coach_gender_set, this)
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onClick(v: View?) {
    }

    override fun bindDescriptor(rowItem: BaseRowItem?) {
        // A null item skips all binding; a non-null item of another BaseRowItem type fails the
        // cast with ClassCastException.
        val coachItem = rowItem as CoachGenderItem?
        if (coachItem != null) {
            if (!coachItem.isMale) {
                showFemaleVersion()
            } else {
                showMaleVersion()
            }
            // Only positive sizes apply, so the default 0 keeps the layout's size; for example 18
            // sets the title to 18sp.
            if (coachItem.textSize > 0) {
                (findCachedView(R.id.tvTitle) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, (coachItem.textSize).toFloat())
            }
            // The male card's dispatcher case did not survive; it mirrors the female card's
            // (ExerciseClickListener kind 1) with the male version as the target.
            findCachedView(R.id.bgCoachMan)!!.setOnClickListener {
                // Setting the target before the dialog opens lets onPositive compare it with the
                // item's current gender.
                isMale = true
                showChangeDialog(coachItem)
            }
            findCachedView(R.id.bgCoachWoMan)!!.setOnClickListener(ExerciseClickListener(this, coachItem, 1))
        }
    }

    fun showMaleVersion() {
        (findCachedView(R.id.tvInfo) as TextView).text = context.getString(R.string.male_version)
        findCachedView(R.id.bgCoachMan)!!.setBackgroundResource(R.drawable.bg_round_solid_2c_r12_stroke)
        findCachedView(R.id.bgCoachWoMan)!!.setBackgroundResource(R.drawable.bg_round_solid_2c_r12)
    }

    fun showFemaleVersion() {
        (findCachedView(R.id.tvInfo) as TextView).text = context.getString(R.string.female_version)
        findCachedView(R.id.bgCoachWoMan)!!.setBackgroundResource(R.drawable.bg_round_solid_2c_r12_stroke)
        findCachedView(R.id.bgCoachMan)!!.setBackgroundResource(R.drawable.bg_round_solid_2c_r12)
    }

    fun showChangeDialog(item: CoachGenderItem?) {
        item ?: return
        val title = context.getString(R.string.change_version)
        val desc = context.getString(R.string.change_version_des)
        val yes = context.getString(R.string.action_ok)
        val cancel = context.getString(R.string.action_cancel)
        LanroNiaDialog(context, title, desc, yes, cancel, object : LanroNiaDialog.DialogActionListener {
            override fun onPositive() {
                // Worked case: item.isMale is false and a male tap sets isMale to true, so OK
                // restyles to male, stores true and notifies once; if the item is already male, OK
                // changes nothing and fires no callback.
                if (isMale) {
                    if (!item.isMale) {
                        showMaleVersion()
                        item.isMale = true
                        item.listener?.onGenderChanged(true)
                    }
                } else {
                    if (item.isMale) {
                        showFemaleVersion()
                        item.isMale = false
                        item.listener?.onGenderChanged(false)
                    }
                }
            }

            override fun onNegative() {
            }
        }).show()
    }

    /**
     * Memoizes findViewById; a missing id returns null and is not cached, so the next call
     * searches again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
