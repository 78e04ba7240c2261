/*
 * Shows a card for the most recent workout to subscribed users when showRecent is set, and
 * otherwise keeps itself hidden. setViews reads the last workout id, reveals the title, divider
 * and view-all link, then loads the workout's note into the subtitle in a main-thread coroutine.
 * That coroutine scope is cancelled when the view leaves its window. Clicks on the card and on the
 * view-all link go to listener objects built with this view.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.data.WorkoutSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickHandler
import app.subscription.SubscriptionPrefs
import app.workout2.WorkoutRepository

class RecentPopView constructor(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    /**
     * Stops a subtitle load that is still running once the view is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    var lastWorkoutId = 0L
    var showRecent = false

    /**
     * At construction showRecent is still false, so this call can only leave the card hidden.
     * Showing it needs showRecent set and setViews called again.
     */
    init {
        visibility = GONE
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dis_pop, this)
        setViews()
    }

    fun setViews() {
        // Without a subscription it returns before touching visibility, so the card keeps its
        // previous state.
        if (!SubscriptionPrefs.isSubscribed) {
            return
        }
        if (showRecent) {
            // An id of -1 hides the card; any other id is kept in lastWorkoutId.
            val workoutId = WorkoutSp.lastWorkoutId
            lastWorkoutId = workoutId
            if (SubscriptionPrefs.isSubscribed && workoutId != -1L) {
                visibility = VISIBLE
                val title = findCachedView(R.id.tv_title) as TextView
                title.text = getContext().getString(R.string.recent_workout)
                val divider = findCachedView(R.id.divider)
                divider!!.visibility = VISIBLE
                val viewAll = findCachedView(R.id.tv_view_all) as TextView
                viewAll.visibility = VISIBLE
                scope.launch {
                    try {
                        if (workoutId == -1L) {
                            visibility = GONE
                            return@launch
                        }
                        val record = WorkoutRepository.findWorkoutById(context, workoutId)
                        val subTitle = findCachedView(R.id.tv_sub_title) as TextView
                        // A missing record leaves an empty subtitle, and a failed load is printed
                        // while the card stays visible.
                        subTitle.text = record?.note ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Click listeners are attached only on the path that shows the card.
                setOnClickListener(ClickDispatcher3(this, 20))
                val viewAllButton = findCachedView(R.id.tv_view_all) as TextView
                viewAllButton.setOnClickListener(ViewClickHandler(this, 21))
            } else {
                visibility = GONE
            }
        } else {
            visibility = GONE
        }
    }

    /**
     * Same memoized lookup as in the price card: results are cached per id, and misses are not
     * stored.
     */
    fun findCachedView(id: Int): View? {
        val cached = viewCache.get(id)
        return if (cached == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache.put(id, view)
                view
            } else {
                null
            }
        } else cached
    }

    companion object {
        const val INVALID_STATE = 0
    }
}
