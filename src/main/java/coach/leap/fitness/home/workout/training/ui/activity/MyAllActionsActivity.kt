/*
 * Shows a dialog-style list of all exercises from ActionLoader and lets the user pick one before
 * moving on. When the loader reports, its listener builds actionList and, only if frames were
 * delivered, installs MyAllActionsAdapter with this activity as its item click listener.
 * onItemClick stores selectedIndex in both the activity and the adapter and enables the Next
 * button, whose handler comes from AllActionsScrollLambda. The list closes through
 * dismissWithAnimation on a mask tap, on back after the fade-in, or on a non-cancelled result for
 * requestCode.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.MyAllActionsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.vo.ActionFrames
import app.content.ExerciseVo
import extensions.setClickListenerWithTrigger
import kotlinx.android.synthetic.main.activity_all_actions.*
import app.action.ActionLoader
import screen.ScreenHelper
import status.StatusHelper
import app.util2.AppUtils
import app.listener2.AllActionsRefreshLambda
import app.listener2.AllActionsScrollLambda

class MyAllActionsActivity : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener {

    lateinit var actionList: List<ExerciseVo>
    /**
     * Stays -1 until an item is clicked, and the value is mirrored into the adapter.
     */
    var selectedIndex = -1

    private lateinit var adapter: MyAllActionsAdapter
    /**
     * Only results that come back with this code can close the list in onActivityResult.
     */
    @JvmField
    val requestCode = 0x03E8

    override fun getLayoutResId(): Int {
        return R.layout.activity_all_actions
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitle(g_2.c("1bfu5bOgjpTJ5/i8", "KR3U9g8F"))
    }

    override fun initListeners() {
        ScreenHelper.setup(this)
        StatusHelper.setup(this)
        // attach: the catalogue with whatever frames it has (relayFor's load of all exercises reports
        // an error when no exercise has pictures, as in the built-in catalogue)
        ActionLoader.getInstance().attach(this).addListener(object :
            ActionLoader.ActionLoadListener {
            override fun onLoaded(map: MutableMap<Int, ExerciseVo>?, actionframes: Map<Int, ActionFrames>?) {
                // A null map yields an empty list, but the adapter is created only when frames
                // arrive; with null frames the RecyclerView gets no adapter.
                actionList = map?.values?.toList() ?: ArrayList()
                if (actionframes != null) {
                    recyclerView.layoutManager = LinearLayoutManager(this@MyAllActionsActivity, LinearLayoutManager.VERTICAL, false)
                    adapter = MyAllActionsAdapter(actionList)
                    recyclerView.adapter = adapter
                    // Registered as a lifecycle observer so the adapter receives this activity's
                    // lifecycle events.
                    lifecycle.addObserver(adapter)
                    adapter.setOnItemClickListener(this@MyAllActionsActivity)
                }
            }

            override fun onError(error: String?) {
            }
        })
        // Stays disabled until onItemClick selects a row, which also raises its alpha to 1.
        nextBtn.isEnabled = false
        cancelBtn.setClickListenerWithTrigger(block = AllActionsRefreshLambda(this))
        // Next opens the preview of the selected action in add mode (AllActionsScrollLambda).
        nextBtn.setClickListenerWithTrigger(block = AllActionsScrollLambda(this))
        maskView.setOnClickListener {
            dismissWithAnimation()
        }
        contentLy.post {
            contentLy.alpha = 0f
            contentLy.animate().alpha(1f).start()
            maskView.animate().alpha(1f).start()
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.95f
        } else {
            (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = resources.getDimension(R.dimen.dialog_info_height) / 100f
        }
    }

    /**
     * Starts fading the mask toward 0.1 but calls finish in the same posted block, without waiting
     * for the fade.
     */
    fun dismissWithAnimation() {
        contentLy.post {
            maskView.animate().alpha(0.1f)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        AppUtils.disableActivityTransition(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result keeps the list open so another exercise can be chosen; any other
        // result for this request closes it.
        if (requestCode == this.requestCode && resultCode != RESULT_CANCELED) {
            dismissWithAnimation()
        }
    }

    override fun onBackPressed() {
        // Same rule as the preview: back is ignored until the mask has fully faded in.
        if (maskView.alpha == 1f) {
            dismissWithAnimation()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedIndex = position
        // notifyDataSetChanged rebinds every row so all rows reflect the new selectedIndex,
        // including the one previously selected.
        this.adapter.selectedIndex = selectedIndex
        this.adapter.notifyDataSetChanged()
        nextBtn.alpha = 1f
        nextBtn.isEnabled = true
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
