package app.lp.common.core.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import coach.leap.fitness.home.workout.training.R

/**
 * Privacy policy page: a toolbar over a web view showing the policy address the opener
 * (ConsentHelper.launchPolicyActivity) put in the intent. The extra keys are hidden in the callers,
 * so the first extra holding a web address is shown.
 */
open class PolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        val extras = intent?.extras
        val url = extras?.keySet()?.map { extras.get(it) }
            ?.firstOrNull { it is String && it.startsWith("http") } as String?
        if (url != null) {
            findViewById<WebView>(R.id.policy_web_view).loadUrl(url)
        }
    }
}
