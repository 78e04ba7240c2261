package util.random

import java.util.Random

/**
 * 随机数接口实现基类
 */
internal abstract class JavaRandomBase : RandomSource() {
    /**
     * 底层使用的 java.util.Random 实例
     */
    abstract val impl: Random

    // 取 nextInt() 的高 bitCount 位，bitCount 为 0 时结果为 0
    override fun nextBits(bitCount: Int): Int =
        (-bitCount shr 31) and impl.nextInt().ushr(32 - bitCount)

    override fun nextInt(): Int =
        impl.nextInt()

    override fun nextInt(until: Int): Int =
        impl.nextInt(until)
}
