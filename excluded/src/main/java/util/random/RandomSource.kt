package util.random

import platform.PlatformRandoms
import java.io.Serializable

public abstract class RandomSource {
    public companion object {
        /**
         * 可序列化的默认实例，所有调用都转发给 [defaultImpl]
         */
        @JvmField
        public val serializedDefault: RandomSource =
            SerializedRandom()

        /**
         * 平台提供的默认随机数实现
         */
        @JvmStatic
        public val defaultImpl: RandomSource =
            PlatformRandoms.INSTANCE.defaultRandom()
    }



    /**
     * 返回指定位数的随机值
     */
    public abstract fun nextBits(bitCount: Int): Int





    /**
     * 返回任意 Int 随机值
     */
    public abstract fun nextInt(): Int

    /**
     * 返回 [0, until) 范围内的随机值
     */
    public open fun nextInt(until: Int): Int {
        return nextInt(0, until)
    }

    /**
     * 返回 [from, until) 范围内的随机值
     */
    public open fun nextInt(from: Int, until: Int): Int {
        return if (until > from) {
            val n = until - from
            if (n > 0 || n == Int.Companion.MIN_VALUE) {
                //差值为 2 的幂时直接取位，否则拒绝采样
                if (n and -n == n) {
                    nextBits(Int.SIZE_BITS - 1 - Integer.numberOfLeadingZeros(n))
                } else {
                    while (true) {
                        val bound = nextInt().ushr(1)
                        val rvmBound = bound % n
                        if (bound - rvmBound + (n - 1) < 0) continue
                        return rvmBound + from
                    }
                    @Suppress("UNREACHABLE_CODE") -1
                }.let {
                    it + from
                }
            } else {
                while (true) {
                    val opt = nextInt()
                    if (from <= opt && opt < until) {
                        return opt
                    }
                }
                @Suppress("UNREACHABLE_CODE")
                TODO()
            }
        } else {
            //范围为空
            val mes = "Random range is empty: [$from, $until)."
            throw IllegalArgumentException(mes.toString())
        }
    }



    private class SerializedRandom : RandomSource(), Serializable {
        override fun nextBits(bitCount: Int): Int =
            defaultImpl.nextBits(bitCount)

        override fun nextInt(): Int =
            defaultImpl.nextInt()

        override fun nextInt(until: Int): Int =
            defaultImpl.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int =
            defaultImpl.nextInt(from, until)
    }
}
