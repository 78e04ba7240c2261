package util.random

import java.util.Random

/**
 * 默认提供的随机数
 */
internal class DefaultRandom() : JavaRandomBase() {
    override val impl: Random
        get() = storage.get()
    private val storage = RandomHolder()
}
