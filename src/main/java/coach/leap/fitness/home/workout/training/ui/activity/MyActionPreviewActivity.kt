/*
 * Shows a dialog-style preview of one exercise and lets the user set a count or duration for it
 * before adding or saving it. initListeners runs a signature comparison and then initAfterCheck,
 * which reads the intent extras, resolves the action id and registers an ActionLoader listener.
 * When the catalogue arrives, that listener fills currentAction, picks the step and minimum
 * values, and loads frames into exercise_video. The plus and minus buttons then move currentCount
 * within minCount..maxCount and refresh tv_num through updateCountText, and closing goes through
 * onBackPressed, animateClose and finish.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarActivity
import cache.ActionCache
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.vo.ActionFrames
import app.content.ExerciseVo
import app.billing.FeatureFlags
import app.util3.ArgChecks.formatTime as formatDuration
import app.integrity.IntegrityCheck as IntegrityGuard
import kotlinx.android.synthetic.main.activity_action_preview.*
import app.action.ActionLoader
import app.util2.AppUtils
import app.listener2.ClickDispatcher3
import action.video.LiveActionVideoPlayer
import window.WindowHelper
import java.util.Arrays

open class MyActionPreviewActivity : BaseToolbarActivity() {

    /**
     * Stays -1 until it is resolved from the intent extra or from ActionCache.editingAction; a
     * negative value makes initAfterCheck call finish.
     */
    private var actionId = -1
    /**
     * The count or seconds being edited, kept within minCount..maxCount by the plus and minus
     * handlers; for example, at 28 with a step of 5, a plus press caps it at 30.
     */
    @JvmField var currentCount: Int = 0
    /**
     * Starting value used when ActionCache.editingAction has no time; it is set to 20 or 10 by
     * action type once the catalogue loads.
     */
    private var defaultTime: Int = 10
    @JvmField var stepSize: Int = 5
    @JvmField var currentAction: ExerciseVo? = null
    @JvmField var addMode: Boolean = false
    /**
     * Read lazily from the intent and defaulting to true; false switches to edit mode, taking the
     * id from ActionCache.editingAction and labelling the button with cp_save.
     */
    private val isNewAction by lazy {
        intent.getBooleanExtra(g_2.c("DGMuaSduCHAAZQxpMncSYS5kZ24Odw==", "ybmZHWcs"), true)
    }
    @JvmField var minCount: Int = 1
    @JvmField val maxCount = 30
    private var actionFrames: ActionFrames? = null
    @JvmField var actionMap: Map<Int, ExerciseVo>? = null

    companion object {
        const val DeFAULT_RESULT = 0
    }

    override fun onResume() {
        super.onResume()
        exercise_video.play()
    }

    override fun onPause() {
        super.onPause()
        exercise_video.pause()
    }

    override fun onStop() {
        super.onStop()
        exercise_video.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        exercise_video.release()
    }

    /**
     * Runs in a post so the content has been measured. If the content has zero width in landscape
     * or zero height in portrait, there is nothing to animate and the activity finishes at once;
     * otherwise the content shrinks from half scale to 0 and finishes when the animation ends.
     */
    fun animateClose() {
        contentLy.post {
            maskView.alpha = 0.1f
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (contentLy.width == 0) {
                    finish()
                    return@post
                }
            } else {
                if (contentLy.height == 0) {
                    finish()
                    return@post
                }
            }
            (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.5f
            contentLy.alpha = 0f
            contentLy.scaleX = 0.5f
            contentLy.scaleY = 0.5f
            contentLy.animate().scaleX(0f).scaleY(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // finish is posted to the view's queue, so it runs after the animation-end
                    // callback has returned.
                    contentLy.post {
                        finish()
                    }
                }
            })
        }
    }

    fun updateCountText() {
        // Actions whose type equals this g_2.c value show currentCount through formatDuration; all
        // others show the plain number.
        if (g_2.c("cw==", "aGufqTVW") == currentAction?.type) {
            tv_num.text = formatDuration(currentCount)
        } else {
            tv_num.text = currentCount.toString()
        }
    }

    override fun finish() {
        super.finish()
        // Clears the shared editing slot on every finish, so a later preview reading
        // ActionCache.editingAction does not pick up this one.
        ActionCache.editingAction = null
        AppUtils.disableActivityTransition(this)
    }

    override fun onBackPressed() {
        // Back does nothing until the fade-in started in initAfterCheck has brought maskView to
        // full opacity, so the dialog cannot close mid-animation.
        if (maskView.alpha == 1f) {
            setResult(DeFAULT_RESULT)
            animateClose()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_action_preview
    }

    override fun initListeners() {
        WindowHelper.setup(this)
        // Integrity check: the expected fragment must match; any mismatch or error ends the app
        try {
            // Takes characters 741 through 771 of the signature string; a shorter string throws,
            // and the catch below turns that into a failure.
            val actual = IntegrityGuard.appSignature(this).substring(741, 772).toByteArray()
            val expected = "cfe66b6b848c2d8e01dbe19b366516d".toByteArray()
            // Which comparison runs depends on whether the current millisecond count is even or
            // odd.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a prefix of random length is compared
                val end = IntegrityGuard.random.nextInt(0, actual.size / 2)
                // end is drawn from 0 up to half of actual's length, and indexes 0..end are
                // checked; for example, end 4 compares five bytes.
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        IntegrityGuard.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        initAfterCheck()
    }

    /** What the preview sets up once the signature check has passed. */
    fun initAfterCheck() {
        AppUtils.setTransparentStatusBarEmui(this)
        addMode = intent.getBooleanExtra(g_2.c("DnIdbRxhIWQ=", "K4gMJxFk"), addMode)
        // Read in both modes, but replaced below by the cached action's id when isNewAction is
        // false.
        actionId = intent.getIntExtra(g_2.c("IGNHaQhuaWlk", "KGuXc5eE"), -1)
        if (isNewAction) btn_text.setText(R.string.cp_add)
        else {
            actionId = ActionCache.editingAction?.actionId ?: -1
            btn_text.setText(R.string.cp_save)
        }
        // A negative id finishes the activity, yet the remaining setup in this method still runs
        // afterwards.
        if (actionId < 0) finish()
        if (addMode) {
            tv_info.text = getString(R.string.cp_add_exercise)
        }
        // attach, as in the picker: relayFor reports an error when no exercise has pictures
        ActionLoader.getInstance().attach(this).listeners.add(object : ActionLoader.ActionLoadListener {
            override fun onLoaded(
                map: MutableMap<Int, ExerciseVo>?,
                mutableMap: MutableMap<Int, ActionFrames>?
            ) {
                actionMap = map
                currentAction = actionMap?.get(actionId)
                // An id missing from the loaded map ends the preview before any view is filled.
                if (currentAction == null) {
                    finish()
                    return
                }
                actionFrames = mutableMap?.get(actionId)
                val action = currentAction
                // Actions matching this value get a default of 20, steps of 5 and a floor of 10.
                // Others default to 10, and two-sided ones step by 2 with a floor of 2, so 10 goes
                // to 12, then 14; one-sided ones keep the initial step of 5 and floor of 1.
                if (action?.type == g_2.c("cw==", "fNH7BKwZ")) {
                    defaultTime = 20
                    stepSize = 5
                    minCount = 10
                } else {
                    defaultTime = 10
                    if (currentAction?.twoSided == true) {
                        stepSize = 2
                        minCount = 2
                    }
                }
                // An edited entry keeps its saved time, while a new entry starts at defaultTime.
                currentCount = ActionCache.editingAction?.time ?: defaultTime
                updateCountText()
                tv_action.text = currentAction?.name
                tv_introduce.text = currentAction?.introduce
                exercise_video.player = LiveActionVideoPlayer(this@MyActionPreviewActivity).apply {
                    // Whether playback starts follows FeatureFlags.appReleased.
                    started = FeatureFlags.appReleased()
                }
                exercise_video.loadFrames(actionFrames)
                if (currentAction!!.isTimeBased()) tv_repeat.text = getString(R.string.duration)
                else tv_repeat.text = getString(R.string.repeat)
            }

            override fun onError(e: String?) {
            }
        })
        btn_layout.setOnClickListener(ClickDispatcher3(this, 5))
        backBtn.setOnClickListener {
            onBackPressed()
        }
        maskView.setOnClickListener {
            onBackPressed()
        }
        iv_add.setOnClickListener {
            // Each tap adds stepSize and caps the result at maxCount, the same rule the long-press
            // repeat listeners below apply.
            currentCount += stepSize
            if (currentCount > maxCount) currentCount = maxCount
            updateCountText()
        }
        iv_minus.setOnClickListener {
            currentCount -= stepSize
            // The result never goes under minCount; for example, with a floor of 10, 12 minus 5
            // becomes 10.
            if (currentCount < minCount) currentCount = minCount
            updateCountText()
        }
        iv_add.setLongClickRepeatListener {
            currentCount += stepSize
            if (currentCount > maxCount) currentCount = maxCount
            updateCountText()
        }
        iv_minus.setLongClickRepeatListener {
            currentCount -= stepSize
            if (currentCount < minCount) currentCount = minCount
            updateCountText()
        }
        // Fades the content and mask in; onBackPressed waits for the mask to reach alpha 1 before
        // it acts.
        contentLy.post {
            contentLy.alpha = 0f
            contentLy.animate().alpha(1f).start()
            maskView.animate().alpha(1f).start()
        }
        // Landscape uses 95% of the parent height; portrait uses the dimension value divided by
        // 100 as the fraction.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.95f
        } else {
            (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = resources.getDimension(R.dimen.dialog_info_height) / 100f
        }
    }
}
