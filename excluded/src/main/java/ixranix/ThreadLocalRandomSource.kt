package ixranix

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by the current thread's [ThreadLocalRandom].
 */
class ThreadLocalRandomSource : randombase.RandomSource() {
    override fun getRandom(): Random = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
