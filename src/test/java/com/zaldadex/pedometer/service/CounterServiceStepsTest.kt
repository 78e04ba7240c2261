package com.zaldadex.pedometer.service

import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import app.fitness.helper.FitnessHelper
import app.util2.AppUtils
import com.zaldadex.pedometer.provider.PedometerProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CounterServiceStepsTest {

    @Test
    fun stepCounterReadingsAreCountedCheckedAndStored() {
        val app = RuntimeEnvironment.getApplication()
        // The provider is registered under the package name plus ".PROVIDER_STEP", which is where
        // the saved day is later read back from.
        Robolectric.setupContentProvider(PedometerProvider::class.java, app.packageName + ".PROVIDER_STEP")
        // The step counter feature flag and a step counter sensor are both set up, so the service
        // has a counter to listen to.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(sensor)
        val service = Robolectric.buildService(CounterService::class.java).create().startCommand(0, 1).get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        // The clock starts at 1 s. Sensor timestamps are in nanoseconds, hence the factor of
        // 1_000_000 on milliseconds.
        var clockMs = 1_000L
        fun counterAt(total: Int, afterMs: Long) {
            // The main looper advances by the same amount as the event clock, so delayed work in
            // the service sees time pass in step with the readings.
            looper.idleFor(Duration.ofMillis(afterMs))
            clockMs += afterMs
            service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(floatArrayOf(total.toFloat())).setTimestamp(clockMs * 1_000_000L).build())
            looper.idle()
        }

        // The first value since boot is only the baseline; 50 steps in 30 s are counted.
        counterAt(1_000, 0)
        counterAt(1_050, 30_000)
        assertEquals(50, service.totalSteps)
        // 200 steps in one second (5 ms a step) cannot be walked: dropped, and the baseline
        // jumps past them once the counter moves on; the next 10 steps in 8 s count.
        counterAt(1_250, 1_000)
        assertEquals(50, service.totalSteps)
        counterAt(1_260, 8_000)
        assertEquals(60, service.totalSteps)

        // Stopping saves the day's record through the step provider.
        service.onDestroy()
        // The save runs on its own thread. Joining it before the query keeps the read from racing
        // the write.
        service.saveThread?.join()
        val stored = AppUtils.queryStepInfoByDate(app, FitnessHelper.getTodayDateCode())
        assertEquals(60, stored!!.totalSteps)
    }
}
