/*
 * Base application that does its setup only in the process whose name equals the subclass's
 * applicationID. In that process onCreate registers the app and lifecycle callbacks and loads the
 * language list from assets if it is still empty. It then marks LanguageManager initialized and
 * initializes LanguageHelper. Configuration changes refresh LanguageHelper in that process only.
 */
package androidx.appcompat.ui.base

import android.app.Application
import android.content.res.Configuration
import android.os.Process
import androidx.appcompat.ui.base.utils.MyActivityLifecycleCallbacks
import lib.base.core.common.app.AppHolder
import lib.base.core.common.language.LanguageHelper
import lib.base.core.common.language.LanguageManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Properties

abstract class BaseApp : Application() {

  /**
   * 获取当前进程名
   *
   * @return 进程名
   */
  val currProcessName: String
    get() {
      var name = ""
      var mBufferedReader: BufferedReader? = null
      try {
        val file = File("/proc/" + Process.myPid() + "/cmdline")
        mBufferedReader = BufferedReader(FileReader(file))
        // cmdline is NUL-padded, and trimming every char <= ' ' strips the NULs as well as spaces;
        // a null first line throws into the catch, giving an empty name.
        name = mBufferedReader.readLine().trim({ it <= ' ' })
        mBufferedReader.close()
      } catch (e: Exception) {
        e.printStackTrace()
        name = ""
      }
      return name
    }

  override fun onCreate() {
    super.onCreate()
    // Secondary processes, whose names differ from applicationID, return before any global state
    // is set.
    if (!isDefaultProcess) {
      return
    }
    AppHolder.app = this
    registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
    if (LanguageManager.languages.isEmpty()) {
      val properties = Properties()
      var languages: String? = null
      try {
        properties.load(AppHolder.getApp().getAssets().open("app_languages.properties"))
        languages = properties.getProperty("languages")
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // A missing or unreadable file and an absent or empty key all end here and stop startup with
      // an exception.
      if (languages == null || languages.length == 0) {
        throw RuntimeException("请在Assets根目录下创建\"app_languages.properties\" 文件并配置语言列表")
      }
      LanguageManager.languages.clear()
      // Example: "en, zh," splits to ["en"," zh",""], dropLastWhile drops the trailing "", trim
      // gives ["en","zh"], and each code must match an allLanguages entry or startup throws.
      LanguageManager.languages.addAll(languages.split(",".toRegex()).dropLastWhile { it.isEmpty() }.map { it.trim() }.map { code ->
        LanguageManager.allLanguages.firstOrNull { it.code == code }
          ?: throw RuntimeException(
            "语言码 " + code + " 配置错误或者是Common库不支持的语言码，" +
                "如需在Common中增加新的语言码请联系 @lang_admin 处理"
          )
      })
    }
    LanguageManager.initialized = true
    LanguageHelper.init(this)
  }

  /**
   * 是否是默认进程
   *
   * @return 是否是默认进程
   */
  val isDefaultProcess: Boolean
    get() = applicationID == currProcessName

  /**
   * 获取当前应用的applicationID
   *
   * @return 当前应用的applicationID
   */
  abstract val applicationID: String?

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Only the default process was initialized in onCreate, so only it refreshes.
    if (!isDefaultProcess) return
    LanguageHelper.refresh(this)
  }
}
