package fragmentation;

import android.util.Log;

import androidx.appcompat.widget.u0_2;

import app.util3.ArgChecks;

public class FragmentationException extends RuntimeException {

    public FragmentationException(String msg) {
        super(msg);
    }

    public FragmentationException(Throwable throwable) {
        super(throwable);
    }

    // Kind 4 carries a plain, non-null message; any other kind logs an onSaveInstanceState warning.
    public FragmentationException(String msg, int kind) {
        super(kind != 4 ? u0_2.e("Warning: Perform this ", msg, " action after onSaveInstanceState!") : checkedMessage(msg));
        if (kind != 4) {
            Log.w("Fragmentation", getMessage());
        }
    }

    public FragmentationException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    // Validates the message before it is handed to the superclass constructor.
    private static String checkedMessage(String msg) {
        ArgChecks.checkNotNull(msg, "message");
        return msg;
    }

}
