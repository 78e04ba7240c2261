package coach.leap.fitness.home.workout.training.ui

import app.settings.widget.LoginDialog as AccountDialog
import action.ActionHelper
import analytics.Analytics
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.lp.decode.Decoder
import app.base.HelperActivity
import extensions.setClickListenerWithTrigger
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.router.AppRouter
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.internal.g_2
import com.brinevo.pudding.Pudding
import config.AppConfigSp
import core.AppConfig
import core.ConfigManager
import core.CoreUtils
import core.DataRestorer
import data.DataManager
import helper.ActivityHelper
import helper.AdLoader
import history.WorkoutHistory
import info.AppInfo
import java.util.Arrays
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.locale.Languages
import login.AuthUtils
import login.LoginManager2
import notice.NoticeHolder
import options.QueryOptions
import permission.NotificationDialog
import permission.NotificationDialogListener
import prefs.PrefReader
import query.Queries
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import app.integrity.IntegrityCheck as SignatureChecker
import setup.StartupHelper
import stats.StartupTracker
import stream.CancelClickListener
import stream.ReinstallClickListener
import toast.ToastConfig
import toast.ToastMessage
import analytics.Analytics as EventTracker
import views.hide
import views.show

class SplashActivity : HelperActivity(), CoroutineScope by CoreUtils.mainScope() {

    private val mainHandler = Handler(Looper.getMainLooper())


    companion object {
        var launched = false

        @JvmField
        val startModeKey = g_2.c("", "")
    }

    var progressDialog: ProgressDialog? = null

    override fun getLayoutResId(): Int {
        // 隐藏顶栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        return R.layout.activity_splash
    }


    override fun initViews() {
        //检查混淆包不存在
        if (!Decoder.ready) {
            Analytics.logEvent(
                applicationContext,
                "load zoe error", packageName
            )
            val b = AlertDialog.Builder(this)
            b.setMessage(R.string.reinstall_tip)
            b.setPositiveButton(
                R.string.action_ok,
                ReinstallClickListener(
                    g_2.c(
                        "",
                        ""
                    ), this
                )
            )
            b.setNegativeButton(R.string.action_cancel, CancelClickListener())
            b.setCancelable(false)
            b.show()
            return
        }

        StartupHelper.prepare(this)

        //检测签名
        try {
            val signature = SignatureChecker.getSignature(this).substring(1724, 1755)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "ae0017ebf829fa71eb40e05f96d33c7".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // 随机只比对前面一段
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }

        // 检查通知权限，只检查一次
        if (Build.VERSION.SDK_INT >= 33) {
            if (!WorkoutSp.notificationPermissionChecked) {
                val rejectCallback: () -> Unit = {}
                val areNotificationsEnabled = if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .areNotificationsEnabled()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        true
                    }
                } else {
                    true
                }
                if (!areNotificationsEnabled) {
                    val dialog = NotificationDialog(this)
                    dialog.listener = NotificationDialogListener(this, rejectCallback)
                    dialog.show()
                }
                WorkoutSp.notificationPermissionChecked = true
            }
        }

        // 检查硬盘空间
        var freeSpace = 0f
        try {
            val sdRoot = Environment.getDataDirectory()
            val fs = StatFs(sdRoot.path)

            val sdFreeMB = fs.availableBytes
            val f = 1024f
            freeSpace = sdFreeMB / f
            freeSpace /= f
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        if (freeSpace < 10f) {
            val b = AlertDialog.Builder(this)
            val str = getString(
                R.string.phone_memery_low_1, freeSpace.toString() + "",
                g_2.c("", "")
            )
            b.setMessage(str)
            b.setCancelable(false)
            b.setPositiveButton(R.string.action_ok) { dialog, which -> finish() }
            b.show()
            return
        }

        if (needsGuide()) {
            EventTracker.sendEvent(
                this,
                g_2.c("", ""),
                AppInfo.getInfo(this)
            )
            iv_title2.hide()
            groupNew.show()
            lifecycle.addObserver(videoView)
            videoView.playVideo(R.raw.start_video)

            tvExistingAccount.setClickListenerWithTrigger {
                EventTracker.sendEvent(
                    this,
                    g_2.c("", ""), ""
                )
                val dialog = AccountDialog(this)
                dialog.setOnCancelListener { handleStartCheck() }
                val callback = { postToMainHandler() }
                dialog.show()
                dialog.callback = callback
            }
            tvStart.setClickListenerWithTrigger { onStartClicked() }
            if (AuthUtils.isLoggedIn) {
                postToMainHandler()
            }
        } else {
            EventTracker.sendEvent(this, g_2.c("", ""), "")
            iv_title2.show()
            groupNew.hide()
        }
        launch {
            try {
                Queries.run(DataManager.getInstance(), QueryOptions.create(1L, false, 1), 0)!!
            } catch (e: Throwable) {
                e.printStackTrace()
                DataRestorer.restore(this@SplashActivity)
            }
            val switchSn = g_2.c("", "")
            val fallback = g_2.c("", "")
            val useSpace = PrefReader.read(AppConfig.settings, fallback)
            if (!TextUtils.equals(switchSn, useSpace)) {
                TextUtils.equals(fallback, useSpace)
            }
            val d = AppSp
            if (d.isTestMode
                || !d.isGuideComplete
                || d.isGuideRestarted
            ) {
                AppSp.guideFlag = false
                routed = true

                try {
                    AdLoader.loadInterstitial(this@SplashActivity)
                    CoreUtils.loadOpenAd(this@SplashActivity)
                    AdLoader.load(this@SplashActivity)
                    AdLoader.loadBanner(this@SplashActivity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //配置刘海屏
            configHeightScreen()
            AppRouter.instance.init()

            if (!needsGuide()) {
                mainHandler.postDelayed({
                    startMainActivity()
                }, 3500L)
            }
            //首次安装设置默认提醒
            thread {
                val sp = WorkoutSp
                if (!sp.defaultReminderSet) {
                    if (ReminderStore.getReminders().isEmpty()) {
                        val item = ReminderItem(20, 30)
                        ReminderStore.saveReminder(this@SplashActivity, item, false)
                        ReminderScheduler.rescheduleAll(this@SplashActivity)
                        ReminderStore.saveUpdateTime(this@SplashActivity, 0L)
                    }
                    sp.defaultReminderSet = true
                }
                ReminderScheduler.rescheduleAll(this@SplashActivity)
            }

            if (intent.getBooleanExtra(
                    g_2.c("", ""),
                    false
                )
            ) {
                ReminderScheduler.handleLaunch(this@SplashActivity)
            }


            mainHandler.post {
                handleStartCheck()
            }

            mainHandler.post {
                postToMainHandler()
            }

            // 反馈信息
            try {
                var vn = "v"
                val pm = packageManager.getPackageInfo(packageName, 0)
                vn += pm.versionName

                val sb = StringBuffer().apply {
                    append("\n\n")
                    append(getString(R.string.feedback_mail_text))
                    append(g_2.c("", "") + vn)
                    append(g_2.c("", "") + Build.MODEL)
                    append(g_2.c("", "") + Build.VERSION.RELEASE)
                    append(g_2.c("", ""))
                    append(
                        resources.displayMetrics.widthPixels.toString() + "x" + resources
                            .displayMetrics.heightPixels
                    )
                    append(g_2.c("", ""))

                    val locale = Languages.currentLocale

                    val l = locale.language
                    val c = locale.country
                    append(l + g_2.c("", "") + c)
                    append(g_2.c("", ""))
                    append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                    append(g_2.c("", ""))

                    append(g_2.c("", "") + " " + g_2.c("", "") + " ")
                    append(g_2.c("", ""))
                    append(g_2.c("", ""))

                    append(g_2.c("", ""))
                }
                CoreUtils.saveFeedbackInfo(this@SplashActivity, sb.toString())
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            if (intent != null && intent.action != null) {
                if (TextUtils.equals(
                        ActionHelper.buildAction(
                            this@SplashActivity,
                            g_2.c("", "")
                        ), intent.action
                    )
                ) {
                    startTarget = 2
                }
                if (TextUtils.equals(
                        ActionHelper.buildAction(
                            this@SplashActivity,
                            g_2.c("", "")
                        ), intent.action
                    )
                ) {
                    startTarget = 1
                }
            }

            ConfigManager.getInstance(this@SplashActivity).refresh(this@SplashActivity, true)
        }

        // run() 在当前线程同步执行
        Thread {
            postToMainHandler()
        }.run()

        ActivityHelper.register(this)

        iv_logo.post {
            handleStartCheck()
        }

        if (AppSp.installTime == 0L) {
            val v = System.currentTimeMillis()
            AppSp.installTime = v
        }

        StartupTracker.record(this)

        mainHandler.post {
            handleStartCheck()
        }
    }

    /** The welcome screen's Start: the guide when it is not done yet, else Main (or the paywall). */
    fun onStartClicked() {
        val userGuideData = AppSp
        if (userGuideData.isTestMode || !userGuideData.isGuideComplete || userGuideData.isGuideRestarted) {
            ActivityHelper.startActivity(this, UserGuideActivity::class.java)
            finish()
        } else {
            if (AppConfigSp.cloudAccountEnable) {
                startMainActivity()
            } else {
                PremiumActivity.start(this, 10, "")
                finish()
            }
        }
    }

    @JvmField
    var routed = false

    fun getRouted(): Boolean = routed

    private var startTarget = 0

    /**
     * 在主线程关闭加载框
     */
    private fun handleStartCheck() {
        try {
            Handler(Looper.getMainLooper()).post {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configHeightScreen() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.attributes = attributes
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startMainActivity() {
        launched = true
        val startTab = when (startTarget) {
            1, 2 -> 2
            else -> 0
        }

        val cloudEnabled = if (AppConfigSp.cloudAccountEnable) 1 else 0
        ActivityHelper.startActivity(
            this,
            MainActivity::class.java,
            g_2.c("", "") to
                    g_2.c("", ""),
            g_2.c("", "") to startTab,
            startModeKey to startTarget,
            g_2.c("", "") to (cloudEnabled xor 1),
            g_2.c("", "") to cloudEnabled
        )
        finish()
    }

    /**
     * 是否要走引导
     */
    fun needsGuide(): Boolean {
        AppSp.apply {
            //测试模式 或者 没有走完引导 都需要走引导
            return isTestMode
                    || !isGuideComplete
        }
    }

    /**
     * 刷新账号相关文案
     */
    fun postToMainHandler() {
        if (AuthUtils.isLoggedIn) {
            tvIsUser.text = AuthUtils.displayName()
            tvExistingAccount.text = getString(R.string.use_another_account)
            tvExistingAccount.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            tvIsUser.text = getString(R.string.already_our_user)
            tvExistingAccount.text = getString(R.string.continue_with_existing_account)
            tvExistingAccount.paintFlags = Paint.ANTI_ALIAS_FLAG
        }
    }

    //处理事件
    override fun onEvent(event: String, vararg args: Any) {
        val user = AppSp
        when (event) {
            g_2.c("", "") -> {
                handleStartCheck()
                ActivityHelper.startActivity(this, UserGuideActivity::class.java)
                finish()
            }
            g_2.c("", "") -> {
                handleStartCheck()

                val guideFinish =
                    user.isGuideComplete || WorkoutHistory.lastRecordTime() != 0L

                if (guideFinish) {
                    val username = user.userName
                    val tip = if (username.isBlank()) {
                        getString(R.string.welcome_back)
                    } else {
                        getString(R.string.welcome_back_x, username)
                    }
                    NoticeHolder.pending = ToastMessage(
                        g_2.c("", ""), 1, tip
                    )
                    if (AppConfigSp.cloudAccountEnable) {
                        startMainActivity()
                    } else {
                        PremiumActivity.start(this, 10, "")
                        finish()
                    }
                } else {
                    val toastHint =
                        getString(R.string.account_no_usage_history)
                    try {
                        Pudding.create(
                            this,
                            ToastConfig(toastHint, this, R.drawable.icon_toast_notice, null)
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    postToMainHandler()
                }
            }
            g_2.c("", "") -> {
                handleStartCheck()
                postToMainHandler()
            }
        }
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(
            g_2.c(
                "",
                ""
            ),
            g_2.c(
                "",
                ""
            ),
            g_2.c("", "")
        )
    }

    /** The splash views by id (DispatchRunnable's logo animation looks them up so). */
    fun findViewCached(id: Int): View? = findViewById(id)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginManager2.currentProvider?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        ly_root.animate().cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

}
