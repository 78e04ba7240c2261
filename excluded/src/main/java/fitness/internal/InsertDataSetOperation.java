/*
 * Inserts one DataSet through the data service: j casts the connected client to DisPlanFragment,
 * pairs the data set with a StatusTaskCompleter in an l9.d request, and sends it to the HeightData
 * service.
 */
package fitness.internal;

import android.os.RemoteException;

import com.google.android.gms.fitness.data.DataSet;

public final class InsertDataSetOperation extends StatusResultOperation
{
    public final DataSet dataSet;
    
    public InsertDataSetOperation(final y8.d d, final DataSet dataSet) {
        super(d);
        this.dataSet = dataSet;
    }
    
    @Override
    public final void j(final y8.a_2.b_2 apiClient) throws RemoteException {
        final a9.b_2 client = (DisPlanFragment)apiClient;
        // The completer is this operation, so a Status the service sends back on transaction 1
        // reaches it through StatusCallbackStub.
        final StatusTaskCompleter task = new StatusTaskCompleter(this);
        ((HeightData)client.v()).insert(new l9.d(this.dataSet, (StatusCallback)task, false));
    }
}
