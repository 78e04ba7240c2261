package coach.leap.fitness.home.workout.training.ui.activity

import analytics.PageTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.AppContextHolder as ContextProvider
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.g_2
import kotlinx.android.synthetic.main.activity_all_exercise_list.*
import app.action.ActionLoader
import monitor.ActivityMonitor
import app.util2.AppUtils
import app.content.ExerciseVo
import java.util.ArrayList

class AllExerciseListActivity : BaseToolbarActivity() {
    private val datas = ArrayList<ExerciseVo>()
    private val mAdapter by lazy {
        AllExerciseAdapter()
    }

    override fun initData() {
        val allMap = ActionLoader.getInstance().getAllExercises(ContextProvider.getAppContext())
        val sortedKeys = allMap.keys.sorted();
        datas.clear()
        sortedKeys.forEach {
            datas.add(allMap[it] ?: ExerciseVo())
        }
    }

    override fun initListeners() {
        PageTracker.track(this)
        ActivityMonitor.register(this)
        recyclerView.layoutManager = LinearLayoutManager(this@AllExerciseListActivity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = mAdapter
    }

    override fun initViews() {
        setSupportActionBar(toolbar3)
        supportActionBar?.setTitle(g_2.c("", ""))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AppUtils.addStatusBarPaddingToToolbar(toolbar3)
        app.fitness.helper.AppUtils.setTransparentStatusBarEmui(this)
        toolbar3?.setNavigationOnClickListener {
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_all_exercise_list

    inner class AllExerciseAdapter : BaseQuickAdapter<ExerciseVo, BaseViewHolder>(R.layout.item_all_exercise_list, datas) {
        override fun convert(holder: BaseViewHolder, item: ExerciseVo) {
        }
    }
}
