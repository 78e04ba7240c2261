package listview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A list adapter that inflates [layoutId] for each row and lets [convert] bind the item. */
abstract class CommonAdapter<T>(
    protected val context: Context,
    protected val data: List<T>,
    private val layoutId: Int
) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): T = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row reuses the holder kept in its tag. Otherwise the row is inflated anew and
        // not attached to parent.
        val holder = (convertView?.tag as? CommonViewHolder)
            ?: CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), position)
        // The position is reset on every bind, since a reused holder may have served another row.
        holder.position = position
        convert(holder, getItem(position), position)
        return holder.convertView
    }

    abstract fun convert(holder: CommonViewHolder?, item: T, position: Int)
}
