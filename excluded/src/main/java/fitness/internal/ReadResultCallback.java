/*
 * Holds what a data read needs when its answer comes back: the z8.c_2 completer, a pending counter
 * starting at 0, and an m9.b_2 result that stays null until set.
 */
package fitness.internal;

public final class ReadResultCallback extends PurchaseState
{
    public final z8.c_2<m9.b_2> completer;
    public int pendingCount = 0;
    public m9.b_2 result;
    
    public ReadResultCallback(final z8.c_2 completer, final InsertDataSetOperation insertDataSetOperation) {
        this.completer = completer;
    }
}
