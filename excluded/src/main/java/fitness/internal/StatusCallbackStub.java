/*
 * Receiving side of the status callback. A reply arriving as transaction 1 is read into a Status
 * and passed to the completer of the StatusTaskCompleter. asInterface returns the same-process
 * StatusCallback when queryLocalInterface finds one, and otherwise wraps the binder in a
 * StatusCallbackProxy.
 */
package fitness.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends RemoteStub implements StatusCallback {

    public StatusCallbackStub() {
        super("com.google.android.gms.fitness.internal.IStatusCallback");
    }

    public static StatusCallback asInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IStatusCallback");
        if (local instanceof StatusCallback) {
            return (StatusCallback) local;
        }
        return new StatusCallbackProxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel src, Parcel reply, int flags) {
        // Only code 1 is handled, and any other code returns false. The Status follows an int flag
        // where 0 means absent, so a null Status still reaches the completer, and the cast
        // requires this object to be a StatusTaskCompleter.
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Status> createRequest = Status.CREATOR;
        Status status = null;
        int sentinel = ParcelHelper.sentinel;
        if (src.readInt() != 0) {
            status = (Status) createRequest.createFromParcel(src);
        }

        ((StatusTaskCompleter) this).completer.a(status);
        return true;
    }
}
