/*
 * Keeps the set of favourite workout ids in one Gson-serialised `FavData` stored through Kotpref.
 * Every change reads the current map, adds or removes one id and assigns the whole object back.
 * Reads fall back to an empty `FavData`, so callers never see null. `clickFav` toggles the state
 * and shows a toast only when an id is added.
 */
package com.zaldadex.workout.framework.utils

import android.app.Activity
import androidx.annotation.Keep
import coach.leap.fitness.home.workout.training.R
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.zaldadex.workout.framework.model.FavData
import toast.ToastHelper

@Keep
object FavouritesHelper {

    fun isFav(workoutId: Long): Boolean {
        return getFavData().data.containsKey(workoutId)
    }

    fun clickFav(context: Activity, workoutId: Long) {
        if (isFav(workoutId)) {
            removeFavWorkout(workoutId)
        } else {
            addFavWorkout(workoutId)
            // No toast is shown when a favourite is removed.
            ToastHelper.show(context, R.string.added_to_your_favorite)
        }
    }

    fun getFavList(): MutableList<Long> {
        // Ids come out in the map's insertion order, oldest favourite first.
        return getFavData().data.map { it.key } as MutableList<Long>
    }

    private fun addFavWorkout(workoutId: Long) {
        val data = getFavData()
        // Adding an id that is already present keeps its original position in the map.
        data.data[workoutId] = workoutId
        FavSp.data = data
    }

    private fun removeFavWorkout(workoutId: Long) {
        val data = getFavData()
        data.data.remove(workoutId)
        FavSp.data = data
    }

    private fun getFavData(): FavData {
        // A new empty object is returned when nothing is stored. It is saved only once an add or
        // remove writes it back.
        return FavSp.data ?: FavData()
    }

    object FavSp : KotprefModel() {
        override val kotprefName: String
            get() = "fav_data"

        var data: FavData?
                by gsonNullablePref(null, R.string.fav_data, commitAllPropertiesByDefault)
    }
}
