/*
 * Inflates one row layout without attaching it, tags the row with this holder, and caches child
 * views by id so later binds skip repeated findViewById calls.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ItemViewHolder {

	public View itemView;

	public final SparseArray<View> views = new SparseArray<>();

	public ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.itemView.setTag(this);
	}

	public <T extends View> T findView(int viewId) {
		View view = (View)views.get(viewId);
		// A missing entry and a stored null both return null here, so either one causes a fresh
		// lookup.
		if(view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ItemViewHolder setText(int id, String text) {
		// Null or empty text clears the view rather than leaving old text from a recycled row.
		if(!TextUtils.isEmpty(text)) {
			((TextView)findView(id)).setText(text);
		} else {
			((TextView)findView(id)).setText("");
		}
		return this;
	}
}
