package workout.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.internal.g_2

sealed class ExerciseItem : MultiItemEntity {

    class TitleItem(title: String) : ExerciseItem() {
        val title: String
        override fun getItemType(): Int = 1

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TitleItem) return false
            val titleItem = o
            if (title != titleItem.title) return false
            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return g_2.c("", "") + title + ")"
        }


        init {
            this.title = title
        }
    }

    class GroupItem(plans: MutableList<WorkoutPlan>) : ExerciseItem() {
        val plans: MutableList<WorkoutPlan>
        override fun getItemType(): Int = 2

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GroupItem) return false
            val groupItem = o
            if (plans != groupItem.plans) return false
            return true
        }

        override fun hashCode(): Int {
            return plans.hashCode()
        }

        override fun toString(): String {
            return g_2.c("", "") + plans + ")"
        }

        init {
            this.plans = plans
        }
    }
}
