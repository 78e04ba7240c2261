package coach.leap.fitness.home.workout.training.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.adapter.WorkoutListAdapter
import setup.ActivitySetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.listener2.FavouritesLoader
import app.listener2.SharedItemClickListener
import workout.data.WorkoutRecord
import app.util2.AppUtils
import kotlin.coroutines.CoroutineContext

class FavouritesActivity : BaseToolbarActivity(), CoroutineScope {
    private val scope = AppUtils.createIoScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @JvmField
    var favourites: MutableList<WorkoutRecord> = mutableListOf()
    private val adapter by lazy { WorkoutListAdapter(favourites) }

    override fun initListeners() {
        ActivitySetup.apply(this)
        ActivitySetup.apply(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_favourites

    override fun initViews() {
        setupStatusBar()
        setToolbarTitle(getString(R.string.my_favorite))
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        launch(block = FavouritesLoader(this@FavouritesActivity))
    }

    companion object {
        fun FavouritesActivity.setupRecycler() {
            if (findViewById<RecyclerView>(R.id.recycler_view).adapter == null) {
                findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                adapter.onItemClickListener =
                    SharedItemClickListener(this, 0)
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
