package util.random

import java.io.Serializable

/**
 * xorwow 随机数生成器
 */
public class XorShiftRandom(seed1: Int, seed2: Int) : RandomSource(), Serializable {
    private var x = seed1
    private var y = seed2
    private var z = 0
    private var w = 0
    private var v = seed1.inv()
    private var addend = (seed1 shl 10) xor (seed2 ushr 4)

    public override fun nextBits(bitCount: Int): Int {
        return nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
    }

    override fun nextInt(): Int {
        val t = x
        val s = v
        x = y
        y = z
        z = w
        w = s
        val result = ((t xor (t ushr 2)).let { t1 ->
            v = ((t1 xor (t1 shl 1)) xor s) xor (s shl 4)
            addend += 362437
            addend
        })
        return v + result
    }

    init {
        val possiblyZeros = seed1 or seed2 or z or w or v
        if (possiblyZeros == 0) {
            val mes = "Initial state must have at least one non-zero element."
            throw IllegalArgumentException(mes.toString())
        }
        for (i in 0..63) {
            nextInt()
        }
    }
}
