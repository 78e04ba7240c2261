/*
 * Click handler bound to a ProjectDetailAdapter; a click only passes the stored adapter reference
 * to ArgChecks.checkNotNull with a label and does nothing else.
 */
package app.listeners;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.adapter.ProjectDetailAdapter;

import checks.ArgChecks;

public final class ProjectDetailClickListener implements View.OnClickListener {
    public final ProjectDetailAdapter adapter;

    @Override
	 // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProjectDetailAdapter projectDetailAdapter = this.adapter;

		
		String adapterLabel = com.google.gson.internal.g_2.c("NWhac0Mw", "7hmhpa4B");
        ArgChecks.checkNotNull(projectDetailAdapter, adapterLabel);

		
    }
	
	
    public ProjectDetailClickListener(ProjectDetailAdapter projectDetailAdapter, int i) {
        this.adapter = projectDetailAdapter;
    }
	
}
