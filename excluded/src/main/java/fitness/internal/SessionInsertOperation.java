/*
 * Inserts a session as a type-0 operation, so it binds to ListenerClient.API. j casts the client
 * to ListenerClient and sends the sessions service a new l9.b_2 built from the stored request and
 * a StatusTaskCompleter wrapping this operation.
 */
package fitness.internal;

import android.os.RemoteException;

public final class SessionInsertOperation extends ApiOperation
{
    public final l9.b_2 insertRequest;
    
    public SessionInsertOperation(final y8.d d, final l9.b_2 insertRequest) {
        super(d, 0);
        this.insertRequest = insertRequest;
    }
    
    @Override
    public final void j(final y8.a_2.b_2 apiClient) throws RemoteException {
        final a9.b_2 client = (ListenerClient)apiClient;
        final StatusTaskCompleter task = new StatusTaskCompleter(this);
        ((SessionsApi)client.v()).insertSession(new l9.b_2(this.insertRequest, task));
    }
}
