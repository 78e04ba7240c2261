package app.lp.common.core.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import coach.leap.fitness.home.workout.training.R

/**
 * Privacy policy page: a toolbar over a web view showing the policy address the opener
 * (ConsentHelper.launchPolicyActivity) put in the intent under EXTRA_URL.
 */
open class PolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // The opener must use EXTRA_URL; any other key leaves the page blank.
        val url = intent?.getStringExtra(EXTRA_URL)
        // Without an address, the toolbar shows over an empty web view.
        if (url != null) {
            findViewById<WebView>(R.id.policy_web_view).loadUrl(url)
        }
    }

    companion object {
        /** Own key of the page's address (the opener's lost key was shared with the title). */
        const val EXTRA_URL = "policy_url"
    }
}
