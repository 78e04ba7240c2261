/*
 * Client-side binder proxy for the sessions service: insertSession writes the request into the
 * parcel from a() and sends it through c as transaction code 3.
 */
package fitness.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionsApiProxy extends n9.a_2 implements SessionsApi {

    public SessionsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSessionsApi");
    }

    @Override
    public final void insertSession(l9.b_2 request) throws RemoteException {
        Parcel parcel = a();
        ParcelHelper.writeParcelable(parcel, request);
        c(3, parcel);
    }
}
