/*
 * Base for fitness calls queued through a y8.d: the operation type picks which of two API keys the
 * call is bound to, results are handed to f, and a Status is turned into a result by c.
 */
package fitness.internal;

import com.google.android.gms.common.api.Status;

public abstract class ApiOperation extends com.google.android.gms.common.api.internal.a_2
{
    public final int operationType;
    
    /**
     * Type 1 binds to DisPlanFragment.API and any other value binds to ListenerClient.API; data
     * operations here pass 1, while session insertion passes 0.
     */
    public ApiOperation(final y8.d d, final int operationType) {
        super((operationType != 1) ? ListenerClient.API : DisPlanFragment.API, d);
        this.operationType = operationType;
    }
    
    @Override
    public void a(final Object o) {
        final int operationType = this.operationType;
        if (operationType == 0) {
            this.f((y8.h)o);
            return;
        }
        this.f((y8.h)o);
    }
    
    @Override
    public y8.h c(final Status status) {
        final int operationType = this.operationType;
        if (operationType == 0) {
            a9.p_2.a(!status.o());
            return status;
        }
        a9.p_2.a(!status.o());
        return status;
    }
}
