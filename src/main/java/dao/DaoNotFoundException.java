/*
 * SQLException subclass whose two-argument constructor attaches the cause with initCause; if that
 * throws, it logs both the failure and the cause under the greenDAO tag rather than propagating.
 */
package dao;

import android.database.SQLException;
import android.util.Log;

public class DaoNotFoundException extends SQLException {
    public DaoNotFoundException(String message) {
        super(message);
    }

    public DaoNotFoundException(String message, Throwable cause) {
        super(message);
        try {
            initCause(cause);
        } catch (Throwable e) {
            Log.e("greenDAO", "Could not set initial cause", e);
            Log.e("greenDAO", "Initial cause is:", cause);
        }
    }
}
