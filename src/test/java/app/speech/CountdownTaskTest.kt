package app.speech

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.TimerTickEvent

/** The workout timer task: one tick per run with the elapsed second, then the timer stops past its total. */
@RunWith(RobolectricTestRunner::class)
class CountdownTaskTest {

    /**
     * Records the start second of every TimerTickEvent in the order the default bus delivers them.
     */
    class TickCollector {
        val ticks = mutableListOf<Int>()

        @Subscribe
        fun onTick(event: TimerTickEvent) {
            ticks.add(event.start)
        }
    }

    @Test
    fun timerTaskTicksEachSecondThenStops() {
        val timer = CountdownTimer()
        // A Timer is set so the test can check that the task clears it after the last second.
        timer.timer = java.util.Timer()
        val collector = TickCollector()
        EventBus.getDefault().register(collector)
        try {
            // With a total of 2, the first two runs post ticks 1 and 2, and the third run is past
            // the total.
            val task = CountdownTask(timer, 2)
            task.run()
            task.run()
            assertEquals(listOf(1, 2), collector.ticks)
            assertEquals(0, timer.remaining)
            task.run()
            // Past the total no tick is posted and the timer is dropped.
            assertEquals(listOf(1, 2), collector.ticks)
            assertNull(timer.timer)
        } finally {
            // This is in finally so a failed assertion does not leave the collector on the
            // process-wide default bus.
            EventBus.getDefault().unregister(collector)
        }
    }
}
