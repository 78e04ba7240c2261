/*
 * Binds each project row by attaching a ProjectSectionAdapter to the row's LinearLayoutForListView
 * and then scheduling a ScrollRunnable for the row's ScrollView. Both objects get the same fresh
 * ScrollPosition and ScrollFlag, and that pair is the only state the section adapter and the
 * delayed scroll share.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import android.os.Handler
import android.os.Looper
import android.widget.ScrollView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.LinearLayoutForListView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.listeners.ProjectSectionAdapter
import app.listeners.ScrollRunnable
import reflect.kotlin.ScrollFlag
import reflect.kotlin.ScrollPosition
import workout.data.ProjectItem

class ProjectDetailAdapter protected constructor() :
    BaseMultiItemQuickAdapter<ProjectItem?, BaseViewHolder>(null) {


    /**
     * A null item returns before any view is touched. The runnable runs 500 ms after each bind on
     * the main looper, so a row bound several times queues one runnable per bind, each with its
     * own position and flag.
     */
    public override fun convert(helper: BaseViewHolder, itemDate: ProjectItem?) {
        if (itemDate == null) {
            return
        }

        val list = helper.getView<LinearLayoutForListView>(R.id.list)
        val scrollView: ScrollView = helper.getView(R.id.scroll_view)

        val scrollPosition = ScrollPosition()
        val scrollFlag = ScrollFlag()

        val context = this@ProjectDetailAdapter.mContext
        val currentItem = data[helper.position]
        val sectionAdapter = ProjectSectionAdapter(helper, this, scrollPosition, scrollFlag, context, null)

        list.setAdapter(sectionAdapter)
        Handler(Looper.getMainLooper()).postDelayed(
            ScrollRunnable(
                scrollPosition,
                scrollView,
                list,
                scrollFlag
            ), 500
        )
    }
}
