package workout.data

import androidx.appcompat.widget.u0_2
import cd.CalendarUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.internal.g_2

sealed class SectionEntry : MultiItemEntity {

    class HeaderItem(title: String) : SectionEntry() {
        val title: String
        override val itemType: Int
            get() = 1

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is HeaderItem) return false
            val that = o
            if (title != that.title) return false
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

    class ContentItem(title: String, index: Int, selected: Boolean) :
        SectionEntry() {
        var title: String
        var index: Int
        var selected: Boolean
        override val itemType: Int
            get() = 2

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ContentItem) return false
            val that = o
            if (title != that.title) return false
            if (index != that.index) return false
            return if (selected != that.selected) false else true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + index
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(g_2.c("", ""))
            u0_2.g(builder, title, "bSBQbxJuQj0=", "mrDSK1zK")
            CalendarUtils.appendIntAndLabel(builder, index, "WyAtcyVpGGU9", "rowDqutV")
            return builder.append(selected).append(')').toString()
        }


        init {
            this.title = title
            this.index = index
            this.selected = selected
        }
    }
}
