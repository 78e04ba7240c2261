/*
 * Client-side binder proxy for the sensors service under the IGoogleFitSensorsApi descriptor.
 */
package fitness.internal;

import android.os.IBinder;

public final class SensorsApiProxy extends n9.a_2 implements SensorsApi {

    public SensorsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSensorsApi");
    }

}
