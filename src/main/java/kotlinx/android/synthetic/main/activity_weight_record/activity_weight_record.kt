package kotlinx.android.synthetic.main.activity_weight_record

import android.app.Activity
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout
import com.cytevex.widget.bmi.BMIView
import com.zaldadex.daily.view.IndicatorProgressView
import com.zaldadex.daily.view.weightchart.WeightChartLayout

/**
 * Each read searches the view tree again.
 */
val Activity.btnRecord: TextView get() = findViewById(R.id.btnRecord)
/**
 * This is typed as the library's rounded frame layout. The layout must declare that class or the
 * read fails with a cast error.
 */
val Activity.fitPermissionTipView: RoundKornerFrameLayout get() = findViewById(R.id.fitPermissionTipView)
val Activity.tvEditHeight: TextView get() = findViewById(R.id.tvEditHeight)
val Activity.btnCalBmi: TextView get() = findViewById(R.id.btnCalBmi)
val Activity.weightChartLayout: WeightChartLayout get() = findViewById(R.id.weightChartLayout)
val Activity.bmiView: BMIView get() = findViewById(R.id.bmiView)
val Activity.indicatorProgressView: IndicatorProgressView get() = findViewById(R.id.indicatorProgressView)
