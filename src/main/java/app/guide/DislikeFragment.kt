package app.guide

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarFragment
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import app.util2.AppUtils
import com.google.gson.internal.g_2.c
import com.brinevo.pudding.Pudding
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import toast.ToastConfig

class DislikeFragment : BaseToolbarFragment() {

    @JvmField
    var position: Int = 0

    @JvmField
    var timestamp: Long = 0L

    @JvmField
    var exerciseIndex: Int = 0

    @JvmField
    var isMetric: Int = 0

    lateinit var tvTooHard: View
    lateinit var tvDontKnow: View
    lateinit var tvHurted: View
    lateinit var tvClose: View
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getLayoutResId(): Int = R.layout.layout_dislike

    override fun initViews() {
        val args = arguments ?: return
        position = args.getInt(c("", ""))
        timestamp = args.getLong(c("", ""))
        exerciseIndex = args.getInt(c("", ""))
        isMetric = args.getInt(c("", ""))
    }

    override fun initData() {
        tvTooHard = requireView().findViewById(R.id.tv_too_hard)
        tvDontKnow = requireView().findViewById(R.id.tv_dont_know)
        tvHurted = requireView().findViewById(R.id.tv_hurted)
        tvClose = requireView().findViewById(R.id.tv_close)

        (findViewCached(R.id.container) as ConstraintLayout)
            .setOnClickListener(NoOpClickListener.INSTANCE)

        AppUtils.addStatusBarPadding(findViewCached(R.id.ly_top) as FrameLayout)

        tvClose.setOnClickListener(
            ClickDispatcher2(this, 14)
        )

        tvTooHard.setOnClickListener(
            ClickDispatcher3(this, 13)
        )

        tvDontKnow.setOnClickListener(
            ViewClickHandler(this, 11)
        )

        tvHurted.setOnClickListener(
            ViewClickListener(this, 14)
        )
    }

    override fun onStarted() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    fun onFeedbackAction() {
        if (!isAdded || activity == null) return
        if (hostActivity !is ExerciseActivity) return

        val exerciseActivity = hostActivity as ExerciseActivity
        val fragment = exerciseActivity.currentFragment

        when (fragment) {
            is DoActionFragment -> {
                fragment.showFeedbackToast()
            }
            is ReadyFragment -> {
                fragment.setPaused(false)
                fragment.countdownView.startFrom(fragment.totalSeconds - fragment.remainingSeconds)
                val fm = fragment.parentFragmentManager
                val ft = fm.beginTransaction()
                c("", "")
                val existingFragment = fm.findFragmentByTag(c("", ""))
                existingFragment?.let {
                    ft.hide(it)
                    ft.commitAllowingStateLoss()
                }
                val ctx = fragment.requireActivity()
                c("", "")
                val text = fragment.getString(R.string.toast_feedback_text, "")
                c("", "")
                c("", "")
                try {
                    Pudding.create(
                        ctx,
                        ToastConfig(text, ctx, R.drawable.icon_toast_success, null)
                    ).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        init {
            c("", "")
        }

        fun newInstance(position: Int, timestamp: Long, exerciseIndex: Int, isMetric: Int): DislikeFragment {
            return DislikeFragment().apply {
                arguments = Bundle().apply {
                    putInt(c("", ""), position)
                    putLong(c("", ""), timestamp)
                    putInt(c("", ""), exerciseIndex)
                    putInt(c("", ""), isMetric)
                }
            }
        }
    }
}
