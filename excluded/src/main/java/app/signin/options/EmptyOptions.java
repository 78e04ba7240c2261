package app.signin.options;

import apiclient.Api;
import common.ValueChecks;

import java.util.Arrays;

/**
 * 無需指定任何引數
 */
public final class EmptyOptions implements Api.HasOptions {

    public static final EmptyOptions DEFAULT = new EmptyOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyOptions)) {
            return false;
        }

        return ValueChecks.equal(null, null)
                && ValueChecks.equal(null, null)
                && ValueChecks.equal(null, null)
                && ValueChecks.equal(null, null)
                && ValueChecks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
