package com.zaldadex.workout.framework.feature.me

import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dispatch.ViewActionTask
import app.health.HealthPreferences
import app.listener2.DeferredUiTask
import app.rows.GeneralRowItem
import app.settings.widget.TipItem
import app.settings.widget.TipSettingView
import app.sync.SyncManager
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.UnitSetDialog
import com.cytevex.widget.setting.view.ContainerView
import com.cytevex.widget.setting.view.GroupSettings
import java.io.File
import login.AuthUtils
import me.settings.SignOutCallback
import me.settings.UnitSettingListener

/**
 * General settings: units (the unit sheet, UnitSettingListener saves them), workout reminders (SettingsItemClickListener 0 opens ReminderSetActivity), clear the cache (DeferredUiTask 3 clears it and shows the size left), the
 * privacy policy (SettingsItemClickListener 1), and resetting the app's data (after a confirmation,
 * ViewActionTask 6 calls resetAppData; a signed-in user's backup is deleted and the user signed out
 * first, SignOutCallback).
 */
class GeneralSettingsActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null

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
        val unitRow = GeneralRowItem(R.id.me_general_unit)
        unitRow.titleRes = R.string.me_general_unit
        unitRow.rightText = resources.getStringArray(R.array.unit_settings)[if (HealthPreferences.getWeightUnit() == 1) 0 else 1]
        unitRow.rowClickListener = rowbase.BaseRowItem.RowClickListener {
            UnitSetDialog(this, HealthPreferences.getWeightUnit()).setListener(UnitSettingListener(this))
        }
        val reminderRow = GeneralRowItem(R.id.me_general_reminder)
        reminderRow.titleRes = R.string.reminder_setting
        reminderRow.rowClickListener = me.settings.SettingsItemClickListener(this, 0)
        val policyRow = GeneralRowItem(R.id.me_general_privacy_policy)
        policyRow.titleRes = R.string.privacy_policy
        policyRow.rowClickListener = me.settings.SettingsItemClickListener(this, 1)
        val resetRow = GeneralRowItem(R.id.me_general_reset)
        resetRow.titleRes = R.string.reset_app_data
        resetRow.rowClickListener = rowbase.BaseRowItem.RowClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.reset_app_data_tip)
                .setPositiveButton(android.R.string.ok) { _, _ -> deleteData() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        val group = GroupSettings()
        group.rowViewFactory = GroupSettings.RowViewFactory { descriptor ->
            if (descriptor is TipItem) TipSettingView(this) else null
        }
        group.addRow(unitRow)
        group.addRow(reminderRow)
        group.addRow(clearCacheRow)
        group.addRow(policyRow)
        group.addRow(resetRow)
        val container = findViewById<ContainerView>(R.id.mContainerView)
        container.modules = arrayListOf(group)
        container.buildGroups()
    }

    /** A signed-in user's backup is deleted and the user signed out before the reset. */
    private fun deleteData() {
        if (AuthUtils.isLoggedIn) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.loading))
            SyncManager.deleteUserData(this, SignOutCallback(this, this))
        } else {
            ViewActionTask(this, this, 6).run()
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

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
