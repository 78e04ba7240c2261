/*
 * Shows a result list of SectionEntry values as two row kinds: type 1 uses the title layout and
 * type 2 the item layout, both registered in init.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.g_2
import app.checks.ArgChecks
import coach.leap.fitness.home.workout.training.R
import workout.data.SectionEntry

class ResultAdapter(dataList: List<SectionEntry>) :
    BaseMultiItemQuickAdapter<SectionEntry, BaseViewHolder>(dataList) {

    init {
        addItemType(1, R.layout.item_result_list_title)
        addItemType(2, R.layout.item_result_list_item)
    }

    /**
     * A row is bound only when its itemType and its class agree: type 1 needs HeaderItem, and any
     * other type needs ContentItem. Otherwise the row is left as it was. Time values pass through
     * getTimerStringWithFix as a Long, and other values are appended to the string returned by
     * g_2.c.
     */
    public override fun convert(helper: BaseViewHolder, item: SectionEntry?) {
        item?.apply {
            if (this.itemType == 1) {
                if (item is SectionEntry.HeaderItem) {
                    helper.setText(R.id.tv_title, item.title)
                }
            } else {
                if (item is SectionEntry.ContentItem) {
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(
                        R.id.tv_count,
                        if (item.isTime) {
                            ArgChecks.getTimerStringWithFix(item.value.toLong())
                        } else {
                            g_2.c("ECA=", "vJ28nL8k") + item.value
                        }
                    )
                }
            }
        }


    }

}
