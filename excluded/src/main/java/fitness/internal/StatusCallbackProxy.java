/*
 * Client-side binder proxy for the status callback, used when the callback binder lives in another
 * process.
 */
package fitness.internal;

import android.os.IBinder;

public final class StatusCallbackProxy extends n9.a_2 implements StatusCallback {

    public StatusCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IStatusCallback");
    }
}
