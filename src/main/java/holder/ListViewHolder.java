/*
 * Inflates a row layout unattached, stores itself as the row's tag, and lazily caches child views
 * by id in a SparseArray through findView.
 */
package holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListViewHolder {

	public View itemView;

	public final SparseArray<View> views = new SparseArray<>();

	public ListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.itemView.setTag(this);
	}

	public <T extends View> T findView(int viewId) {
		View view = (View)views.get(viewId);
		// The unchecked cast lets the caller choose the view type; a wrong choice fails where the
		// result is used.
		if(view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}
}
