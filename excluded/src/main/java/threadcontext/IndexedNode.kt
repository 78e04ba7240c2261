/*
 * Lets a heap record each element's current slot and owning heap.
 */
package threadcontext

interface IndexedNode {
    var index: Int

    var heap: IndexedHeap<*>?
}
