/*
 * Shows one workout's exercise list and drives its download. Callers must run loadData before
 * setupViews, because initView reads the workoutData that initData sets. If the workout is already
 * cached, its relay loads it; otherwise initView shows placeholder rows and a download button.
 * DownloadCallback posts PlayPosition events to EventBus, and onWorkoutDownload receives them on
 * the main thread, keeps only those for this workout, and maps status codes 3, 4 and 5 to loaded,
 * failed and progress. DefaultableFlag events either unlock the workout and start the download or
 * show a snackbar with no retry.
 */
package com.zaldadex.workout.instruction.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ActivityFinder as ActivityViewFinder
import app.view.ViewProperties
import extensions.setClickListenerWithTrigger
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.InstructionAdapter
import com.google.android.material.snackbar.Snackbar
import workout.ExerciseTitleItem as WorkoutData
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import display.DensityUtils
import app.playback.state.DefaultableFlag
import app.playback.state.PlayPosition
import exerciseinfo.ExerciseInfoDialog
import kotlinx.android.synthetic.main.activity_workout_download_ins.*
import listeners.LockBottomListener
import listeners.LockTopListener
import listeners.WorkoutReadyListener
import app.action.ActionLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import coach.leap.fitness.home.workout.training.router.AppRouter as RouterProvider

open class WorkoutDownloadInsActivity : BaseInstructionActivity(), BaseQuickAdapter.OnItemClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering lets the two @Subscribe methods receive events; onDestroy unregisters so the
        // bus stops delivering to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_workout_download_ins

    val lockLayout : View by ViewProperties.view(R.id.lock_layout, ActivityViewFinder)
    val bottomBtnLayout : LinearLayout by ViewProperties.view(R.id.bottom_btn_ly, ActivityViewFinder)
    val bottomBtnText : TextView by ViewProperties.view(R.id.tv_btn_text, ActivityViewFinder)

    val progressView : ProgressBar by ViewProperties.view(R.id.progress_bar, ActivityViewFinder)
    val downloadIcon : ImageView by ViewProperties.view(R.id.iv_download, ActivityViewFinder)

    //下载状态 0-未下载 2-已下载 5-下载中
    var downloadState = 0

    /**
     * Holds either the placeholder built in initView or the loaded workout; mAdapter is created on
     * first access from this value, so touching mAdapter before workoutVo is assigned throws.
     */
    lateinit var workoutVo: WorkoutVo
    lateinit var workoutData: WorkoutData
    val mAdapter : InstructionAdapter by lazy { InstructionAdapter(workoutVo) }

    /**
     * Turns loader callbacks into PlayPosition events that carry the workout id first and then a
     * status code: 3 for success, 4 for error, and 5 for progress together with the percent. As a
     * nested class, not an inner one, it holds no reference to the activity, so results reach the
     * screen only through the bus.
     */
    class DownloadCallback(val workoutId: Long) :
        ActionLoader.ConfigCallback {
        override fun onSuccess() {
            Log.e("WorkoutInstruction", "workout($workoutId) download onSuccess")
            EventBus.getDefault()
                .post(PlayPosition(workoutId, 3))
        }

        override fun onError(error: String) {
            Log.d("WorkoutInstruction", "workout($workoutId) onError: $error")
            EventBus.getDefault()
                .post(PlayPosition(workoutId, 4))
        }

        override fun onProgress(percent: Int) {
            Log.d("WorkoutInstruction", "workout($workoutId) download onProgress $percent")
            EventBus.getDefault().post(
                PlayPosition(
                    workoutId,
                    5,
                    percent
                )
            )
        }
    }

    private fun initData() {
        // A missing or wrong-typed extra makes this non-null cast throw.
        workoutData = intent.getSerializableExtra("workout_data") as WorkoutData
    }

    private fun initView(){
        setupTitle(workoutData)
        //底部选项
        bottomBtnLayout.setClickListenerWithTrigger {
            when (downloadState) {
                0 -> startDownload()
                2 -> startActivity(RouterProvider.get().getExerciseIntent(this, workoutVo.workoutId, 0))
            }
        }
        // The workout counts as locked if either lock type is non-zero; for example, videoLockType
        // 1 with iapLockType 0 shows the lock layout.
        val disable = workoutData.videoLockType != 0 || workoutData.iapLockType != 0
        //设置锁定按钮
        if (disable){
            lockLayout.visibility = View.VISIBLE
        }else{
            lockLayout.visibility = View.GONE
        }
        findViewById<View>(R.id.ly_lock_top_btn).setClickListenerWithTrigger(
            block = LockTopListener(this)
        )

        findViewById<View>(R.id.ly_lock_bottom_btn).setClickListenerWithTrigger(
            block = LockBottomListener(this)
        )
        // Whether the loader already has the workout cached decides between loading it at once and
        // offering a download.
        downloadState = if (ActionLoader.getInstance()
                .isCached(this, workoutData.workoutId)
        ) 2
        else 0
        if (downloadState == 2) {
            ActionLoader.getInstance().getWorkoutRelay(
                this,
                workoutData.workoutId, 0
            )
                .addEventListener(WorkoutReadyListener(this))
        } else {
            //未下载时用占位动作列表展示
            val exerciseNum = workoutData.sportsDataList[0]
            // Workout id 0L marks this as the placeholder, and onItemClick checks that id to
            // ignore taps.
            workoutVo = WorkoutVo(0L, arrayOfNulls<Int>(exerciseNum).toList().map { ActionListVo() }, emptyMap(), emptyMap())
            setupRecyclerView()
            showDownloadButton()
        }
    }

    fun startDownload(){
        // The guard stops a download from starting unless the state is not-downloaded.
        if (downloadState == 0) {
            showDownloadProgress(0)
            val workoutId = workoutData.workoutId
            // The callback is added to the listeners of the object that prefetch returns, so
            // progress and results arrive as bus events.
            ActionLoader.getInstance()
                .prefetch(
                    this, workoutId,
                    -1, false, false
                )
                .listeners.add(DownloadCallback(workoutId))
        }
    }

    override fun loadData() {
        initData()
    }

    override fun setupViews() {
        initView()

    }

    /**
     * With enableRetry false, the snackbar shows the same failure message, but its retry action
     * does nothing.
     */
    fun showRetrySnackbar(enableRetry: Boolean) {
        val rootView = ly_root
        val snackbar: Snackbar = Snackbar.make(
            rootView,
            rootView.resources.getText(R.string.loading_failed),
            Snackbar.LENGTH_LONG
        )
        val onClickListener =
            View.OnClickListener { if (enableRetry) startDownload() }
        snackbar.setAction(R.string.retry, onClickListener)
        // A fixed 3500 ms replaces the LENGTH_LONG passed to make.
        snackbar.setDuration(3500)
        val themeColor = resources.getColor(R.color.main_blue)
        snackbar.setActionTextColor(themeColor)

        val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_loading_failed, 0, 0, 0)
        // The 6 dp gap between the icon and the message is converted to pixels for the current
        // screen density.
        tv.compoundDrawablePadding = DensityUtils.dpToPx(this, 6F)

        snackbar.show()
    }

    fun showDownloadButton() {
        bottomBtnText.setText(R.string.action_download)
        downloadIcon.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

    fun showDownloadProgress(percent: Int) {
        bottomBtnText.setText(R.string.downloading)
        downloadIcon.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        progressView.progress = percent
    }

    /**
     * Shown once the workout has loaded; downloadState is already 2 by then, so a tap opens the
     * exercises.
     */
    fun resetButtons() {
        bottomBtnText.setText(R.string.start)
        downloadIcon.visibility = View.GONE
        progressView.visibility = View.GONE
    }

    fun setupRecyclerView(){
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = mAdapter
        // The adapter is added as a lifecycle observer so it follows this activity's lifecycle.
        lifecycle.addObserver(mAdapter)
        mAdapter.onItemClickListener = this
        addRecyclerHeader(workoutData)
    }

    /**
     * Builds the header line from the minutes, then from either shortContent or the day count,
     * with " • " between parts. For example, a duration of 1500 s gives 25 minutes; with empty
     * shortContent and sportsDataList[day] of 12, the line is the x_mins text for 25, then " • ",
     * then "12 " plus the workouts string.
     */
    fun addRecyclerHeader(workoutData: WorkoutData?) {
        val layoutInflater = layoutInflater
        @Suppress("RestrictedApi")
        val headerView = layoutInflater.inflate(
            R.layout.instruction_recycler_header,
            recyclerView.parent as ViewGroup,
            false
        )
        mAdapter.addHeaderView(headerView)
        val recyclerTitleTv = headerView.findViewById<TextView>(R.id.recycler_header_tv)
        var text = ""
        if (workoutData != null) {
            var totalTimeSec = workoutData.duration
            // Integer division drops seconds, so 90 s gives 1 and 59 s gives 0, which leaves the
            // minutes out.
            val mins = if (totalTimeSec > 0) totalTimeSec / 60 else 0
            val dataList = workoutData.sportsDataList
            var days = 0
            if (dataList != null) {
                try {
                    // If the index is out of range or the conversion fails, the exception is
                    // caught and days stays 0, so no count is shown.
                    days = dataList[workoutData.day].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (mins > 0) {
                text += getString(R.string.x_mins, "$mins")
            }
            // A non-empty shortContent takes precedence, and the day count is used only when it is
            // empty.
            if (!TextUtils.isEmpty(workoutData.shortContent)) {
                if (!TextUtils.isEmpty(text)) {
                    text += " • "
                }
                text += workoutData.shortContent
            } else if (days > 0) {
                if (!TextUtils.isEmpty(text)) {
                    text += " • "
                }
                text += "$days " + getString(R.string.workouts)
            }
        }

        recyclerTitleTv.text = text
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps on placeholder rows are ignored because the real exercises are not loaded yet.
        if (this.workoutVo.workoutId == 0L) {
            return
        }
        val instance = ExerciseInfoDialog.newInstance(
            workoutVo, position,
            0, true, false
        )
        instance.show(supportFragmentManager, "DialogExerciseInfo")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkoutDownload(event: PlayPosition) {
        // DownloadCallback places the workout id in timeMillis, the status code in frameIndex and
        // the percent in repeatCount.
        val workoutId = event.timeMillis
        if (workoutId != workoutData.workoutId) {
            return
        }
        when {
            event.frameIndex == 3 -> {
                this.downloadState = 2
                // On success, the loaded workout is fetched and assigned to both the activity and
                // the adapter, so row clicks and rows use real data.
                ActionLoader.getInstance().getWorkoutRelay(
                    this,
                    workoutData.workoutId,
                    0
                ).addEventListener(object :
                    ActionLoader.WorkoutLoadCallback {
                    override fun onWorkoutLoaded(workoutVo: WorkoutVo?) {
                        if (workoutVo != null) {
                            this@WorkoutDownloadInsActivity.workoutVo = workoutVo
                            mAdapter.workoutVo = workoutVo
                            mAdapter
                                .setNewData(workoutVo.dataList)
                            // Posting defers the fade-in until the new data has been laid out.
                            recyclerView.post {
                                try {
                                    recyclerView.alpha = 0F
                                    recyclerView.animate()
                                        .alpha(1F)
                                        .setDuration(300)
                                        .start()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            resetButtons()
                        }
                    }

                    override fun onLoadError(message: String?) {
                    }
                })
            }
            // Returning to state 0 lets both the button and the snackbar's retry action start the
            // download again.
            event.frameIndex == 4 -> {
                this.downloadState = 0
                showDownloadButton()
                showRetrySnackbar(true)
            }
            event.frameIndex == 5 -> {
                this.downloadState = 5
                showDownloadProgress(event.repeatCount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockWorkout(event: DefaultableFlag) {
        // An enabled flag hides the lock and starts the download, which happens only if the state
        // is still 0.
        if (event.enabled){
            lockLayout.visibility = View.GONE
            startDownload()
        }else{
            showRetrySnackbar(false)
        }
    }
}
