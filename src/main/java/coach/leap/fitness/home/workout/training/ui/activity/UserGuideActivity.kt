package coach.leap.fitness.home.workout.training.ui.activity

import adapter.GuideFragmentAdapter
import analytics.Analytics
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.SwipeBackActivity
import extensions.setClickListenerWithTrigger
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideActivityLevelFragment
import coach.leap.fitness.home.workout.training.ui.fragment.GuideGoalFragment
import coach.leap.fitness.home.workout.training.ui.fragment.GuideMotivationFragment
import coach.leap.fitness.home.workout.training.ui.fragment.GuidePreferActivityFragment
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutOftenFragment
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutTimeFragment
import coach.leap.fitness.home.workout.training.ui.fragment.MyViewPager
import com.google.gson.internal.g_2
import guide.GuideListener
import app.guide.ViewModelFragment
import app.guide.BodyTypeFragment
import app.guide.CurrentWeightFragment
import app.guide.GenderGuideFragment
import app.guide.GuideAgeFragment
import app.guide.GuideNameFragment
import app.guide.GuidePreferredCoachFragment
import app.guide.GuideWelcomeFragment
import app.guide.HeightGuideFragment
import app.guide.LevelGuideFragment
import app.guide.TargetWeightFragment
import app.listener2.UserGuideBackClick
import app.listener2.UserGuideNextClick
import app.listener2.UserGuidePageChangeListener
import app.integrity.IntegrityCheck as SignatureChecker
import setup.ActivitySetup
import util.ViewUtils
import java.util.Arrays

class UserGuideActivity : SwipeBackActivity(), GuideListener {

    val fragments: MutableList<ViewModelFragment> by lazy {
        mutableListOf(
            GuideWelcomeFragment(),
            GenderGuideFragment(),
            GuideGoalFragment(),
            BodyTypeFragment(true),
            BodyTypeFragment(false),
            GuideMotivationFragment(),
            GuideNameFragment(),
            GuideAgeFragment(),
            HeightGuideFragment(),
            CurrentWeightFragment(),
            TargetWeightFragment(),
            GuideWorkoutOftenFragment(),
            LevelGuideFragment(),
            GuideWorkoutTimeFragment(),
            GuideActivityLevelFragment(),
            GuidePreferActivityFragment(),
            GuidePreferredCoachFragment()
        )
    }

    override fun initListeners() {
        ActivitySetup.apply(this)

        // Verify the app signature; a mismatch aborts
        try {
            val signature = SignatureChecker.getSignature(this).substring(1104, 1135)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "4aa97214eb38fd160f50b7449019829".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    SignatureChecker.onInvalidSignature()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.onInvalidSignature()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.onInvalidSignature()
        }
        initAfterCheck()
    }

    /** What the guide sets up once the signature check has passed. */
    fun initAfterCheck() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        );
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        // Black blended with full alpha gives an opaque status bar
        val channel = (0 * (1 - 255 / 255.0f) + 0.5).toInt()
        window.statusBarColor = channel or (0xff000000.toInt() or (channel shl 16) or (channel shl 8))
        findViewById<ProgressBar>(R.id.progressBar).max = fragments.size + 1
        findViewById<MyViewPager>(R.id.view_pager).apply {
            offscreenPageLimit = 1
            adapter = this@UserGuideActivity.adapter
            addOnPageChangeListener(UserGuidePageChangeListener(this@UserGuideActivity))

        }
        findViewById<MyViewPager>(R.id.view_pager).setCanScroll(false)
        showPage(currentStep)

        findViewById<TextView>(R.id.tv_btn).setClickListenerWithTrigger(
            300L,
            UserGuideNextClick(this)
        )
        findViewById<ImageView>(R.id.iv_back).setClickListenerWithTrigger(
            100L,
            UserGuideBackClick(this)
        )
    }

    /**
     * Index of the page currently shown.
     */
    var currentStep = 0

    /**
     * If next button is enabled.
     */
    var nextEnabled = true
    val recordedValues = mutableMapOf<String, MutableList<String>>()

    fun trackSelection(value: String) {
        var selected = recordedValues[g_2.c("", "")]
        if (selected == null) {
            recordedValues[g_2.c("", "")] = mutableListOf()
            selected = recordedValues[g_2.c("", "")]
        }
        if (selected!!.contains(value)) {
            return
        }
        selected.add(value);
        Analytics.sendEvent(
            this,
            g_2.c("", ""),
            value,
        )
    }

    /** Reports the step the guide moves on to (the same report as a page change). */
    fun showStepLabel(step: String) {
        trackSelection(step)
    }

    fun trackEvent(eventName: String) {
        var selected = recordedValues[g_2.c("", "")]
        if (selected == null) {
            recordedValues[g_2.c("", "")] = mutableListOf()
            selected = recordedValues[g_2.c("", "")]
        }
        if (selected!!.contains(eventName)) {
            return
        }
        selected.add(eventName);

        Analytics.sendEvent(this, g_2.c("", ""), eventName
        )
    }

    fun showPage(pageIndex: Int) {
        val frag = fragments[pageIndex]
        if (frag.loading) {
            onDismiss()
        } else {
            setActive()
        }
        findViewById<TextView>(R.id.tv_btn).text = getString(R.string.td_next)
        //update progress
        when (pageIndex) {
            0 -> {
                findViewById<ProgressBar>(R.id.progressBar).progress = 1
            }

            1 -> {
                val f = fragments[pageIndex] as GenderGuideFragment
                findViewById<ProgressBar>(R.id.progressBar).progress = f.getStepIndex() + 1
            }

            else -> findViewById<ProgressBar>(R.id.progressBar).progress = pageIndex + 2
        }
    }

    val adapter: GuideFragmentAdapter
            by lazy {
                GuideFragmentAdapter(
                    supportFragmentManager, fragments
                )
            }

    /**
     * Enables the next button.
     */
    override fun onDismiss() {
        nextEnabled = true
        findViewById<TextView>(R.id.tv_btn).apply {
            alpha = 1f
        }
    }

    override fun onBackPressed() {
        if (currentStep > 1) {
            currentStep -= 1
            if (currentStep >= 1) {
                findViewById<MyViewPager>(R.id.view_pager).currentItem = currentStep
            }
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt(g_2.c("", ""), 0)
            nextEnabled = savedInstanceState.getBoolean(g_2.c("", ""), true)
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            if (nextEnabled) {
                onDismiss();
            } else {
                setActive()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(g_2.c("", ""), currentStep)
        outState.putBoolean(g_2.c("", ""), nextEnabled)
        super.onSaveInstanceState(outState)
    }

    override fun setActive(active: Boolean) {
        nextEnabled = false
        findViewById<TextView>(R.id.tv_btn).apply {
            alpha = if (active) {
                0.5f
            } else {
                0f
            }
        }
    }

    override fun onStepChanged(pageIndex: Int) {
        findViewById<ProgressBar>(R.id.progressBar).progress = pageIndex + 1
        ViewUtils.setGone(findViewById<ImageView>(R.id.iv_back), pageIndex == 2, false)
        if (pageIndex == 2) {
            trackEvent(g_2.c("", ""))
            trackSelection(g_2.c("", ""))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_user_guide
}
