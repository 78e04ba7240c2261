/*
 * Shows four dislike options for one exercise, built from an id, workout id, workout day and
 * index. newInstance packs these into a Bundle under string keys and initData reads them back into
 * the public fields, so the keys in both places must stay identical. initView binds the four
 * option views and gives each its own DislikeClickListener holding this fragment.
 * refreshExerciseFragment then tells the ExerciseActivity's current fragment to react, by its
 * type.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import a.a.b.b.a.DpUtils
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.ui.base.BaseFragment
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import d.a.a.a.a.a.ViewIds
import d.a.a.a.a.a.e.d.ContainerClickListener
import unnamed.DislikeClickListener

class DislikeFragment : BaseFragment() {
    var workoutId: Long = 0
    var workoutDay: Int = 0
    var itemId: Int = 0
    var index: Int = 0

    private lateinit var closeTv: View
    private lateinit var hardTv: View
    private lateinit var dontknowTv: View
    private lateinit var hurtedTv: View

    override fun getLayout(): Int {
        return R.layout.layout_dislike
    }

    /**
     * With no arguments the fields keep their default of 0, and a missing key also reads as 0.
     */
    override fun initData() {
        arguments?.let {
            itemId = it.getInt("id")
            workoutId = it.getLong("workoutId")
            workoutDay = it.getInt("workoutDay")
            index = it.getInt("index")
        }
    }

    override fun initView() {
        // These lookups assume the layout from getLayout contains all four ids.
        rootView.apply {
            closeTv = findViewById(R.id.tv_close)
            hardTv = findViewById(R.id.tv_too_hard)
                dontknowTv = findViewById(R.id.tv_dont_know)
            hurtedTv = findViewById(R.id.tv_hurted)
        }
        view!!.findViewById<ConstraintLayout>(ViewIds.container).setOnClickListener(ContainerClickListener.Companion.instance)
        DpUtils.applyStatusBarPadding(view!!.findViewById<View>(ViewIds.ly_top) as FrameLayout)
        // The first argument selects which dislike option the listener handles
        closeTv.setOnClickListener(DislikeClickListener(0, this))
        hardTv.setOnClickListener(DislikeClickListener(1, this))
        dontknowTv.setOnClickListener(DislikeClickListener(2, this))
        hurtedTv.setOnClickListener(DislikeClickListener(3, this))
    }

    companion object {
        fun newInstance(
            id: Int,
            workoutId: Long,
            workoutDay: Int,
            index: Int
        ): DislikeFragment {
            // Key strings here must match those read in initData.
            val args = Bundle()
            args.putInt("id", id)
            args.putLong("workoutId", workoutId)
            args.putInt("workoutDay", workoutDay)
            args.putInt("index", index)
            val fragment = DislikeFragment()
            fragment.arguments = args
            return fragment
        }

        fun refreshExerciseFragment(fragment: DislikeFragment) {
            // Returns early when the fragment is detached, so the activity is only examined while
            // one is attached.
            if (!fragment.isAdded || fragment.activity == null) return
            if (fragment.getMActivity() is ExerciseActivity) {
                val exerciseActivity = fragment.getMActivity() as ExerciseActivity
                val currentFragment = exerciseActivity.currentFragment
                // Only MyDoActionFragment and MyReadyFragment get a reaction; any other current
                // fragment, or null, is left untouched.
                if (currentFragment is MyDoActionFragment) {
                    currentFragment.showFeedbackToast()
                } else if (currentFragment is MyReadyFragment) {
                    currentFragment.postCompleteAllEvent()
                }
            }
        }
    }
}
