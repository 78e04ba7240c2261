package coach.leap.fitness.home.workout.training.ui.activity

import app.model.ExerciseSnapshot
import app.player.ActionPlayer2
import measurement.AnalyticsHolder
import ads.AdManager
import adstate.ResourceState
import analytics.Analytics
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.b_2
import android.text.TextUtils
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import core.AppContextHolder
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanDownloadListener
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import app.action.ActionLoader
import difficulty.DifficultyState
import app.download4.DownloadRequest
import app.download2.WorkoutDownloader
import settings.QuitExerciseEvent
import org.greenrobot.eventbus.EventBus
import app.guide.DoActionFragment
import app.guide.ReadyFragment as ReadyFragment2
import app.guide.RestFragment as RestFragment2
import app.guide.WorkoutInfoFragment
import lanronia.LanroNiaPreview
import app.util2.ActivityRunnerListener
import storage.WorkoutRepository
import app.util2.AppUtils
import app.util2.SyncService
import app.util2.Tracker
import app.integrity.IntegrityCheck as SignatureVerifier
import app.locale.Languages
import localeutil.LocaleCodes
import logging.Logger
import mediafile.DownloadedFiles
import mediafile.LocaleUtils
import mediaurl.MediaUrls
import player.MusicPlayerManager
import app.media.MusicSettings
import app.net.util.NetworkUtil
import checker.ActionVideoChecker
import reflect.kotlin.ScrollFlag
import app.workout.WorkoutUtils
import app.audio.LocaleHelper
import app.download.ResourceDownloader
import runnable.ActivityCallback
import runnable.DelayedActivityTask
import analytics.PageTracker as ScreenTracker
import workout.ui.BaseStepFragment
import workout.ui.InfoFragment
import workout.ui.ReadyFragment
import workout.ui.RestFragment
import app.sync.SyncManager
import transition.StepAnimation
import app.tts.TtsManager
import action.video.LiveActionVideoPlayer
import app.workout3.BaseWorkoutActivity
import app.billing.FeatureFlags
import app.billing.WorkoutLoader
import app.workout.WorkoutSession
import workoututil.PlanUtils
import java.util.Arrays

class ExerciseActivity : BaseWorkoutActivity() {

    var appCompatDelegate: AppCompatDelegate? = null
    var resultChanged = false
    var skipResumeCheck = false
    var actionIds: List<String> = ArrayList()

    /** The day of the workout being run (the steps and dispatchers read it as day). */
    val day: Int
        get() = workoutDay

    companion object {
        const val DEFAULT_ZERO = 0
    }

    //创建当前的workoutState
    override fun createWorkoutState(): WorkoutSession? {
        //获取Intent中的workoutId
        workoutId = this.getIntent().getLongExtra("workout_id", -1)
        //获取Intent中的workoutDay
        workoutDay = this.getIntent().getIntExtra("workout_day", -1)
        //加载workout实体类
        val workoutVo: WorkoutVo = WorkoutLoader.loadWorkout(this, workoutId, workoutDay) ?: return null
        //加载当前动作循环倍数
        val exerciseRound = ExerciseRoundHelper.getRound(workoutId, workoutDay)
        if (exerciseRound != 1 && workoutVo.dataList != null) {
            val tempList = ArrayList<ActionListVo>(workoutVo.dataList)
            // the loaded list is the loader's cached one: the rounds go on a copy
            workoutVo.dataList = ArrayList(tempList)
            var j = 1
            while (j < exerciseRound) {
                workoutVo.dataList?.addAll(tempList)
                j++
            }
        }
        return WorkoutSession.create(
            this, WorkoutDataProvider(
                workoutVo, this
            )
        )
    }

    override fun createPlayerAdapter(frames: ActionFrames): ActionPlayer2 {
        g_2.c("", "")
        val p = LiveActionVideoPlayer(this)
        p.started = FeatureFlags.secondaryEnabled()
        return p
    }

    /** Step fragment = DoActionFragment. */
    override fun createNextDoActionFragment(): BaseStepFragment {
        return DoActionFragment()
    }

    /** Step transition animation. */
    override fun createAnimation(isRight: Boolean, duration: Int): Animation? {
        val animation = StepAnimation(duration, isRight, 600L)
        g_2.c("", "")
        return animation
    }

    /** Info fragment. */
    override fun createInfoFragment(): InfoFragment {
        return WorkoutInfoFragment()
    }

    /** Ready fragment. */
    override fun createReadyFragment(): ReadyFragment {
        return ReadyFragment2()
    }

    override fun createRestFragment(): RestFragment {
        return RestFragment2()
    }

    override fun restoreOrInitState(savedInstanceState: Bundle?) {
        super.restoreOrInitState(savedInstanceState)
        val workoutId = workoutState.workoutVo?.workoutId
        Tracker.set(this)
        g_2.c("", "")

        val baseWorkoutInfo = workoutState.workoutVo
        val workoutDay = workoutDay
        var plusInexistSnapshot: ExerciseSnapshot? = null
        if (baseWorkoutInfo != null) {
            val names = ArrayList<String>()
            val labels = ArrayList<String>()
            val dataList = baseWorkoutInfo.dataList
            val exerciseMap = baseWorkoutInfo.exerciseVoMap
            if (dataList != null && exerciseMap != null) {
                for (actionListVo in dataList) {
                    if (actionListVo != null) {
                        val exerciseVo = exerciseMap[actionListVo.actionId]
                        if (exerciseVo != null) {
                            names.add(exerciseVo.name)
                            val queueItems = exerciseVo.queueItems
                            if (queueItems != null) {
                                for (queueItem in queueItems) {
                                    if (queueItem != null) {
                                        labels.add(queueItem.title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            plusInexistSnapshot = ExerciseSnapshot(
                baseWorkoutInfo.workoutId * 1000 + workoutDay * 10 + 4,
                names,
                labels,
                FeatureFlags.primaryEnabled()
            )
        }
        if (plusInexistSnapshot != null) {
            val fileNames = plusInexistSnapshot.names
            val isC = FeatureFlags.primaryEnabled()
            g_2.c("", "")
            // Ready only when every resource file is present and not empty
            val allExist = if (LocaleHelper.hasResources(this, isC)) {
                fileNames.all { fileName ->
                    val file = ResourceDownloader.instance.getFile(this, fileName, isC)
                    (file.exists() && file.length() != 0L)
                }
            } else {
                false
            }
            (AdManager.instance as ResourceState).ready = allExist
        }
        LocaleUtils.enabled = FeatureFlags.primaryEnabled()
        loadExerciseMedia()
        val shared = AppSp
        shared.updateStatus(2)
        if (MusicSettings.isEnabled()) {
            MusicPlayerManager.getInstance().play(this)
        }
        DifficultyState.needsAdjust = false
        if (workoutId != null && PlanUtils.isPlan(workoutId)) {
            AppSp.lastPlanWorkoutId = workoutId
        } else if (workoutId != null) {
            WorkoutSp.lastWorkoutId = workoutId
        }
        if (shared.hasPendingTask()) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedActivityTask(this, 2), 1000L)
        }
        WorkoutSp.lastExerciseTime = System.currentTimeMillis()
    }

    override fun isLanguageSupported(): Boolean {
        val languageItem = listOf(
            Languages.fourthExcluded,
            Languages.firstExcluded,
            Languages.fifthExcluded,
            Languages.secondExcluded,
            Languages.thirdExcluded
        )
        val arrayList = ArrayList<String>(languageItem.size)
        for (i in languageItem) {
            arrayList.add(i.code)
        }
        return !arrayList.contains(LocaleCodes.toCode(Languages.currentLocale))
    }

    override fun onStateChanged(forbid: Boolean) {
        super.onStateChanged(forbid)
        if (!forbid) {
            loadExerciseMedia()
        } else {
            // Collects the action ids of the next workout day and prefetches them when missing
            val plusLabel: ArrayList<String> = try {
                run loadIds@{
                    var index = DEFAULT_ZERO
                    if (PlanUtils.isPlan(workoutId)) {
                        val workoutPlan =
                            WorkoutRepository.load(
                                this, workoutId
                            ) ?: return@loadIds ArrayList<String>()
                        index = if (workoutDay + 1 < ActionLoader.getInstance().getDays(this, workoutId).size) workoutDay + 1 else DEFAULT_ZERO
                        if (ActionLoader.getInstance().getDays(this, workoutId)[index].dayList.isEmpty()) {
                            index++
                        }
                    }
                    val workoutVo = WorkoutLoader.loadWorkout(this, workoutId, index)
                    val arrayList2 = ArrayList<String>()
                    if (workoutVo != null) {
                        for (actionListVo in workoutVo.dataList) {
                            actionListVo?.let { arrayList2.add(it.actionId.toString()) }
                        }
                        actionIds = arrayList2
                    }
                    arrayList2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                actionIds = ArrayList<String>()
                ArrayList<String>()
            }

            val v =
                ActionVideoChecker.isVideoReady(this, plusLabel, FeatureFlags.secondaryEnabled())
            if (!v && NetworkUtil.isNetworkAvailable(this)) {
                MyPlanDownloadListener.download(
                    workoutId * 100 + workoutDay,
                    actionIds,
                    FeatureFlags.secondaryEnabled()
                )
            }
        }
    }

    override fun isTrackingEnabled(): Boolean {
        return PlanUtils.isPlan(workoutId)
    }

    override fun onWorkoutEnd() {
        val p = MusicPlayerManager.getInstance()
        p.stop()

        if (!openAdjustDifficulty(false)) {
            PlanUtils.startActivityWithExtras(this, ExerciseResultActivity::class.java)
        }
        this.finish()
    }

    fun loadExerciseMedia() {
        val wId = this.workoutId
        val day = this.workoutDay
        val index = workoutState.currentIndex
        g_2.c("", "")
        if (SyncService.canDownload(this)) {
            val workoutVo = WorkoutLoader.loadWorkout(this, wId, day)
            if (workoutVo != null) {
                val dataSize = workoutVo.dataList?.let { if (index == it.size - 1) 1 else 0 } ?: 0
                val collectJson =
                    SyncService.buildSnapshot(
                        this,
                        wId,
                        day,
                        index,
                        SyncService.Mode.ALL
                    )

                if (collectJson != null) {
                    // 将当次运动vo中的原始资源添加到下载列表中
                    g_2.c("", "")
                    for (fileName in collectJson.names) {
                        val file = ResourceDownloader.instance.getFile(
                            AppContextHolder.getContext(),
                            fileName,
                            collectJson.enabled
                        )
                        val url = MediaUrls.urlBuilder.build(fileName, collectJson.enabled)
                        DownloadedFiles.instance.add(file.getName())
                        val downloadRequest = DownloadRequest(url, file, "", fileName)
                        WorkoutDownloader.instance.enqueue(
                            downloadRequest,
                            listener = MediaUrls.downloadListener
                        )
                    }
                    for (fileName2 in collectJson.labels) {
                        val file3 = ResourceDownloader.instance.getFile(
                            AppContextHolder.getContext(),
                            fileName2,
                            collectJson.enabled
                        )
                        val url2 = MediaUrls.urlBuilder.build(fileName2, collectJson.enabled)
                        DownloadedFiles.instance.add(file3.getName())
                        val downloadRequest2 = DownloadRequest(url2, file3, "", fileName2)
                        WorkoutDownloader.instance.enqueue(
                            downloadRequest2,
                            listener = MediaUrls.downloadListener
                        )
                    }
                    if (dataSize != 0) {
                        g_2.c("", "")
                        val release = ScrollFlag()
                        release.value = day
                        val recorder = ActivityRunnerListener(this, release)
                        val s = g_2.c("", "") + wId + " " + release.value
                        val args = arrayOfNulls<Any>(0)
                        Logger.d(
                            s,
                            *args
                        )
                        SyncService.downloadWorkout(
                            this,
                            wId,
                            release.value,
                            recorder
                        )
                    }
                }
            }
        }
    }

    fun openAdjustDifficulty(resetToSimple: Boolean): Boolean {
        val day = this.workoutDay
        val vo = WorkoutLoader.loadWorkout(this, workoutId, day)
        return if (vo == null) {
            false
        } else {
            var type = 3
            var totalTime = -1
            var totalCal = -1
            if (resetToSimple) {
                totalTime = this.workoutState.timer.elapsed
                totalCal = this.workoutState.currentIndex
                type = 1
            }
            val wId = this.workoutId.toInt()
            val previews = ArrayList<LanroNiaPreview>()
            val dataList = vo.dataList
            val voHolder = vo.exerciseVoMap
            for (adata in dataList) {
                adata?.let {
                    val exercise = voHolder[it.actionId]
                    if (exercise != null) {
                        val name = exercise.name
                        val time = it.time
                        val isTime =
                            TextUtils.equals(it.unit, "s")
                        previews.add(LanroNiaPreview(name, time, isTime))
                    }
                }
            }
            LanroNiaFeedBackActivity.start2(
                this,
                wId,
                day,
                previews,
                type,
                totalTime,
                totalCal
            )
            true
        }
    }

    fun applyScreenOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppUtils.setFullScreen(this, true)
        } else {
            AppUtils.setFullScreen(this, false)
            AppUtils.setTransparentStatusBar(this, false)
        }
    }

    fun openExitActivity() {
        val workoutId = this.workoutId
        val intent = Intent(this, ExitActivity::class.java)
        intent.putExtra(g_2.c("", ""), workoutId)
        startActivityForResult(intent, 100)
    }

    override fun getDelegate(): AppCompatDelegate {
        if (this.appCompatDelegate == null) {
            val delegate: AppCompatDelegate = super.getDelegate()
            this.appCompatDelegate = BaseContextWrappingDelegate(delegate)
        }
        return this.appCompatDelegate!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            when (resultCode) {
                300, 301, 302, 303 -> {
                    if (resultCode != 300 && resultCode != 301) {
                        this.resultChanged = true
                    }
                    if (resultCode == 302) {
                        val lanroNiaUtil = LanroNiaUtil.Companion
                        val d = lanroNiaUtil.getMaxDifficulty(this, this.workoutId)
                        val f2 = lanroNiaUtil.getMinDifficulty(this, this.workoutId)
                        val b2 = lanroNiaUtil.getDifficulty(this.workoutId)
                        if (b2 < d && b2 > f2) {
                            openAdjustDifficulty(true)
                        } else {
                            val analyticsHelperc = AnalyticsHolder.adManager
                            analyticsHelperc?.interceptClose(
                                this,
                                this.workoutId.toInt(),
                                this.workoutDay,
                                2,
                                true
                            )
                        }
                    }
                    try {
                        val str = g_2.c("", "")
                        val sb = StringBuilder()
                        sb.append(resultCode - 300)
                        sb.append(g_2.c("", ""))
                        val id = this.workoutId
                        val day = this.workoutDay
                        sb.append(if (PlanUtils.isPlan(id)) "_" + (day + 1) else "")
                        sb.append(g_2.c("", ""))
                        sb.append(this.workoutState.currentIndex + 1)
                        sb.append(g_2.c("", ""))
                        sb.append(this.workoutState.timer.elapsed)
                        Analytics.logEvent(this, str, sb.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    skipResumeCheck = true
                    EventBus.getDefault().post(QuitExerciseEvent())
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        this.resources.configuration.orientation = newConfig.orientation
        this.resources.configuration.locale = Languages.currentLocale
        resources.updateConfiguration(this.getResources().configuration, this.getResources().displayMetrics)
        applyScreenOrientation()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyScreenOrientation()
        AppUtils.enableNotchScreen(this)
        super.onCreate(savedInstanceState)
        // Compares a part of the app signature with the expected value
        try {
            val substring = SignatureVerifier.getSignature(this).substring(664, 695)
            val tempCode = substring.toByteArray(Charsets.UTF_8)
            val fakeCode = "bfb08a022621ea18799d0d7aad45c32".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureVerifier.random.nextInt(0, tempCode.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > last) {
                        result = 134217728
                        break
                    }
                    if (tempCode[i] != fakeCode[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                    throw NullPointerException()
                }
            } else if (
                !Arrays.equals(
                    fakeCode,
                    tempCode
                )
            ) {
                SignatureVerifier.fail()
                throw NullPointerException()
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            SignatureVerifier.fail()
            throw NullPointerException()
        }
        ScreenTracker.track(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val p = MusicPlayerManager.getInstance()
        // the music ends with the workout screen (and the playback service's notification with it)
        p.stop()
        p.listeners.clear()
    }

    override fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        if (resultChanged) {
            setResult(101)
        }
        super.onQuitExerciseEvent(event)
        SyncManager.syncUserData(
            this,
            SyncService::class.java,
            null,
            true
        )
        var id = ""
        if (PlanUtils.isPlan(workoutId)) {
            id = id + "_" + workoutDay
        }
        val index = workoutState.currentIndex
        WorkoutUtils.sendEvent(
            this,
            g_2.c("", ""),
            id + g_2.c("", "") + (index + 1)
        )
        MyPlanDownloadListener.cancelAll(this)
        val p = MusicPlayerManager.getInstance()
        p.pause()
    }

    override fun onResume() {
        super.onResume()
        val item = Languages.currentLocale
        TtsManager.InstanceHolder.INSTANCE.speak(
            applicationContext,
            item,
            SplashActivity::class.java,
            ActivityCallback(this, 1)
        )
        if (!skipResumeCheck) {
            val c = MusicPlayerManager.getInstance()
            if (MusicSettings.isEnabled() && !c.isPlaying()) {
                MusicPlayerManager.getInstance().resume()
            }
        }
        skipResumeCheck = false
    }

    override fun onStop() {
        super.onStop()
        val p = MusicPlayerManager.getInstance()
        p.pause()
    }

    class WorkoutDataProvider(
        private val vo: WorkoutVo,
        private val activity: ExerciseActivity
    ) : b_2() {
        override fun a(): Int {
            if (!PlanUtils.isPlan(activity.workoutId)) {
                return DEFAULT_ZERO
            } else {
                val p = WorkoutProgressSp.getDayProgress(
                    activity.workoutId,
                    activity.workoutDay
                ).progress
                return if (p == 100) DEFAULT_ZERO else p
            }
        }

        override fun b(): WorkoutVo {
            return vo
        }
    }

    override fun onBack() {

    }

    override fun onScreenToggle() {

    }

    override fun onAnimationEnd() {

    }

    override fun onProgressUpdate() {

    }
}
