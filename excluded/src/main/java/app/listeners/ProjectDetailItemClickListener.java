/*
 * Click handler bound to a ProjectDetailItemAdapter; a click only passes the stored adapter
 * reference to ArgChecks.checkNotNull with a label and does nothing further with the view.
 */
package app.listeners;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.adapter.ProjectDetailItemAdapter;

import checks.ArgChecks;

public final class ProjectDetailItemClickListener implements View.OnClickListener {
    public final ProjectDetailItemAdapter adapter;


    @Override
	 // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProjectDetailItemAdapter projectAdapter = this.adapter;
    

        String adapterLabel = com.google.gson.internal.g_2.c("NWhac0Mw", "1UWLaO65");
		ArgChecks.checkNotNull(projectAdapter, adapterLabel);
				
		
    }
    public ProjectDetailItemClickListener(ProjectDetailItemAdapter projectDetailAdapter, int i) {
        this.adapter = projectDetailAdapter;
    }
    
}
