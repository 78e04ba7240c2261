package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.billing.FeatureFlags
import coach.leap.fitness.home.workout.training.R

/**
 * Guide step view: first a gender (status 1 male, 2 female, 0 none), then, after refresh(), the
 * focus areas (0 arm, 1 chest or abs, 2 abs or butt, 3 leg, 4 full body).
 */
class GenderSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface SelectionListener {
        fun onSelectionChanged(status: Int)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Shows the views of the step the view is on (DispatchRunnable action 14). */
        @JvmStatic
        fun prepareViews(view: GenderSelectView) = view.setStatus(view.getStatus())
    }

    @JvmField
    var selectable = true

    /** Set while a selection animation runs; the dispatchers clear it when it ends. */
    @JvmField
    var isAnimating = false

    /** Cleared by DispatchTask kind 17 when the view stops taking taps. */
    @JvmField
    var enabled = true
    /**
     * 0 until a gender is picked; 1 is male, 2 female.
     */
    private var status = 0
    private var listener: SelectionListener? = null
    /**
     * A linked set keeps the areas in tap order and holds each area only once.
     */
    private val selectedArea = linkedSetOf<Int>()
    private val areaIds = intArrayOf(R.id.tv_arm, R.id.tv_chest_or_abs, R.id.tv_abs_or_butt, R.id.tv_leg, R.id.tv_full_body)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_gender_select, this, true)
        findViewById<View>(R.id.iv_male).setOnClickListener { select(1) }
        findViewById<View>(R.id.iv_female).setOnClickListener { select(2) }
        areaIds.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener {
                // Only area taps check selectable; the gender taps don't.
                if (!selectable) return@setOnClickListener
                // remove returns false when the area wasn't picked, so one tap toggles it on or
                // off.
                if (!selectedArea.remove(index)) selectedArea.add(index)
                showAreas()
                // The listener gets the gender status, not the areas; read those from
                // getSelectedArea.
                listener?.onSelectionChanged(status)
            }
        }
        // Starts on the gender step with nothing picked.
        setStatus(0)
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    fun getStatus(): Int = status

    /** Shows the gender step with the given gender picked. */
    fun setStatus(status: Int) {
        this.status = status
        // With status 0, neither gender shows as picked.
        findViewById<View>(R.id.iv_male).isSelected = status == 1
        findViewById<View>(R.id.iv_female).isSelected = status == 2
        // Any setStatus goes back to the gender step and hides the areas; prepareViews relies on
        // this.
        findViewById<View>(R.id.ly_gender).visibility = View.VISIBLE
        findViewById<View>(R.id.ly_area).visibility = View.GONE
    }

    private fun select(status: Int) {
        setStatus(status)
        listener?.onSelectionChanged(status)
    }

    /** Shows the saved gender (premium users). */
    fun showFull() = setStatus(FeatureFlags.getGender())

    /** Shows the saved gender (free users). */
    fun showLimited() = setStatus(FeatureFlags.getGender())

    fun setSelectedArea(areas: List<Int>?) {
        selectedArea.clear()
        // A null list clears every area.
        areas?.let { selectedArea.addAll(it) }
        showAreas()
    }

    /**
     * Returns the live set, so later taps show through in what the caller holds.
     */
    fun getSelectedArea(): Set<Int> = selectedArea

    /** Moves to the focus-area step for the picked gender. */
    fun refresh() {
        findViewById<android.widget.TextView>(R.id.tv_chest_or_abs)
            .setText(if (status == 1) R.string.chest else R.string.abs)
        findViewById<android.widget.TextView>(R.id.tv_abs_or_butt)
            .setText(if (status == 1) R.string.abs else R.string.butt)
        findViewById<View>(R.id.ly_gender).visibility = View.GONE
        findViewById<View>(R.id.ly_area).visibility = View.VISIBLE
        showAreas()
    }

    private fun showAreas() {
        // An area's code is its index in areaIds, so reordering that array changes the codes 0..4.
        areaIds.forEachIndexed { index, id -> findViewById<View>(id).isSelected = index in selectedArea }
    }
}
