/*
 * Reads fitness data as a type-1 operation bound to DisPlanFragment.API. j sends the HeightData
 * service a copy of the request that carries a ReadResultCallback. c builds an m9.b_2 from a
 * Status alone, holding one DataSet for each requested source and each requested type.
 */
package fitness.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadDataOperation extends ApiOperation
{
    public final l9.a_2 request;
    
    public ReadDataOperation(final y8.d d, final l9.a_2 request) {
        super(d, 1);
        this.request = request;
    }
    
    @Override
    public final y8.h c(final Status status) {
        final l9.a_2 request = this.request;
        final List<DataType> n = request.n;
        final List<k9.a_2> o = request.o;
        // Sources are added before types, so 2 sources and 1 type give 3 data sets in that order.
        final ArrayList<DataSet> list = new ArrayList<DataSet>();
        for (final k9.a_2 source : o) {
            list.add(DataSet.o(source).b());
        }
        for (final DataType dataType : n) {
            int i = 0;
            if (dataType != null) {
                i = 1;
            }
            // A null entry in the type list passes false to a9.p_2.l with the message "Must set
            // data type" before any data set is built for it.
            a9.p_2.l(i != 0, "Must set data type");
            // Each type is wrapped in a k9.a_2 named "Default" so DataSet.o can build a set for
            // it, just as it does for an explicit source.
            list.add(DataSet.o(new k9.a_2(dataType, 1, null, null, "Default")).b());
        }
        return new m9.b_2(list, Collections.emptyList(), status);
    }
    
    @Override
    public final void j(final y8.a_2.b_2 apiClient) throws RemoteException {
        final a9.b_2 client = (DisPlanFragment)apiClient;
        // This operation is the callback's z8.c_2 completer, so the read result is delivered back
        // to it.
        final ReadResultCallback task = new ReadResultCallback(this, null);
        // The request is copied field by field with only the callback slot set to task, so the
        // request stored here is not the object that is sent.
        final l9.a_2 request = this.request;
        ((HeightData)client.v()).read(new l9.a_2(request.n, request.o, request.p, request.q, request.r, request.s, request.t, request.u, request.v, request.w, request.x, request.y, (ResultCallback)task, request.A, request.B));
    }
}
