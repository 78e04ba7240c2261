package coach.leap.fitness.home.workout.training.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.content.ExerciseVo
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.internal.g_2
import coach.leap.fitness.home.workout.training.R

class ExerciseInfoUtil(private val context: Context, private val recyclerView: RecyclerView, private val infoProvider: ExerciseVo) {
    class ExerciseInfoItem(val index: Int,
                           val text: String,
                           private val itemType: Int) : MultiItemEntity {
        override fun getItemType(): Int = itemType

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExerciseInfoItem) return false

            if (index != other.index) return false
            if (text != other.text) return false
            if (itemType != other.itemType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = index
            result = 31 * result + text.hashCode()
            result = 31 * result + itemType
            return result
        }

        override fun toString(): String {
            return g_2.c("", "") +
                index + g_2.c("", "") +
                text + g_2.c("", "") +
                itemType +
                ")"
        }

    }

    private val items: MutableList<ExerciseInfoItem> = arrayListOf()

    private val adapter by lazy { ExerciseInfoAdapter() }

    /** Lists the exercise's instructions: each line of its introduction, then its coach tips. */
    fun initData() {
        items.clear()
        var index = 1
        infoProvider.introduce.split("\n").map { stripLineBreaks(it) }.filter { it.isNotEmpty() }.forEach {
            items.add(ExerciseInfoItem(index++, it, 2))
        }
        if (infoProvider.coachTips.isNotEmpty()) {
            items.add(ExerciseInfoItem(0, stripLineBreaks(infoProvider.coachTips), 1))
        }
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun stripLineBreaks(s: String): String {
        return s.trim().replace("\n", "").replace("\r", "")
    }

    private inner class ExerciseInfoAdapter : BaseMultiItemQuickAdapter<ExerciseInfoItem, BaseViewHolder>(items) {
        init {
            addItemType(1, R.layout.item_exercise_info_title)
            addItemType(2, R.layout.item_exercise_info)
        }

        override fun convert(holder: BaseViewHolder, item: ExerciseInfoItem?) {
            val data = item ?: return
            when (holder.itemViewType) {
                1 -> holder.setText(R.id.tv_title, data.text)
                else -> {
                    holder.setText(R.id.tv_index, data.index.toString())
                    holder.setText(R.id.tv_info, data.text)
                }
            }
        }
    }
}
