package coach.leap.fitness.home.workout.training.ui.activity

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.gson.internal.g_2
import com.cytevex.widget.ActionPlayView
import com.cytevex.widget.picker.NumberPickerView
import setup.ActivitySetup as DisplaySetup
import app.billing.FeatureFlags
import app.listener2.BackgroundColorListener
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import app.listener2.NoOpRunnable
import app.listener2.SpeedPickerListener
import app.listener2.UiActionRunnable
import app.listener2.VideoSpeedCloseListener
import app.listener2.VideoSpeedExitListener
import app.listener2.ViewAnimationListener
import app.locale.Languages
import app.player.ActionPlayer2
import app.util2.AppUtils as FullScreenUtils
import setup.ActivitySetup
import action.video.LiveActionVideoPlayer

class VideoSpeedActivity : BaseToolbarActivity() {

    var state = 0
    val stateClosing = 1
    val stateClosed = 2

    var rootVisibility = mutableMapOf<Int, Int>()
    var contentVisibility = mutableMapOf<Int, Int>()

    @JvmField var currentSpeed = 1f

    fun findCachedView(id: Int): View? = findViewById(id)

    // Read as a field by some dispatchers and through the getter by others.
    fun getCurrentSpeed(): Float = currentSpeed

    val speedIndexExtra: Int by lazy {
        intent.getIntExtra(
            g_2.c("AFJ0XyJYc1I2SWZFE0lE",
            "H0Kx12qp"),
            0
        )
    }
    val fromResultFlag by lazy {
        intent.getBooleanExtra(
            g_2.c("", ""),
            false
        )
    }

    override fun initListeners() {
        ActivitySetup.apply(this)

        DisplaySetup.apply(this)

        FullScreenUtils.setFullScreen(this, true)
        FullScreenUtils.enableNotchScreen(this)
        FullScreenUtils.setTransparentStatusBarEmui(this)


        currentSpeed = VideoSpeedHelper.getSpeed(getSpeedIndex())

        val value = ValueAnimator.ofInt(0, 127).apply {
            duration = 300
            addUpdateListener(ViewAnimationListener(this@VideoSpeedActivity, 0))
        }
        value.start()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<ConstraintLayout>(R.id.ly_content).y =
                resources.displayMetrics.heightPixels.toFloat()
            findViewById<ConstraintLayout>(R.id.ly_content).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ly_content).animate()
                .translationY(0f)
                .setDuration(300)
                .start()
        } else {
            findViewById<ConstraintLayout>(R.id.ly_content).x =
                resources.displayMetrics.widthPixels.toFloat()
            findViewById<ConstraintLayout>(R.id.ly_content).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ly_content).animate()
                .translationX(0f)
                .setDuration(300)
                .start()

        }


        val backgroundView = findViewById<ConstraintLayout>(R.id.ly_content)
        backgroundView.outlineProvider = ViewOutlineProvider.BACKGROUND
        backgroundView.clipToOutline = true

        findViewById<ActionPlayView>(R.id.action_video).apply {
            val player: ActionPlayer2 = LiveActionVideoPlayer(this@VideoSpeedActivity)
            player.started = FeatureFlags.shouldPlayInBackground()
            this.player = player
        }
        val arrays = floatArrayOf(
            0.5f, 0.6f, 0.7f, 0.8f, 0.9f,
            1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f
        )
        findViewById<NumberPickerView>(R.id.speed_picker).setOnValueChangedListener(
            SpeedPickerListener(
                this,
                arrays
            )
        )

        Handler(Looper.getMainLooper()).post(UiActionRunnable(arrays, this, 2))
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            (getString(R.string.exercise_too_fast_or_slow))

        findViewById<AppCompatTextView>(R.id.btn_cancel).setOnClickListener(
            ClickDispatcher2(this, 12)
        )
        findViewById<AppCompatTextView>(R.id.btn_save).setOnClickListener(
            ClickDispatcher3(this, 10)
        )
    }

    fun getSpeedIndex(): Int {
        return speedIndexExtra
    }

    fun restoreVisibility(visibilityMap: MutableMap<Int, Int>, ly: ViewGroup) {
        for ((id, visibility) in visibilityMap) {
            try {
                val viewById = ly.findViewById<View>(id)
                viewById.visibility = visibility
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveVisibility(visibilityMap: MutableMap<Int, Int>, ly: ViewGroup) {
        val childCount = ly.childCount
        for (i in 0 until childCount) {
            val child = ly.getChildAt(i)
            val id = child.id
            visibilityMap[id] = child.visibility
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(
            0,
            0
        )
    }

    override fun onBackPressed() {
        if (state == stateClosed) {
            super.onBackPressed()
            return
        } else if (state == 0) {
            state = stateClosing
        } else {
            return
        }

        val value = ValueAnimator.ofInt(127, 0).apply {
            duration = 300
            addUpdateListener(BackgroundColorListener(this@VideoSpeedActivity, 0))
        }
        value.start()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<ConstraintLayout>(R.id.ly_content).animate()
                .translationY(resources.displayMetrics.heightPixels.toFloat())
                .setDuration(300).setListener(VideoSpeedExitListener(this@VideoSpeedActivity))
                .start()
        } else {
            findViewById<ConstraintLayout>(R.id.ly_content).animate()
                .translationX(resources.displayMetrics.widthPixels.toFloat())
                .setDuration(300).setListener(VideoSpeedCloseListener(this@VideoSpeedActivity))
                .start()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        resources.configuration.orientation = newConfig.orientation
        resources.configuration.locale = Languages.currentLocale
        resources.updateConfiguration(
            resources.configuration,
            resources.displayMetrics
        )
        super.onConfigurationChanged(newConfig)
        //save visibility
        saveVisibility(rootVisibility, (findViewById<ConstraintLayout>(R.id.ly_root)))
        val  constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.activity_video_speed)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.ly_root)
        if (constraintLayout != null) {
            constraintSet.applyTo(constraintLayout)
        } else {
            throw NullPointerException(
                g_2.c(
                    "",
                    ""
                )
            )
        }
        // restore visibility
        restoreVisibility(rootVisibility, (findViewById<ConstraintLayout>(R.id.ly_root)))
        //
        saveVisibility(contentVisibility, findViewById<ConstraintLayout>(R.id.ly_content))
        val  constraintSet2 = ConstraintSet()
        constraintSet2.clone(this, R.layout.activity_video_speed_sub_page)
       val constraintLayout2 = findViewById<ConstraintLayout>(R.id.ly_content)
        if (constraintLayout2 != null) {
            constraintSet2.applyTo(constraintLayout2)
        } else {
            throw NullPointerException(
                g_2.c(
                    "",
                    ""
                )
            )
        }
        restoreVisibility(contentVisibility, findViewById<ConstraintLayout>(R.id.ly_content))
        //
        Handler(Looper.getMainLooper()).postDelayed(NoOpRunnable.first,1000)

    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ActionPlayView>(R.id.action_video).release()
    }
    override fun onResume() {
        super.onResume()
        findViewById<ActionPlayView>(R.id.action_video).play()

    }

    override fun onStop() {
        super.onStop()
        findViewById<ActionPlayView>(R.id.action_video).pause()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_video_speed
    }

    companion object {
        @JvmField
        val configKey =
            g_2.c("", "")
        private val flagKey =
            g_2.c("", "")

        @JvmField
        val extraKey: String =
            g_2.c("", "")
    }
}
