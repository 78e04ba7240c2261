/*
 * Runs one step of a setup guide in which the user may pick several motivations from a list of
 * five. userPartData holds the chosen motivation types as ints. On the first setup, it is filled
 * from AppSp.guideMotivates before the five MotivationItems are built, because each item reads its
 * selected flag from that list in its init. The rows are shown through MotivationAdapter, and
 * clicks go to AdapterItemClickListener. onSaveClicked stores the whole userPartData object back
 * to AppSp.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guide.GuideFinishListener
import app.util3.ArgChecks
import app.guide.ViewModelFragment
import app.listener2.AdapterItemClickListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.model.UserPartData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GuideMotivationFragment : ViewModelFragment(), GuideFinishListener {
    override fun getLayoutResId() = R.layout.fragment_guide_motivation
    override fun getTitleResId(): Int? {
        return R.string.please_select_your_main_motivation
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty, so userPartData and the rows' flags keep their current state.
     */
    override fun resetSelection() {

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        created = true
        val userStringList = AppSp.instance.guideMotivates
        // The saved types are restored only while items is still empty, so a recreated view does
        // not append the same types to partList a second time.
        if (items.isEmpty() && !userStringList?.partList.isNullOrEmpty()) {
            userPartData.partList.addAll(AppSp.instance.guideMotivates!!.partList)
        }

        // The five items use types 0x01 to 0x05, the values kept in partList. For example, a saved
        // list of [2, 5] preselects "Release stress" and "Get shaped".
        if (items.isEmpty()) {
            items.add(
                MotivationItem(
                    0x01,
                    R.drawable.emoji_smile,
                    getString(R.string.feel_confident)
                )
            )

            items.add(
                MotivationItem(
                    0x02,
                    R.drawable.emoji_balloon,
                    getString(R.string.release_stress)
                )
            )

            items.add(
                MotivationItem(
                    0x03,
                    R.drawable.emoji_arm,
                    getString(R.string.improve_health)
                )
            )

            items.add(
                MotivationItem(
                    0x04,
                    R.drawable.emoji_sun,
                    getString(R.string.boost_energy)
                )
            )

            items.add(
                MotivationItem(
                    0x05,
                    R.drawable.img_guide_shaped,
                    getString(R.string.get_shaped)
                )
            )
        }


        // For the [2, 5] example this yields index 1, so startLoading is called. It is called
        // whenever at least one item is selected.
        val indexOfFirst = items.indexOfFirst {
            it.selected
        }

        indexOfFirst.takeIf { it != -1 }?.apply {

            startLoading()
        }


        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = adapterLazy.value
            }

        adapterLazy.value.setOnItemClickListener(AdapterItemClickListener(this, 2))

    }

    /**
     * The same instance is passed to AppSp on save, so it must hold exactly the chosen types when
     * onSaveClicked runs.
     */
    @JvmField
    val userPartData = UserPartData(mutableListOf())


    /**
     * Binds each MotivationItem to item_motivation, using the items list passed when the lazy
     * adapter is first created.
     */
    inner class MotivationAdapter : BaseQuickAdapter<MotivationItem, BaseViewHolder>(
        R.layout.item_motivation, items
    ) {
        override fun convert(holder: BaseViewHolder, item: MotivationItem?) {
            item?.apply {
                item.run {

                    holder.itemView.run {

                        findViewById<AppCompatTextView>(R.id.tvContent).text =
                            item.label

                        findViewById<ImageView>(R.id.ivEmoji).setImageResource(
                            item.iconRes
                        )


                        // Both the check icon and the row's selected state follow item.selected.
                        ArgChecks.setVisible(findViewById<ImageView>(R.id.ivCheck), item.selected, false)
                        isSelected = item.selected
                    }

                }
            }
        }
    }

    @JvmField
    var items: MutableList<MotivationItem> = ArrayList()
    /**
     * The adapter is created on first use in setupViews, after items has been filled.
     */
    private val adapterLazy: Lazy<MotivationAdapter> = lazy { MotivationAdapter() }

    /**
     * selected is a var initialised from userPartData when the item is created.
     */
    inner class MotivationItem(
        val motivationType: Int,
        val iconRes: Int,
        val label: String
    ) {
        var selected: Boolean = false

        init {
            selected = userPartData.partList.contains(motivationType)
        }
    }

    /**
     * The list is saved as it stands, even when empty, and true is always returned.
     */
    override fun onSaveClicked(): Boolean {
        AppSp.instance.guideMotivates = userPartData
        return true
    }


}
