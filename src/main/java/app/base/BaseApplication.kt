/*
 * Application base that runs its setup only in the main process. The main process is found by
 * comparing the main process name that subclasses supply with the name read from /proc. On start
 * it publishes itself to AppContextHolder, registers an ActivityLifecycleTracker, loads languages
 * and applies Languages.currentLocale to the resource configuration. On configuration changes with
 * no saved language index, it switches currentLocale to the system locale.
 */
package app.base

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.os.Process
import app.activity.ActivityLifecycleTracker
import app.locale.Languages
import core.AppContextHolder
import app.util.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

abstract class BaseApplication : Application() {
    /**
     * Reads this pid's NUL-terminated command line from the kernel. Trimming every char up to
     * space strips the trailing NULs, and any failure, including a null first line, yields an
     * empty string.
     */
    fun readProcessName(): String {
        var cmdline = ""
        try {
            val reader =
                BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
            cmdline = reader.readLine().trim { it <= ' ' }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
            cmdline = ""
        }
        return cmdline
    }

    abstract fun getMainProcessName() : String
    val isMainProcess : Boolean
        get() = getMainProcessName() == readProcessName()
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isMainProcess) return
        val languageIndex: Int = AppUtils.loadLanguageIndex(this)
        // -1 means no language was chosen, so the locale follows the system; on API 24 and up this
        // is the first entry of the user's locale list.
        if (languageIndex == -1) {
            val systemLocal : Locale
            if (Build.VERSION.SDK_INT >= 24) systemLocal = LocaleList.getDefault()[0] else systemLocal = Locale.getDefault()
            Languages.currentLocale = systemLocal

            try {
                val configuration = resources.configuration
                configuration.setLocale(Languages.currentLocale)
                val context = applicationContext.createConfigurationContext(configuration)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (!isMainProcess) return
        AppContextHolder.application = this
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        Languages.loadSelectedLanguages()
        Languages.loaded = true
        AppUtils.loadLanguageIndex(this)

        try {
            val configuration = resources.configuration
            configuration.setLocale(Languages.currentLocale)
            val context = applicationContext.createConfigurationContext(configuration)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Languages.currentLocale
    }
}
