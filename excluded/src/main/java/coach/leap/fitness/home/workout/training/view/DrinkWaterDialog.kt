/*
 * Shows a bottom sheet where the user logs one drink of water and sees today's progress.
 * setContentView does all setup: it sets a 10000 dp peek height, reads the saved cup size index,
 * shows or hides the history row, wires the done and history buttons, and starts a main-thread
 * coroutine that puts today's record count and daily cup target in the title. Tapping done stores
 * one record and then plays the drinking animation, which dismiss cancels.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.utils.DpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import leapapp.dialog.DrinkAnimListener
import leapapp.dialog.DrinkSheetCallback
import workoutlib.water.CupSizes
import workoutlib.water.WaterPlanManager
import workoutlib.water.data.DrinkRecordHelper
import workoutlib.water.data.WaterPrefs

class DrinkWaterDialog protected constructor() : BottomSheetDialog(null as Context) {

    /**
     * Today's record count, set only by the coroutine in setContentView and passed to the
     * animation; it stays 0 until that coroutine has run.
     */
    private var cupCount = 0
    var amountIndex = 0
    /**
     * Read only inside setContentView, so it must be set before the content view is set; 1 hides
     * the history row and any other value shows it.
     */
    var hideHistory = 0

    override fun dismiss() {
        super.dismiss()
        findViewById<DrinkWaterAnimView>(R.id.drink_anim).cancelAnimation()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        val peekHeight = DpUtils.dpToPx(context, 10000.0f)
        behavior.setPeekHeight(peekHeight)
        behavior.setBottomSheetCallback(DrinkSheetCallback(behavior))
        // Index into the cup size lists used by recordDrinkAmount, e.g. index 2 picks the third ml
        // or oz size.
        amountIndex = WaterPrefs.cupSizeIndex

        if (hideHistory == 1) {
            findViewById<View>(R.id.tv_history).visibility = View.GONE
        } else {
            findViewById<View>(R.id.tv_history).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            recordDrinkAmount()
            playDrinkAnimation()
        }

        findViewById<View>(R.id.tv_history).setOnClickListener {
            showHistory()
        }

        // Today's cup count and the daily target are loaded in a coroutine on the main thread, and
        // the title is filled in once they are ready.
        GlobalScope.launch(Dispatchers.Main) {
            cupCount = DrinkRecordHelper.getInstance().countTodayRecords(context)
            val target = WaterPlanManager.getInstance(context).planSettings.getDailyCupTarget()
            updateTitle(cupCount, target)
        }
    }

    private fun playDrinkAnimation() {
        val target = WaterPlanManager.getInstance(context).planSettings.getDailyCupTarget()
        findViewById<DrinkWaterAnimView>(R.id.drink_anim).startAnimation(cupCount, target,
            DrinkAnimListener(this, target)
        )
    }

    private fun dismissDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 300)
    }

    private fun updateTitle(i: Int, v: Int) {
        // For i = 3 and v = 8 this builds a blue "3/8" fragment; counts of 0 and 1 take the
        // singular string, 2 and above the plural one, and the result is parsed as HTML for the
        // colour.
        var temp = "<font color='#0077FF'>$i/$v</font>"
        temp = if (i > 1) {
            context.getString(R.string.x_cups_today, temp)
        } else {
            context.getString(R.string.x_cup_today, temp)
        }
        findViewById<TextView>(R.id.tv_title).text = Html.fromHtml(temp)
    }

    private fun recordDrinkAmount() {
        // Unit 0 stores the ml size at amountIndex with type 0; any other unit stores the oz size
        // at the same index with type 1.
        if (WaterPrefs.unit == 0) {
            DrinkRecordHelper.getInstance().addRecord(context, 0,
                CupSizes.mlSizes()[amountIndex]
            )
        } else {
            DrinkRecordHelper.getInstance().addRecord(context, 1,
                CupSizes.ozSizes()[amountIndex]
            )
        }
        WaterPlanManager.getInstance(context).getRecordHelper().refresh()
    }

    fun showHistory() {}

}
