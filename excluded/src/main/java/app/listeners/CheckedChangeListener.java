/*
 * Keeps a CheckAdapter's ordering in step with its check boxes. Each toggle records the new state
 * for the row's position and moves that position to the front of the adapter's order list when
 * checked, or to its end when unchecked. It then recomputes firstUncheckedIndex, redraws the list
 * and notifies the adapter's listener.
 */
package app.listeners;

import android.widget.CompoundButton;

import java.util.Iterator;

import checks.ArgChecks;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckAdapter adapter;
    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CheckAdapter checkAdapter = this.adapter;
        int i = this.position;
        String adapterLabel = com.google.gson.internal.g_2.c("NWhac0Mw", "yIgWH01w");
        ArgChecks.checkNotNull(checkAdapter, adapterLabel);

        checkAdapter.checkedStates.put(Integer.valueOf(i), Boolean.valueOf(z));
        // The position is removed and then re-inserted so it appears in order only once; checked
        // positions gather at the front, newest first.
        if (z) {
            checkAdapter.order.remove(Integer.valueOf(i));
            checkAdapter.order.add(0, Integer.valueOf(i));
        } else {
            checkAdapter.order.remove(Integer.valueOf(i));
            checkAdapter.order.add(Integer.valueOf(i));
        }
        // index of the first unchecked entry, or -1 when every entry is checked
        Iterator<Integer> iterator = checkAdapter.order.iterator();
        int i2 = -1;
        while (true) {
            if (!iterator.hasNext()) {
                i2 = -1;
                break;
            } else {
                i2++;
                if (ArgChecks.areEqual(checkAdapter.checkedStates.get(Integer.valueOf(iterator.next().intValue())), Boolean.FALSE)) {
                    break;
                }
            }
        }
        // The stored value is one past the found index. For order [4, 7, 2] with 7 the first
        // unchecked entry, i2 is 1 and firstUncheckedIndex becomes 2; with nothing unchecked it
        // becomes size + 1, here 4.
        if (i2 + 1 > 0) {
            checkAdapter.firstUncheckedIndex = i2 + 1;
        } else {
            checkAdapter.firstUncheckedIndex = checkAdapter.order.size() + 1;
        }
        checkAdapter.notifyDataSetChanged();


        // The listener is optional and runs after the redraw, so it sees the updated order.
        CheckAdapter.CheckListener checkAdapterListener = checkAdapter.listener;
        if (checkAdapterListener != null) {
            checkAdapterListener.onChecked(i);
        }
    }

    public CheckedChangeListener(CheckAdapter checkAdapter, int idx) {
        this.adapter = checkAdapter;
        this.position = idx;
    }
}
