package guide;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The same vendor guide base as {@link BaseGuide}, under the names the Huawei, Lenovo/Xiaomi and
 * Meizu/ZTE providers use.
 */
public class OemGuideBase extends BaseGuide {
    public final String vendorName;
    public final Map<Integer, Intent> protectedIntents;

    public OemGuideBase(Context context, String vendorName) {
        super(context, vendorName);
        this.vendorName = vendorName;
        // This is the same map object as the base's, so the entries the base constructor read show
        // through.
        this.protectedIntents = protectedAppsIntents;
    }

    public boolean isIntentAvailable(Context context, Intent intent) {
        return canResolve(context, intent);
    }
}
