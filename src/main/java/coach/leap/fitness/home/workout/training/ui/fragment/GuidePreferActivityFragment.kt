/*
 * A guide step that asks for a favorite activity from four fixed options shown in a RecyclerView,
 * with a check mark on chosen rows. Any saved choice in AppSp.preferActivities is copied into
 * userPartData before the options are built, because each PreferOption reads userPartData in its
 * init to set its own selected flag. Clicks update both the option flags and userPartData, and
 * onSaveClicked writes userPartData back to AppSp.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guide.BaseGuideFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.model.UserPartData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import display.DensityUtils.getScreenWidth
import guide.GuideFinishListener
import views.setVisible

class GuidePreferActivityFragment : BaseGuideFragment(), GuideFinishListener {

    companion object {
        const val defaultIndex = 0
    }

    //选择了哪个tab
    @JvmField val userPartData = UserPartData(mutableListOf())

    @JvmField var preferItems = mutableListOf<PreferOption>()

    private val adapter by lazy { PreferItemAdapter() }

    private val itemWidth by lazy {
        val systemWidth = getScreenWidth(requireContext())
        systemWidth - resources.getDimensionPixelSize(R.dimen.dp_150)
    }

    override fun getLayoutResId() = R.layout.fragment_guide_prefer_activity

    override fun onViewCreated(savedInstanceState: Bundle?) {
        created = true

        val sp = AppSp.preferActivities
        // Restoring only while preferItems is empty keeps a recreated view, whose options and
        // partList already hold the state, from adding the saved ids a second time.
        if (preferItems.isEmpty() && sp?.partList?.isNotEmpty() == true) {
            userPartData.partList.addAll(AppSp.preferActivities!!.partList)
        }

        // The ids 1 to 4 are the values kept in partList, so they tie a stored choice back to its
        // row.
        if (preferItems.isEmpty()) {
            preferItems.add(
                PreferOption(
                    1,
                    R.drawable.emoji_arm,
                    getString(R.string.body_weight_workout)
                )
            )
            preferItems.add(
                PreferOption(
                    2,
                    R.drawable.img_guide_dumbbell,
                    getString(R.string.workout_with_dumbbell)
                )
            )

            preferItems.add(
                PreferOption(
                    3,
                    R.drawable.emoji_walk_m,
                    getString(R.string.walking_normal)
                )
            )
            preferItems.add(
                PreferOption(
                    4,
                    R.drawable.emoji_run_m,
                    getString(R.string.running)
                )
            )

        }

        // A restored choice counts as an answer, so startLoading runs here just as it does after a
        // click.
        val opt = preferItems.find { it.selected }
        if (opt != null) {
            startLoading()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // After a click at most one option stays selected; with rows [off, on, off, off], tapping
        // row 1 clears it and empties partList, while tapping row 2 selects only that row and
        // leaves partList as [3].
        adapter.setOnItemClickListener { _, _, position ->
            val isSelected = adapter.data[position].selected
            if (!isSelected) {
                adapter.data.forEachIndexed { index, option ->
                    option.selected = index == position
                }
            } else {
                adapter.data[position].selected = false
            }
            // A full refresh is needed because the row that lost its selection may be anywhere in
            // the list, not only at the clicked position.
            adapter.notifyDataSetChanged()
            userPartData.partList.clear()
            if (!isSelected) {
                userPartData.partList.add(adapter.data[position].id)
            }
            // An answer given lets the user go on (as ItemClickDispatcher's body for this page does)
            startLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitleResId(): Int? {
        return R.string.please_select_your_favorite_activities
    }

    /**
     * Saves whatever partList holds now, which is empty if the user cleared their choice.
     */
    override fun onSaveClicked(): Boolean {
        AppSp.preferActivities = userPartData
        return true
    }

    override fun onStarted() {

    }

    /**
     * This is an inner class so that init can read userPartData; options built before partList is
     * restored would all start unselected.
     */
    inner class PreferOption(@JvmField val id: Int, val iconRes: Int, val text: String) {
        @JvmField var selected = false

        init {
            selected = userPartData.partList.contains(id)
        }
    }

    /**
     * The adapter is given the preferItems list itself, so adapter.data and preferItems are the
     * same options whose flags the click handler changes.
     */
    inner class PreferItemAdapter :
        BaseQuickAdapter<PreferOption, BaseViewHolder>(
            R.layout.item_motivation,
            preferItems
        ) {

        override fun convert(helper: BaseViewHolder, options: PreferOption?) {
            if (options != null) {
                val itemView = helper.itemView
                itemView.findViewById<AppCompatTextView>(R.id.tvContent).text = options.text
                itemView.findViewById<ImageView>(R.id.ivEmoji).setImageResource(options.iconRes)
                itemView.findViewById<ImageView>(R.id.ivCheck)
                    .setVisible(options.selected, false)
                // Marking the row view as selected lets state-based backgrounds follow the choice
                // along with the check icon.
                itemView.isSelected = options.selected
            }
        }
    }
}
