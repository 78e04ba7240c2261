/*
 * Shows a list of workouts passed in through the intent, under a collapsing header built from the
 * same data. loadData reads the serialized list into workoutListData, and both setupViews and the
 * lazy mAdapter read it, so loadData must run before either. setupViews binds the list, the header
 * texts and the images, falling back to a bundled drawable when there is no cover. Tapping a row
 * opens WorkoutDownloadInsActivity with that row's item.
 */
package com.zaldadex.workout.instruction.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.utils.ext.DpUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import glide.image.ImageLoader as WorkoutCore
import com.zaldadex.workout.instruction.adapter.InstructionListAdapter
import coach.leap.fitness.home.workout.training.R
import workout.ExerciseTitleItem as WorkoutData
import workout.WorkoutListItem as WorkoutListData
import org.jetbrains.anko.startActivity

class WorkoutListActivity : BaseInstructionActivity(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Built on first access, in setupViews, from the list loaded by loadData.
     */
    val mAdapter: InstructionListAdapter by lazy {
        InstructionListAdapter(workoutListData.workoutDataList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_workout_list
    }

    lateinit var workoutListData: WorkoutListData
    override fun loadData() {
        // The cast throws if the extra is missing or holds another type.
        workoutListData = intent.getSerializableExtra("workout_list_data") as WorkoutListData
    }

    override fun setupViews() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        if (!TextUtils.isEmpty(workoutListData.coverImage)) {
            try {
                WorkoutCore.load(this, workoutListData.coverImage).into(headerCover2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        collapsingToolbarLayout2.setContentScrimColor(resources.getColor(R.color.colorPrimary))
        DpUtils.adjustBackIcon(findViewById<ImageView>(R.id.back_iv_place_holder))

        headerContent2.text = workoutListData.content
        headerTitle2.text = workoutListData.name
        // The runnable is posted so it runs after the title has been laid out with its text.
        headerTitle2.post(TitleSizeRunnable())

        try {
            // With no cover, the bundled background is decoded as ARGB_8888. The icon is then
            // loaded, or made INVISIBLE (which keeps its space) when empty. With a cover, the icon
            // is not touched.
            if (TextUtils.isEmpty(workoutListData.coverImage)) {
                Glide.with(this).asBitmap().load(R.drawable.instruction_bg)
                    .format(DecodeFormat.PREFER_ARGB_8888).into(headerCover2)
                if (TextUtils.isEmpty(workoutListData.icon)) {
                    headerIcon2.visibility = View.INVISIBLE
                } else {
                    WorkoutCore.load(this, workoutListData.icon).into(headerIcon2)
                }
            } else {
                WorkoutCore.load(this, workoutListData.coverImage).into(headerCover2)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        appBarLayout2.addOnOffsetChangedListener(TitleVisibilityListener(workoutListData.name))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the same list the adapter was built from.
        val workoutData: WorkoutData = workoutListData.workoutDataList[position]
        // Anko puts the item into the intent extras under "workout_data".
        startActivity<WorkoutDownloadInsActivity>("workout_data" to workoutData)
    }
}
