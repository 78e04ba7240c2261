/*
 * Runs one step of a setup guide in which the user picks a single main goal from three options
 * shown in a RecyclerView. During setup, a goal stored in AppSp is copied into selectedPosition
 * before loadGoalItems builds the rows. Order matters because each GoalItem fixes its selected
 * flag at construction by comparing its goalType with selectedPosition. Row clicks go to
 * ItemClickDispatcher. onSaveClicked writes the chosen goalType back to AppSp.guideGoal, and
 * resetSelection clears the choice and rebuilds the rows.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.os.Bundle
import android.text.Layout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.FeatureFlags
import guide.GuideFinishListener
import app.util3.ArgChecks
import display.DensityUtils
import app.guide.ItemClickDispatcher
import app.guide.ViewModelFragment
import app.splash.ScreenSizes
import app.steps.util.AppUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class GuideGoalFragment : ViewModelFragment(), GuideFinishListener {

    /**
     * The adapter is built on this list instance, so loadGoalItems refills it in place rather than
     * replacing it.
     */
    @JvmField var goalItems: MutableList<GoalItem> = ArrayList()
    private val adapterLazy: Lazy<MyAdapter> = lazy { MyAdapter() }
    private val adapter by adapterLazy
    /**
     * Holds the goalType of the chosen row (0, 1 or 2), or null when nothing is chosen. Because
     * goalType matches the row index, it also serves as the position.
     */
    @JvmField var selectedPosition: Int? = null

    override fun getLayoutResId() = R.layout.fragment_guide_goal

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * selectedPosition is cleared before the rows are rebuilt, so every new GoalItem's init finds
     * no match and starts unselected; the notify then redraws all rows.
     */
    override fun resetSelection() {
        loading = false
        selectedPosition = null
        loadGoalItems()
        adapter.notifyDataSetChanged()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getTitleResId(): Int? {
        return R.string.please_select_your_main_goal
    }

    /**
     * The goal is written only when a choice exists. With null, nothing is stored, the previously
     * saved goal stays and true is still returned.
     */
    override fun onSaveClicked(): Boolean {
        selectedPosition?.let {
            val i = it.toInt()
            AppSp.instance.guideGoal = i
        }

        return true
    }

    /**
     * Gives the width available to the goal label, computed once on first bind while the fragment
     * is attached. For example, a 1080px screen with dp_280 at 840px leaves 240px for
     * fitTextToView.
     */
    private val widthLazy = lazy {
        DensityUtils.getScreenWidth(requireContext()) - resources.getDimensionPixelSize(R.dimen.dp_280)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        created = true

        // On narrow screens, the title's left and right margins are both reduced to dp_8.
        if (ScreenSizes.isSmallWidth) {
            with(requireView().findViewById<TextView>(R.id.tv_title)) {
                (this.layoutParams ?: throw NullPointerException(com.google.gson.internal.g_2.c("BnUebGNjJG4mb0MgLWVGYypzDiA5b3RuHW5EbgdsLiAceQJlY2ErZDpvXmQ3LgVvJXMOcixpOnQeYRBvB3RsdwFkFWU3LgZvJnNDci5pCHQHYQNvOHR6TBN5BnUGUCNyCW1z", "rFQJrirB"))) as ConstraintLayout.LayoutParams
            }.apply {
                this.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                this.rightMargin = leftMargin
            }
        }


        // A stored value of -1 means no goal was saved. Any other value, for example 1, preselects
        // "Build muscle" in the rows built just below.
        AppSp.instance.guideGoal.apply {
            if (this == -1) return@apply
            selectedPosition = this
            startLoading()
        }
        loadGoalItems()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = this@GuideGoalFragment.adapter
            }
        // Row clicks are passed to ItemClickDispatcher with 1.
        adapter.setOnItemClickListener(ItemClickDispatcher(this, 1))
    }


    /**
     * Binds each GoalItem to item_guide_goal, using the goalItems list passed at construction.
     */
    inner class MyAdapter : BaseQuickAdapter<GoalItem, BaseViewHolder>(
        R.layout.item_guide_goal, goalItems
    ) {
        override fun convert(holder: BaseViewHolder, item: GoalItem?) {
            item?.apply {
                holder.itemView.apply {
                    isSelected = item.selected
                    findViewById<AppCompatTextView>(R.id.tvName).text =
                        item.label
                    // The label is fitted into widthLazy, starting from sp_22, so that long
                    // translations fit in the row.
                    AppUtils.fitTextToView(
                        findViewById<AppCompatTextView>(R.id.tvName
                        ),

                        R.dimen.sp_22,
                        widthLazy.value,
                        Layout.Alignment.ALIGN_NORMAL,
                        false,
                        false
                    )

                    // The check icon is shown only on the selected row.
                    findViewById<ImageView>(R.id.ivCheck).apply {
                        ArgChecks.setVisible(this, item.selected, false)
                    }

                    findViewById<RoundedImageView>(R.id.imageView)
                        .setImageResource(item.iconRes)
                }
            }
        }
    }

    /**
     * Clearing first keeps repeated calls, such as from resetSelection, from stacking duplicate
     * rows; there are always three rows with types 0, 1 and 2.
     */
    private fun loadGoalItems() {
        goalItems.clear()
        // male and female users get different images and a different third goal
        if (FeatureFlags.isMale()) {
            goalItems.add(GoalItem(0, R.drawable.img_guide_goalm_lose, getString(R.string.lose_weight)))
            goalItems.add(GoalItem(1, R.drawable.img_guide_goalm_muscle, getString(R.string.build_muscle)))
            goalItems.add(GoalItem(2, R.drawable.img_guide_goalm_fit, getString(R.string.keep_fit)))
        } else {
            goalItems.add(GoalItem(0, R.drawable.img_guide_goalf_lose, getString(R.string.lose_weight)))
            goalItems.add(GoalItem(1, R.drawable.img_guide_goalf_muscle, getString(R.string.build_muscle)))
            goalItems.add(GoalItem(2, R.drawable.img_guide_goalf_fit, getString(R.string.get_toned)))
        }
    }

    /**
     * The selected flag is taken from selectedPosition when the item is created, so changing
     * selectedPosition later does not affect existing items.
     */
    inner class GoalItem(
        @JvmField val goalType: Int,
        val iconRes: Int,
        val label: String
    ) {
        @JvmField var selected: Boolean = false

        init {
            selected = selectedPosition == goalType
        }
    }
}
