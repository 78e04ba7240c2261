package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/** A broadcast receiver that hands each broadcast and its action to a listener held weakly. */
public class StatusReceiver<T extends StatusReceiver.Listener> extends BroadcastReceiver {

    public interface Listener {
        void onStatusReceived(Context context, String action, Intent intent);
    }

    public final WeakReference<T> listenerRef;

    public StatusReceiver(T listener) {
        // Held weakly so a registered receiver does not keep its listener alive.
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        T listener = listenerRef.get();
        // A collected listener or a null intent drops the broadcast without a call.
        if (listener != null && intent != null) {
            listener.onStatusReceived(context, intent.getAction(), intent);
        }
    }
}
