/*
 * Delivers a load failure message to the task's listener, if one is still set, then releases the
 * task whether or not a listener was called.
 */
package app.workout.download;

import app.action.ActionLoader;

public class ErrorNotifyRunnable implements Runnable{
    public final LoadAllTask loader;
    public final String errorMsg;

    public ErrorNotifyRunnable(LoadAllTask loader, String errorMsg) {
        this.loader = loader;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        ActionLoader.ActionLoadListener callback = loader.callback;
        if(callback!=null){
            callback.onError(errorMsg);
        }
        loader.release();
    }
}
