package app.util2

import app.fitness.helper.AppUtils
import app.action.ActionLoader
import analytics.Analytics
import android.app.Application
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import app.locale.Languages
import app.workout.WorkoutUtils
import app.workout.config.RemoteConfigCallback
import app.workout.config.WorkoutConfigSyncTask
import app.workout.config.WorkoutDayCache
import app.workout.config.WorkoutRemoteConfig
import api.ApiConfig
import app.workout2.WorkoutIdLists
import java.io.File
import java.util.Properties
import app.training.WorkoutConfig
import app.content.LocaleContentCache
import core.ConfigManager
import common.CrashReporter
import app.health.HealthPreferences

/**
 * 锻炼模式初始化器
 */
object WorkoutInitializer {

    fun init(context: Context?) {
        if (context == null) return

        val appContext = context.applicationContext

        ApiConfig.enabled = false

        // 构建 WorkoutConfig
        val builder = WorkoutConfig.WorkoutConfigBuilder()
        builder.basePath = com.google.gson.internal.g_2.c("", "")
        val titleFile = com.google.gson.internal.g_2.c("", "")
        builder.title = "file:///android_asset/" + (if (!TextUtils.isEmpty(builder.basePath)) {
            "${builder.basePath}${File.separator}$titleFile"
        } else {
            titleFile
        })
        val subtitleFile = com.google.gson.internal.g_2.c("", "")
        builder.subtitle = "file:///android_asset/" + (if (!TextUtils.isEmpty(builder.basePath)) {
            "${builder.basePath}${File.separator}$subtitleFile"
        } else {
            subtitleFile
        })
        val descriptionFile = com.google.gson.internal.g_2.c("", "")
        builder.description = if (!TextUtils.isEmpty(builder.basePath)) {
            "${builder.basePath}${File.separator}$descriptionFile"
        } else {
            descriptionFile
        }

        // 设置各训练的文件路径
        WorkoutIdLists.courseIds.forEach { id ->
            builder.putFilePath(id, com.google.gson.internal.g_2.c("", "") + (id - 400000))
        }
        WorkoutIdLists.shortPlanIds.forEach { id ->
            builder.putFilePath(id + 100000, com.google.gson.internal.g_2.c("", "") + WorkoutUtils.getLevelActionId(id))
            builder.putFilePath(id + 200000, com.google.gson.internal.g_2.c("", "") + WorkoutUtils.getLevelActionId(id))
        }
        WorkoutIdLists.trainingIds.forEach { id ->
            builder.putFilePath(id, com.google.gson.internal.g_2.c("", "") + (id - 300000))
        }

        builder.isAutoStart = HealthPreferences.getGender() == 1
        builder.isSilent = false

        // 事件监听器
        val listener = object : ActionLoader.EventTracker {
            override fun track(event: String?, value: String?) {
                Analytics.logEvent(appContext, event, value)
            }

            override fun isDebug(): Boolean = false
        }
        builder.listener = listener

        // 初始化 ActionLoader
        if (ActionLoader.config != null) {
            throw RuntimeException("must call this method before init!")
        }

        CrashReporter.resourceType = 3

        val config = builder.build()
        if (appContext !is Application) {
            throw RuntimeException("Init must in Application")
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("Must in UiThread")
        }
        ActionLoader.config = config

        try {
            ConfigManager.getInstance().timeout = AppUtils.timeoutMs
            ConfigManager.getInstance().intervalMs = 60000
            ConfigManager.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMessage = e.message
            ActionLoader.getInstance()
            ActionLoader.config.listener?.track("FB_exception", errorMessage)
        }

        if (ActionLoader.config == null) {
            throw RuntimeException("WorkoutConfig in null")
        }

        // 初始化语言缓存
        val availableLocales = LocaleContentCache.availableLocales

        if (Languages.loaded) {
            Languages.loadSelectedLanguages()
        } else {
            if (availableLocales.isEmpty()) {
                try {
                    val p = Properties()
                    val basePath = config.basePath
                    val propertiesFile = if (basePath.isNullOrEmpty()) {
                        com.google.gson.internal.g_2.c("", "")
                    } else {
                        "$basePath${File.separator}" + com.google.gson.internal.g_2.c("", "")
                    }
                    p.load(appContext.getAssets().open(propertiesFile))
                    val locales = p.getProperty(com.google.gson.internal.g_2.c("", ""))
                    val borderLocales = if (locales != null && locales.contains(com.google.gson.internal.g_2.c("", ""))) {
                        locales.split(com.google.gson.internal.g_2.c("", "").toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    } else {
                        null
                    }
                    availableLocales.clear()
                    LocaleContentCache.extraLocales.clear()

                    borderLocales?.forEach { local ->
                        if (local.contains(com.google.gson.internal.g_2.c("", ""))) {
                            LocaleContentCache.extraLocales.add(local)
                        } else {
                            availableLocales.add(local)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 初始化 WorkoutDayCache
        WorkoutDayCache.assetPaths.putAll(config.filePaths)

        val localVersions = WorkoutRemoteConfig.localVersions

        // 启动配置同步
        Thread(WorkoutConfigSyncTask(appContext)).start()

        // 获取远程配置
        WorkoutRemoteConfig.fetchConfig(appContext, false, RemoteConfigCallback(appContext))
    }
}
