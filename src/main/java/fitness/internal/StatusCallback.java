package fitness.internal;

import android.os.IInterface;

/**
 * Binder interface through which the fitness service reports a Status, declaring no methods of its
 * own.
 */
public interface StatusCallback extends IInterface {

}
