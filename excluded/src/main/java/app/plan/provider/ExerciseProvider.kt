/*
 * Each createHelper call returns a new ThreadLocalRandomSource as the RandomSource.
 */
package app.plan.provider

import gk.RandomSourceProvider
import pk.RandomSource
import ixranix.ThreadLocalRandomSource

open class ExerciseProvider : RandomSourceProvider() {
    override fun createHelper(): RandomSource = ThreadLocalRandomSource()
}
