/*
 * Shared base for the fitness service clients. The constructor checks the client type, maps it to
 * a service id through ClientTypes.serviceId and passes that id, the settings and the callbacks to
 * a9.f_2.
 */
package fitness.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public abstract class FitnessClientBase<T extends IInterface> extends a9.f_2<T>
{

    public FitnessClientBase(Context context, Looper looper, int i, y8.d.a_2 callbacks,
                             y8.d.b_2 failureListener, a9.c_2 settings) {
        // requireKnown runs inside the super argument list because nothing may run before the
        // super call, so a rejected type throws before a9.f_2 is built.
        super(context, looper, ClientTypes.serviceId(requireKnown(i)), settings, callbacks, failureListener);
    }

    // Rejects the unset (0) and unknown (276) client types before the super call
    private static int requireKnown(int i) {
        if (i == 0) {
            // throw null raises a NullPointerException, so type 0 fails before serviceId is
            // consulted.
            throw null;
        }
        if (i == 276) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return i;
    }

    @Override
    public Set<Scope> c() {
        return z;
    }

    @Override
    public boolean k() {
        // True exactly when f9.d.a reports false for the inherited c.
        return !f9.d.a(c);
    }

    @Override
    public boolean z() {
        return true;
    }

}
