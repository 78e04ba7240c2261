/*
 * Base binder for the callback stubs: it registers itself under its descriptor, returns itself as
 * its binder, and routes incoming transactions to dispatchTransaction, which subclasses override.
 */
package fitness.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {


    public RemoteStub(String str) {
        // Registering here lets queryLocalInterface return this object within the same process,
        // which StatusCallbackStub.asInterface relies on.
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // throw null raises NullPointerException, so subclasses that receive transactions must
        // override this method.
        throw null;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user transaction range are offered to Binder first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // The caller's descriptor token is checked before a subclass reads anything from the
            // parcel.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
