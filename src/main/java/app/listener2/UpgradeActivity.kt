package app.listener2

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.guide.IapPromoteFragment
import coach.leap.fitness.home.workout.training.R

/**
 * The upgrade (premium) offer: the promote page with its prices, buy, restore a purchase, or close. Status 0 closes to the main
 * screen, any other status just goes back.
 */
class UpgradeActivity : AppCompatActivity() {

    /** The product asked for ("" is the default one). */
    @JvmField var priceVariant: String = ""
    /** Where the offer was opened from, for the events. */
    @JvmField var sourceTag: String? = null
    /**
     * Mirrors sourceTag; both are set from the same extra.
     */
    @JvmField var source: String? = null
    private var statusIndex = 0

    fun getStatusIndex(): Int = statusIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        // A missing status extra means 0, which closes to the main screen.
        statusIndex = intent.getIntExtra(EXTRA_STATUS, 0)
        sourceTag = intent.getStringExtra(EXTRA_SOURCE)
        source = sourceTag
        priceVariant = intent.getStringExtra(EXTRA_PRICE_VARIANT) ?: ""
        // Each button has its own dispatcher and case number, and the numbers must match the cases
        // there.
        findViewById<View>(R.id.btn_buy).setOnClickListener(ViewClickHandler(this, 2))
        findViewById<View>(R.id.btn_restore).setOnClickListener(ClickDispatcher2(this, 3))
        findViewById<View>(R.id.iv_close).setOnClickListener(ViewClickListener(this, 4))
        // the offer with its prices: the promote page, whose buy reports back to this host (HideOverlayAction)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.ly_promote, IapPromoteFragment()).commitAllowingStateLoss()
        }
    }

    /**
     * A plain lookup with no caching; an id that is not in this layout gives null.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /** Shows ([show]) or hides the waiting overlay over the offer. */
    fun applyAnswerNext(show: Boolean) {
        // ly_loading must be in the layout, or this throws.
        findViewById<View>(R.id.ly_loading).visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Closes the offer, reporting whether the user is premium now. */
    fun finishWithUpgrade(upgraded: Boolean) {
        // RESULT_OK tells an opener waiting for a result that the user upgraded.
        setResult(if (upgraded) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmField val companion = this
        const val EXTRA_STATUS = "status"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_PRICE_VARIANT = "price_variant"
    }
}
