/*
 * Status callback that keeps the z8.c_2 completing an operation; StatusCallbackStub hands that
 * completer each Status that arrives.
 */
package fitness.internal;

import com.google.android.gms.common.api.Status;

public final class StatusTaskCompleter extends StatusCallbackStub
{
    public final z8.c_2<Status> completer;
    
    public StatusTaskCompleter(final z8.c_2<Status> completer) {
        this.completer = completer;
    }
    

}
