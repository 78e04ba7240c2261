package com.zaldadex.workout.framework.feature.me

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dispatch.ViewActionTask
import app.listener2.DeferredUiTask
import app.rows.GeneralRowItem
import app.settings.widget.TipItem
import app.settings.widget.TipSettingView
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.view.ContainerView
import com.cytevex.widget.setting.view.GroupSettings
import java.io.File

/**
 * General settings: workout reminders (SettingsItemClickListener 0 opens ReminderSetActivity), clear the cache (DeferredUiTask 3 clears it and shows the size left), the
 * privacy policy, and resetting the app's data (after a confirmation, ViewActionTask 6 calls
 * resetAppData).
 */
class GeneralSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.general_settings)
        toolbar.setNavigationOnClickListener { finish() }

        val clearCacheRow = TipItem(R.id.me_general_clear_cache)
        clearCacheRow.title = getString(R.string.clear_cache)
        clearCacheRow.tip = getString(R.string.clear_cache_tip)
        clearCacheRow.colorRes = R.color.general_settings_title_color
        clearCacheRow.rightText = Formatter.formatFileSize(this, sizeOf(cacheDir))
        clearCacheRow.listener = object : TipItem.TipItemListener {
            override fun onClick() {
                DeferredUiTask(this@GeneralSettingsActivity, clearCacheRow, 3).run()
            }
        }
        val reminderRow = GeneralRowItem(R.id.me_general_reminder)
        reminderRow.titleRes = R.string.reminder_setting
        reminderRow.rowClickListener = me.settings.SettingsItemClickListener(this, 0)
        val policyRow = GeneralRowItem(R.id.me_general_privacy_policy)
        policyRow.titleRes = R.string.privacy_policy
        policyRow.rowClickListener = rowbase.BaseRowItem.RowClickListener {
            startActivity(Intent(this, MyPolicyActivity::class.java))
        }
        val resetRow = GeneralRowItem(R.id.me_general_reset)
        resetRow.titleRes = R.string.reset_app_data
        resetRow.rowClickListener = rowbase.BaseRowItem.RowClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.reset_app_data_tip)
                .setPositiveButton(android.R.string.ok) { _, _ -> ViewActionTask(this, this, 6).run() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        val group = GroupSettings()
        group.rowViewFactory = GroupSettings.RowViewFactory { descriptor ->
            if (descriptor is TipItem) TipSettingView(this) else null
        }
        group.addRow(reminderRow)
        group.addRow(clearCacheRow)
        group.addRow(policyRow)
        group.addRow(resetRow)
        val container = findViewById<ContainerView>(R.id.mContainerView)
        container.modules = arrayListOf(group)
        container.buildGroups()
    }

    /** Wipes all of the app's data (preferences, databases, files); the system then ends the app. */
    fun resetAppData(context: Context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    companion object {
        const val INIT_STATE = 0
    }
}
