package listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder
import com.zaldadex.daily.model.DailyCardConfig

/**
 * Cards of the daily screen for its settings: each row shows a card with an on/off switch and,
 * when [draggable], a handle to reorder it. Order changes go into [cardIds] and switch changes into
 * [cardStatus]; either is reported to [listener] (card id, or -1 for a move).
 */
class CardAdapter(
    private val cardIds: List<Int>,
    private val cardStatus: HashMap<Int, Boolean>,
    private val draggable: Boolean,
    private val listener: CardListener?
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>(), DraggableItemAdapter<CardAdapter.CardViewHolder> {

    interface CardListener {
        fun onCardStatusChanged(cardId: Int)
    }

    init {
        setHasStableIds(true)
    }

    class CardViewHolder(v: View) : AbstractDraggableItemViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.ivCardIcon)
        val name: TextView = v.findViewById(R.id.tvCardName)
        val switch: SwitchCompat = v.findViewById(R.id.switchCard)
        val drag: ImageView = v.findViewById(R.id.ivDrag)
    }

    override fun getItemCount(): Int = cardIds.size

    override fun getItemId(position: Int): Long = cardIds[position].toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_card_switch, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val id = cardIds[position]
        holder.icon.setImageResource(DailyCardConfig.getCardIconRes(id))
        holder.name.setText(DailyCardConfig.getCardTitleRes(id))
        holder.drag.visibility = if (draggable) View.VISIBLE else View.GONE
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = cardStatus[id] ?: true
        holder.switch.setOnCheckedChangeListener { _, checked ->
            cardStatus[id] = checked
            listener?.onCardStatusChanged(id)
        }
    }

    override fun onCheckCanStartDrag(holder: CardViewHolder, position: Int, x: Int, y: Int): Boolean {
        if (!draggable) return false
        val handle = holder.drag
        return x >= handle.left && x <= handle.right && y >= handle.top && y <= handle.bottom
    }

    override fun onGetItemDraggableRange(holder: CardViewHolder, position: Int): ItemDraggableRange? = null

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val ids = cardIds as MutableList<Int>
        ids.add(toPosition, ids.removeAt(fromPosition))
        listener?.onCardStatusChanged(-1)
    }

    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {
        notifyDataSetChanged()
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        notifyDataSetChanged()
    }
}
