/*
 * Click listener tied to a calories detail screen whose onClick ignores every click.
 */
package app.calories

import android.view.View

import com.zaldadex.daily.detail.calories.CaloriesDetailActivity

class CaloriesClickListener(@JvmField val activity: CaloriesDetailActivity):
    View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks are ignored.
    }
}
