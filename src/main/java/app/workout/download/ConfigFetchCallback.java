package app.workout.download;

import android.os.Message;

import com.google.android.gms.tasks.OnSuccessListener;

/** Hands the fetched version list (JSON) to step 1 of the task's download handler. */
public class ConfigFetchCallback implements OnSuccessListener<String> {
    public final ProgressReporter task;

    public ConfigFetchCallback(ProgressReporter task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String config) {
        // When the task has no handler, the fetched config is dropped and no step runs.
        if (task.handler != null) {
            Message message = new Message();
            message.what = 1;
            message.obj = config;
            task.handler.sendMessage(message);
        }
    }
}
