/*
 * Builds a MyPlanInstructionDetailAction client from context, looper, settings and callbacks;
 * options must be null or a y8.a_2.d.c_2 to pass the cast.
 */
package fitness.internal;

import android.content.Context;
import android.os.Looper;

public final class RecordingClientFactory extends y8.a_2.a_3 {
    @Override
    public final y8.a_2.f_2 a(Context context, Looper looper, a9.c_2 settings, Object options, y8.d.a_2 callbacks, y8.d.b_2 failureListener) {
        options = (y8.a_2.d.c_2)options;
        return new MyPlanInstructionDetailAction(context, looper, settings, callbacks, failureListener, null);
    }
}
