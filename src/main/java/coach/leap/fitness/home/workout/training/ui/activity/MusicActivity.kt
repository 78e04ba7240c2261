package coach.leap.fitness.home.workout.training.ui.activity

import analytics.Analytics
import android.animation.Animator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import guide.AnimatorEndListener
import app.base.BaseToolbarActivity
import app.listeners.MusicCallback
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.MusicAdapter
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.internal.g_2
import app.dispatch.DispatchRunnable
import app.listener2.UiActionRunnable
import app.listener2.WorkoutStat
import app.integrity.IntegrityCheck
import screen.ScreenHelper
import app.util2.AppUtils
import java.util.Arrays

class MusicActivity : BaseToolbarActivity(), MusicCallback {

    companion object{
        const val INITIAL_VALUE = 0
        const val DEFAULT_VALUE = 0
    }

    private val musicItems: MutableList<WorkoutStat?> by lazy { createMusicItems() }

    private val adapter: MusicAdapter by lazy { MusicAdapter(musicItems, this) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_music
    }

    override fun initListeners() {
        ScreenHelper.setup(this)

        // Compares part of the app signature with the expected value, either a random-length prefix or in full
        try {
            val signature = IntegrityCheck.getSignature(this).substring(1563, 1594)
            val bytes = signature.toByteArray()
            val expected = "8308de0609e573b5fab7cbc113c9e25".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                for (i in 0..end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        AppUtils.setFullScreen(this,true)
        AppUtils.enableNotchScreen(this)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 2)
        }else{
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        setupDecorView()

        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 6))
        findViewById<TextView>(R.id.tv_btn).setOnClickListener { hideWithAnimation(true) }

        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            hideWithAnimation(true)
        }
    }

    fun hideWithAnimation(shouldFinish: Boolean) {
        findViewById<View>(R.id.maskView).animate()
            .alpha(0f)
            .setDuration(300)
            .start()
        findViewById<ConstraintLayout>(R.id.contentLy).animate()
        .translationY(resources.displayMetrics.heightPixels.toFloat())
        .setListener(object : AnimatorEndListener() {
            override fun onEnd(animator: Animator) {
                if (shouldFinish) {
                    finish()
                }
                findViewById<ConstraintLayout>(R.id.contentLy).animate().setListener(null)
            }
        })
            .setDuration(300)
            .start()

    }

    private fun createMusicItems(): MutableList<WorkoutStat?> {
        return mutableListOf(
            WorkoutStat(1,
                g_2.c("", ""),
                g_2.c("", ""),
                 R.drawable.icon_music_spotify
            ),
            WorkoutStat(2,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_musicplayer
            ),
            WorkoutStat(3,
                g_2.c("", ""),
                g_2.c("", ""),
                  R.drawable.icon_music_pandora
            ),
            WorkoutStat(4,
                g_2.c("", ""),
                g_2.c("", ""),
                R.drawable.icon_music_gmusic
            )
        )
    }

    fun setupDecorView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.decorView?.let{ decorView ->
                decorView.post(UiActionRunnable(decorView, this, 1))
            }
        }
    }

    override fun onItemClick(item: WorkoutStat) {
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage(item.label)
            if (launchIntent != null) {
                startActivity(launchIntent)
            } else {
                val url = g_2.c("", "") + item.label
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val hasPlayStore = try {
                        packageManager.getLaunchIntentForPackage("com.android.vending") != null
                    }catch (e: Exception){
                        e.printStackTrace()
                        false
                    }
                    if (hasPlayStore || (try { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0 } catch (e: Exception) { e.printStackTrace(); false })){
                        intent.setPackage("com.android.vending")
                    }
                    startActivity(intent)
                }catch (e: ActivityNotFoundException){
                    e.printStackTrace()
                }
            }
            Analytics.logEvent(this, g_2.c("", ""), item.index.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layout = ConstraintSet()
        layout.clone(this, R.layout.activity_music)
        layout.applyTo(findViewById(R.id.ly_root))

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 2)
            findViewById<TextView>(R.id.tv_btn).visibility = View.GONE
            findViewById<View>(R.id.bg_btn).visibility = View.GONE
            findViewById<View>(R.id.divider).visibility = View.GONE
            findViewById<ImageView>(R.id.btn_close).visibility = View.VISIBLE
        }else{
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            findViewById<TextView>(R.id.tv_btn).visibility = View.VISIBLE
            findViewById<View>(R.id.bg_btn).visibility = View.VISIBLE
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btn_close).visibility = View.GONE
        }
        findViewById<View>(R.id.maskView).alpha = 1f
        findViewById<ConstraintLayout>(R.id.contentLy).visibility = View.VISIBLE
        setupDecorView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<View>(R.id.maskView).alpha == 1f) {
            hideWithAnimation(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
