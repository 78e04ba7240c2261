package app.util2

import app.content.QueueItem
import app.assets.AssetReader

class LengthComparator<T> : Comparator<T> {
    // 字符串长度倒序
    override fun compare(o1: T, o2: T): Int {
        return AssetReader.compare((o2 as QueueItem).name.length, (o1 as QueueItem).name.length)
    }
}
