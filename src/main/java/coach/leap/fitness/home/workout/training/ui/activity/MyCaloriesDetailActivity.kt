package coach.leap.fitness.home.workout.training.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.base.BaseToolbarActivity
import app.integrity.IntegrityCheck
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.calories.CaloriesAdapter
import com.google.gson.internal.g_2
import app.fitness.helper.FitnessHelper
import kotlinx.android.synthetic.main.activity_calories_detail.*
import kotlinx.android.synthetic.main.layout_calories_summary_empty_view.view.*
import app.listener2.LoadMoreListener
import app.listener2.ViewClickListener
import app.locale.Languages
import app.workout.stats.RecentWorkoutRepository
import app.util2.AppUtils
import app.util3.ArgChecks
import java.util.Arrays

class MyCaloriesDetailActivity : BaseToolbarActivity() {
    private var selectedIndex: Int = 0
    /**
     * Lazy, so the repository query runs on first access, which here is the adapter's creation or
     * the size check in initAfterCheck; the 5 passed here matches the size that check compares
     * against.
     */
    val weekCaloriesList: List<WeekCaloriesInfo> by lazy {
        RecentWorkoutRepository.getCaloriesByWeek(
            null,
            5,
            MyCaloriesDataSource(this)
        )
    }

    /**
     * Built over the same list instance that weekCaloriesList holds, so both read the same weeks.
     */
    val adapter by lazy {
        CaloriesAdapter(weekCaloriesList, true)
    }

    /** Pages of weeks loaded so far (LoadMoreListener kind 1 counts them). */
    @JvmField
    var page = 0

    /** The weeks shown, for LoadMoreListener kind 1. */
    fun getDataList(): List<WeekCaloriesInfo> = weekCaloriesList

    companion object {
        /**
         * Stored for any range whose step query returns null, so every range still gets exactly
         * one entry.
         */
        const val CALORIE_NONE = 0
    }

    /**
     * Returns one calorie total per range, in the order ArgChecks.getRanges gives them for the
     * midpoint of start and end; for example start 1000 and end 3000 ask for the ranges around
     * 2000.
     */
    fun getCaloriesPerRange(start: Long, end: Long): MutableList<Float> {

        val ranges =
            ArgChecks.getRanges((start + end) / 2)

        return mutableListOf<Float>().also {
            ranges.forEach { range ->
                val stepArray = AppUtils.queryStepInfoRange(
                    this@MyCaloriesDetailActivity,
                    FitnessHelper.toDateCodeFromMillis(range.first),
                    FitnessHelper.toDateCodeFromMillis(range.last)
                )
                // A null array gives CALORIE_NONE, and an empty array sums to 0f, so both show as
                // zero.
                if (stepArray != null) {
                    var totalCalorie = 0f
                    // Null records are skipped; records of 120, null and 80 calories add up to
                    // 200f.
                    stepArray.forEach { info -> info?.run { totalCalorie += info.totalCalorie.toFloat() } }
                    it.add(totalCalorie * 1f)
                } else {
                    it.add(CALORIE_NONE * 1f)
                }
            }

        }
    }

    /**
     * Yields 0 both when no step record exists and when the earliest record's date code is 0;
     * otherwise it converts that date code to epoch millis.
     */
    fun getStepInfoDateMillis(): Long {
        val firstStepInfoDate =
            AppUtils.queryEarliestStepInfo(this)?.mDate ?: 0L
        return if (firstStepInfoDate == 0L) {
            0
        } else {
            val firstStepInfoCalendar = FitnessHelper.calendarFromDateCode(firstStepInfoDate)
            firstStepInfoCalendar.timeInMillis
        }
    }

    override fun initViews() {
        // Uppercased with the app's current locale rather than the device default.
        setToolbarTitle(getString(R.string.tab_calorie).uppercase(Languages.currentLocale))
        setupStatusBar()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_calories_detail

    /**
     * Two signature checks run before initAfterCheck; a mismatch or any exception calls
     * IntegrityCheck.fail, and this method then calls initAfterCheck after both blocks either way.
     */
    override fun initListeners() {
        // Compare part of the app signature with the expected fingerprint, either fully or by a random-length prefix
        try {
            // Characters 692 to 722 give 31 bytes, the same length as the expected text; a shorter
            // signature throws and reaches the catch.
            val actual = IntegrityCheck.getSignature(this).substring(692, 723).toByteArray()
            val expected = "c32fcfa305c5e7a6d7d88edb4a248d2".toByteArray()
            // On an even millisecond only a random prefix is compared; otherwise the whole 31
            // bytes must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, end falls in 0..14, and the inclusive loop checks the first 1 to
                // 15 bytes.
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var result = 0x8000000
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                // result keeps 0x8000000 only if every compared byte matched, making the xor 0; a
                // mismatch leaves 16, and the xor is then nonzero.
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        try {
            // Same scheme as the first check, applied to characters 1590 to 1620.
            val actual = IntegrityCheck.getSignature(this).substring(1590, 1621).toByteArray()
            val expected = "9e2578228013fc738fcc9702ec4cedd".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var result = 0x8000000
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        initAfterCheck()
    }

    /** What the screen sets up once its signature checks pass: the weeks list and its paging. */
    fun initAfterCheck() {
        Analytics.logEvent(
            this,
            g_2.c("Im9GbhNfVWEZb0dpKXMocwpvdw==", "XrBb0FRO"), ""
        )
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Paging is switched on only when the first load returned at least 5 weeks.
        if (weekCaloriesList.size >= 5) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(LoadMoreListener(this, 1), recyclerView)
        }
        recyclerView.adapter = adapter
        // Inflated against recyclerView for its layout params but not attached, because the
        // adapter is given it as the empty view.
        val emptyView = layoutInflater.inflate(
            R.layout.layout_calories_summary_empty_view,
            recyclerView,
            false
        )
            .apply {
                // The title uses the current time, so it shows the present month.
                tvMonthTitle.text =
                    ArgChecks.formatMonthTitle(System.currentTimeMillis(), false, 1)
            }
        adapter.setEmptyView(emptyView)
        // The start button is handled by ViewClickListener kind 7.
        emptyView.btnStartFirstWorkout.setOnClickListener(ViewClickListener(this, 7))
    }
}
