package fitness.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the sessions service, whose single call sends an l9.b_2 insert request.
 */
public interface SessionsApi extends IInterface {
   void insertSession(l9.b_2 request) throws RemoteException;
}
