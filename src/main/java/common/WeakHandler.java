package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler on the creating thread's looper that passes its messages to an owner held weakly, so a
 * pending message does not keep a destroyed service alive.
 */
public class WeakHandler<T extends WeakHandler.Callback> extends Handler {

    /** Receives the messages; the counter service names it onMessage, the notification service handleMessage. */
    public interface Callback {
        /**
         * By default this goes on to onMessage, so an owner may override either name.
         */
        default void handleMessage(Message msg) {
            onMessage(msg);
        }

        default void onMessage(Message msg) {
        }
    }

    public final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        // A handler needs a looper; on a thread without one, the main looper is used instead.
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the owner is collected, messages still in the queue are dropped.
        T owner = ownerRef.get();
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
