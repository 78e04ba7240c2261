/*
 * A Room database exposing the water record data source, built lazily and cached in a volatile
 * static field.
 */
package com.zaldadex.workout.waterplan.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.prefs.WaterRecordDataSource

abstract class WaterRecordRepository : RoomDatabase() {
    abstract fun recordDao(): WaterRecordDataSource

    companion object {
        @Volatile
        private var INSTANCE: WaterRecordRepository? = null

        fun getInstance(context: Context): WaterRecordRepository {
            // The volatile read returns an already built database without locking. Otherwise the
            // database is built under the companion's lock from the application context, so no
            // Activity is retained, and then stored in INSTANCE.
            val instance = INSTANCE
            if (instance != null) {
                return instance
            }
            return synchronized(this) {
                Room
                    .databaseBuilder(
                        context.applicationContext,
                        WaterRecordRepository::class.java,
                        "water_record_db"
                    )
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
