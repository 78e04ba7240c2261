/*
 * Base adapter for a list backed by a List, with two row styles chosen by mode. Mode 0 inflates
 * layoutRes into an ItemViewHolder and calls bindItem. Any other mode gets a ListViewHolder
 * through obtainHolder and calls bindRow. Either way a recycled row view is reused through the
 * holder stored in its tag, so subclasses only fill in views.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import holder.ListViewHolder;

public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * Fixed at construction; getCount, getItem and getItemId give the same result in every mode.
	 */
	public final int mode ;
	public Context context;
	public List items;
	public final int layoutRes;


	public BaseListAdapter(Context context, List items, int layoutRes, int i) {
		mode = i;
		this.context   = context;
        LayoutInflater.from(context);
		this.items=  items;
		this.layoutRes = layoutRes;
	}

	public abstract void bindItem(ItemViewHolder holder, Object item, int position);

	public abstract void bindRow(ListViewHolder holder, Object item, int position);

	@Override
	public int getCount() {
		switch(mode) {
		case 0:
			return items.size();
		default:
			return items.size();
		}
	}

	@Override
	public long getItemId(int position) {
		switch(mode) {
		case 0:
			return (long)position;
		default:
			return (long)position;
		}
	}

	@Override
	public Object getItem(int position) {
		switch(mode) {
		case 0:
			return items.get(position);
		default:
			return items.get(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch(mode) {
		case 0: {
			ItemViewHolder itemHolder;
			if (convertView == null) {
				itemHolder = new ItemViewHolder(context, parent, layoutRes, position);
			} else {
				// Works because the holder constructor tagged its own inflated view; a recycled
				// view must come from this same adapter mode.
				itemHolder = (ItemViewHolder)convertView.getTag();
			}

			this.bindItem(itemHolder, this.getItem(position), position);
			return itemHolder.itemView;
		}
		default:
			ListViewHolder rowHolder = this.obtainHolder(position, convertView, parent);
			this.bindRow(rowHolder, this.getItem(position), position);
			return rowHolder.itemView;
		}
	}

	public ListViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		// Position is passed through only to the holder constructor.
		return convertView == null ? new ListViewHolder(context, parent, layoutRes, position) : (ListViewHolder)convertView.getTag();
	}
}
