/*
 * Forwards a Play services task success to the owner's handler as a message with what 1 and the
 * result as obj; nothing is sent while that handler is null.
 */
package app.workout.download;

import android.os.Message;

import com.google.android.gms.tasks.OnSuccessListener;

public class DownloadSuccessListener implements OnSuccessListener {
    public final ProgressReporter owner;

    public DownloadSuccessListener(ProgressReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        if (this.owner.handler != null) {
            Message message = new Message();
            message.what = 1;
            message.obj = obj;
            this.owner.handler.sendMessage(message);
        }
    }
}
