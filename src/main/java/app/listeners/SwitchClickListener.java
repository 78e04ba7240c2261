/*
 * One click listener serves two unrelated rows, chosen by kind: 0 forwards a music entry to its
 * MusicAdapter's listener, and any other value starts a sync from an account row. What first and
 * second hold depends on kind, so callers must pass matching types.
 */
package app.listeners;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.adapter.MusicAdapter;

import app.listener2.WorkoutStat;

import app.ui.AccountRowView;
import app.ui.SyncViewModel;

import app.util3.ArgChecks;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

	public SwitchClickListener(Object obj1, Object obj2, int i)
	{
		this.kind = i;
        this.first = obj1;
        this.second = obj2;
	}

    @Override
	// android.view.View.OnClickListener
    public final void onClick(View view) {
		switch (kind) {
			// Here first must be a MusicAdapter and second a WorkoutStat; nothing happens when the
			// adapter has no listener.
			case 0:
				MusicAdapter adapter = (MusicAdapter) this.first;
				WorkoutStat music = (WorkoutStat) this.second;
				
				ArgChecks.checkNotNull(adapter, com.google.gson.internal.g_2.c("HGgbc2cw", "oJuYiE8y"));
				
				MusicCallback musicAdapterListener = adapter.getListener();
				if (musicAdapterListener != null) {
					musicAdapterListener.onItemClick(music);
				}
                break;
			// Here first must be a SyncViewModel and second an AccountRowView, whose context is
			// handed to startSync.
			default:
				SyncViewModel syncViewModel = (SyncViewModel) this.first;
				AccountRowView itemView = (AccountRowView) this.second;

		
				int indexBase = AccountRowView.DEFAULT_STYLE;
				ArgChecks.checkNotNull(syncViewModel, com.google.gson.internal.g_2.c("ZWQ=", "StLu1hx4"));
				ArgChecks.checkNotNull(itemView, com.google.gson.internal.g_2.c("NWhac0Mw", "7AVg6j9S"));
				syncViewModel.startSync(itemView.context);
                break;
        }
    }
}
