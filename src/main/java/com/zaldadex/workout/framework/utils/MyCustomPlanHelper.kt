/*
 * Finds and restores custom workout plans. `getCustomPlanMap` scans the app's shared-preferences
 * folder for plan files and reports each file's last-modified time. `parseCustomPlanItems` turns a
 * JSON object into one `CustomPlanTmpItem` per top-level key. `saveData` then writes an item's
 * action list into the edited-plan preferences for the id and type encoded in its name.
 */
package com.zaldadex.workout.framework.utils

import android.content.Context
import androidx.annotation.Keep
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object MyCustomPlanHelper {
    fun getCustomPlanMap(context: Context): Map<String, Long> {
        // The folder path comes from swapping "files" for "shared_prefs" in the files directory
        // path, for example ".../files" becomes ".../shared_prefs".
        val planDir = File(context.filesDir.absolutePath.replace("files", "shared_prefs"))
        val listFiles = planDir.listFiles()

        return if (listFiles != null) {
            // A file named "custom_workout_plan_5.xml" yields key "custom_workout_plan_5" with its
            // modification time in milliseconds.
            listFiles.filter { it.name.contains("custom_workout_plan_") }
                .map { it.name.replace(".xml", "") to it.lastModified() }
                .toMap()
        } else {
            // An empty map is returned when the folder cannot be listed.
            LinkedHashMap<String, Long>()
        }
    }


    fun parseCustomPlanItems(jsonObj: JSONObject): List<CustomPlanTmpItem> {
        val planList = mutableListOf<CustomPlanTmpItem>()
        val it = jsonObj.keys()
        while (it.hasNext()) {
            val key = it.next()
            // If a value is not an object, the item still gets created with an empty list and
            // update time 0.
            val planItem = jsonObj.optJSONObject(key) ?: JSONObject()
            val list = planItem.optJSONArray("list") ?: JSONArray()
            val updateTime = planItem.optLong("update_time")
            planList.add(CustomPlanTmpItem(key, list, updateTime))
        }
        return planList
    }


    @Keep
    data class CustomPlanTmpItem(var name: String,
                                      var list: JSONArray,
                                      var updateTime: Long) {
        fun saveData() {
            try {
                // Only names with exactly two underscore-separated parts are saved. "42_1" gives
                // plan 42 and type 1, while "a_b_c" is skipped.
                if (name.contains("_")) {
                    val split = name.split("_")
                    if (split.size == 2) {
                        val customPlanId = split[0].toLong()
                        val type = split[1].toInt()
                        EditedWorkoutPlanSp(customPlanId, type).planActionsJson = list.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
