/*
 * Hands the loaded exercise map and image-frame map to the task's listener, if still set, then
 * releases the task, which quits its worker thread and reports completion.
 */
package app.workout.download;

import java.util.Map;

import app.action.ActionLoader;

public class SuccessNotifyRunnable implements Runnable{

    public final LoadAllTask loader;
    public final Map actions;
    public final Map images;

    public SuccessNotifyRunnable(LoadAllTask loader, Map actions, Map images) {
        this.loader = loader;
        this.actions = actions;
        this.images = images;
    }

    @Override
    public void run() {
        ActionLoader.ActionLoadListener callback = loader.callback;
        if(callback!=null){
            callback.onLoaded(actions,images);
        }
        loader.release();
    }
}
