/*
 * Client-side binder proxy for the recording service under the IGoogleFitRecordingApi descriptor,
 * declaring no calls of its own.
 */
package fitness.internal;

import android.os.IBinder;

public final class RecordingApiProxy extends n9.a_2 implements LevelChangeListener {

    public RecordingApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitRecordingApi");
    }

}
