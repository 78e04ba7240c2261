/*
 * Fixes operationType to 1, binding to DisPlanFragment.API, and returns the incoming Status itself
 * as the result.
 */
package fitness.internal;

import com.google.android.gms.common.api.Status;

public abstract class StatusResultOperation extends ApiOperation
{
    public StatusResultOperation(final y8.d d) {
        super(d, 1);
    }
    
    @Override
    public y8.h c(final Status status) {
        a9.p_2.a(!status.o());
        return status;
    }
}
