package com.zj.lib.tts

import android.text.TextUtils
import android.util.Log
import app.settings.DensityUtils
import com.google.gson.Gson
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import consent.ConsentManager
import app.locale.Languages
import app.iap.util.AppUtils

class TTSFilter {


    companion object {

        private val filterKey = g_2.c("", "")
        private val languageNameKey = g_2.c("", "")

        public fun isVoiceAvailable(name: String): Boolean {
            var available = false
            try {
                val currentLocale = AppUtils.parseLocale(
                    DensityUtils.instance.getLanguage()
                )
                val filterJson = ConsentManager.getInstance(null).getString(filterKey, "")
                val list: List<TTSFilterItem>
                Log.e(g_2.c("", ""),
                    g_2.c("", "") + filterJson)
                Log.e(g_2.c("", ""),
                    g_2.c("", "") + currentLocale.language)
                if (!TextUtils.isEmpty(filterJson)) {
                    list = Gson().fromJson(filterJson,
                        object : TypeToken<List<TTSFilterItem>?>() {}.type)
                    val dealItem = list.find { it.name == name }

                    if (dealItem != null) {
                        available = dealItem.languages.contains(currentLocale.language)
                    }
                } else {
                    //default options
                    available =
                        name == languageNameKey && currentLocale.language == Languages.english.locale.language
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return available
        }
    }
}
