package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import app.listener2.ViewClickHandler
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

/**
 * The account row of the settings list: a click opens the sync choice dialog (ViewClickHandler
 * type 22; ClickDispatcher3 type 21 does the same through [hostActivity]); its sync switch starts
 * a sync with the row's context (app.listeners.SwitchClickListener).
 */
class AccountRowView(@JvmField val activity: Activity) : BaseRowView<BaseRowItem>(activity) {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * This is always the same object as activity, kept under a second name for ClickDispatcher3.
     */
    @JvmField
    val hostActivity: Activity = activity

    override fun initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_account_row, this)
        setSelectableBackground()
        setOnClickListener(ViewClickHandler(this, 22))
    }

    override fun bindDescriptor(item: BaseRowItem?) {
        this.descriptor = item
        val title = findViewById<TextView>(R.id.tv_account_title)
        title.setText(R.string.account_row_title)
        // A sync descriptor shows the account name and the backup line instead.
        (item as? SyncViewModel)?.let { sync ->
            val lines = listOfNotNull(sync.titleText, sync.titleTextRes).filter { it.isNotEmpty() }
            // Null or empty parts are dropped, and when none remain the plain row title stays. A
            // name and a backup line give two lines.
            if (lines.isNotEmpty()) title.text = lines.joinToString("\n")
            // A desDrawable of 0 leaves no start drawable.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(sync.desDrawable, 0, 0, 0)
        }
    }
}
