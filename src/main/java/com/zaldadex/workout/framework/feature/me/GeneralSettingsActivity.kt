package com.zaldadex.workout.framework.feature.me

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dispatch.ViewActionTask
import coach.leap.fitness.home.workout.training.R

/**
 * General settings: the privacy policy and resetting the app's data (after a
 * confirmation, ViewActionTask 6 calls resetAppData).
 */
class GeneralSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.general_settings)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<View>(R.id.me_general_privacy_policy).setOnClickListener {
            startActivity(Intent(this, MyPolicyActivity::class.java))
        }
        findViewById<View>(R.id.me_general_reset).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.reset_app_data_tip)
                .setPositiveButton(android.R.string.ok) { _, _ -> ViewActionTask(this, this, 6).run() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /** Wipes all of the app's data (preferences, databases, files); the system then ends the app. */
    fun resetAppData(context: Context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    companion object {
        const val INIT_STATE = 0
    }
}
