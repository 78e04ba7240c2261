/*
 * Keeps nodes in an array-backed binary min-heap ordered by compareTo, where each node carries a
 * back-reference to its heap and its current slot, so any node can be removed by index and not
 * only the smallest. insert appends at the end and sifts up. removeAt moves the last node into the
 * gap, sifts it up or down, then detaches the removed node. swap is the one place that keeps each
 * node's index matching its slot.
 */
package threadcontext

import app.coroutines.t0_2

open class IndexedHeap<T> where T : IndexedNode, T : Comparable<T> {
    @JvmField
    var heap: Array<T?>? = null // allocated on first insert

    @Volatile
    private var size = 0

    fun insert(node: T) {
        val c = node as t0_2.c_2
        c.heap = this
        var h: Array<T?>? = heap
        if (h == null) {
            @Suppress("UNCHECKED_CAST")
            h = arrayOfNulls<IndexedNode>(4) as Array<T?>
            heap = h
        } else if (size >= h.size) {
            h = h.copyOf(size * 2)
            heap = h
        }
        val i = size
        size = i + 1
        h[i] = node
        c.p = i
        siftUp(i)
    }

    fun peek(): T? {
        return heap?.get(0)
    }

    fun isEmpty() = size == 0

    fun removeAt(i: Int): T {
        val h: Array<T?> = heap!!
        size--
        if (i < size) {
            // After the decrement the removed node sits at slot size, where it is detached below;
            // if i was already the last slot, no swap is needed.
            swap(i, size)
            val p = (i - 1) / 2 // parent(i)
            if (i > 0 && h[i]!! < h[p]!!) {
                swap(i, p)
                siftUp(p)
            } else {
                var cur = i
                while (true) {
                    val l = cur * 2 + 1 // left(cur)
                    if (l >= size) break
                    val r = l + 1 // right(cur)
                    val smallest = if (r < size && h[r]!! < h[l]!!) r else l
                    if (h[cur]!! <= h[smallest]!!) break
                    swap(cur, smallest)
                    cur = smallest
                }
            }
        }
        val move: T = h[size]!!
        move.heap = null
        move.index = -1
        h[size] = null
        return move
    }

    @Synchronized
    fun poll(): T? {
        return if (size > 0) {
            removeAt(0)
        } else {
            null
        }
    }

    fun siftUp(start: Int) {
        var cur = start
        val h: Array<T?> = heap!!
        while (true) {
            if (cur <= 0) return
            val parent = (cur - 1) / 2 // parent(cur)
            if (h[parent]!! <= h[cur]!!) return
            swap(cur, parent)
            cur = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val h: Array<T?> = heap!!
        val a: T = h[i]!!
        val b: T = h[j]!!
        h[j] = a
        h[i] = b
        a.index = j
        b.index = i
    }
}
