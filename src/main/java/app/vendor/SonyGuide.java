/*
 * Always reports that a guide is needed, but offers only a protected-apps request: key 1 with the
 * shared layout and the `battery_sony` label, returned when `canResolve` accepts it. The
 * auto-start and background getters always return null.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;

import coach.leap.fitness.home.workout.training.R;
import guide.BaseGuide;
import ui.request.IntentRequest;

import java.util.Map;

public class SonyGuide extends BaseGuide implements OemGuideProvider {

    public SonyGuide(Context context) {
        super(context, "Sony");
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        IntentRequest request = new IntentRequest(1, (String) tag);

        Intent intent = (Intent) ((Map) protectedAppsIntents).get(1);
        if (canResolve(context, intent)) {
            request.position = R.layout.pg_samsung_guide_common;
            request.label = "battery_sony";
            request.flags = 1;
            request.intent = intent;
            // The flag is added after the intent is stored, but the request holds the same object,
            // so the flag still applies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return request;
        }

        return null;
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        return null;
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        return null;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        return true;
    }
}
