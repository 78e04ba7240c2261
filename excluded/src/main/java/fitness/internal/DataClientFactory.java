/*
 * Builds a PageChangeListener client from the context, looper, client settings and connection and
 * failure callbacks; options must be null or a y8.a_2.d.c_2, or the cast throws
 * ClassCastException.
 */
package fitness.internal;

import android.content.Context;
import android.os.Looper;

public final class DataClientFactory extends y8.a_2.a_3
{
    public DataClientFactory(final com.google.gson.internal.g_2 marker) {
    }
    
    @Override
    public final y8.a_2.f_2 a(final Context context, final Looper looper, final a9.c_2 settings, final Object o, final y8.d.a_2 callbacks, final y8.d.b_2 failureListener) {
        final y8.a_2.d.c_2 options = (y8.a_2.d.c_2) o;
        return new PageChangeListener(context, looper, settings, callbacks, failureListener, null);
    }
}
