/*
 * Chooses guide screens for Meizu and ZTE: every guide method switches on vendorType, taking the
 * Meizu path for 0 and the ZTE path for any other value. Each one returns the first available
 * intent with flags set to its map key, or null when there is none. A guide is always reported as
 * needed.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;

import coach.leap.fitness.home.workout.training.R;

import guide.OemGuideBase;

import java.util.Map;

import ui.request.IntentRequest;

// vendorType 0 为魅族，其他为中兴的处理
public class MeizuZteGuideProvider extends OemGuideBase implements OemGuideProvider {
    /**
     * Fixed at construction; vendorName is ZTE only for 1 and Meizu for every other value.
     */
    public final int vendorType;

    public MeizuZteGuideProvider(Context context, int vendorType) {
        super(context, vendorType != 1 ? "Meizu" : "ZTE");
        this.vendorType = vendorType;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        return true;
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        switch (vendorType) {
            // Meizu has no auto-start guide, while ZTE tries auto-start key 1.
            case 0:
                return null;
            default: {
                IntentRequest ret = new IntentRequest(2, (String) vendorName);
                Intent intent = (Intent) ((Map) autoStartIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    ret.flags = 1;
                    ret.intent = intent;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return ret;
                }
                return null;
            }
        }
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        switch (vendorType) {
            case 0: {
                IntentRequest ret = new IntentRequest(1, (String) vendorName);
                Intent intent = (Intent) ((Map) protectedIntents).get(1);
                // Meizu's protected-apps intent carries this app's package name in the packageName
                // extra, and ZTE has no protected-apps guide.
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(0);
                    intent.putExtra("packageName", context.getPackageName());
                    ret.intent = intent;
                    ret.flags = 1;
                    return ret;
                }
                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        switch (vendorType) {
            case 0: {
                IntentRequest ret = new IntentRequest(0, (String) vendorName);
                Intent intent = (Intent) ((Map) backgroundIntents).get(1);
                // Meizu's background intent also carries packageName and the
                // pg_dialog_pm_meizu_guide layout, while ZTE's intent is sent bare.
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(0);
                    intent.putExtra("packageName", context.getPackageName());
                    ret.position = R.layout.pg_dialog_pm_meizu_guide;
                    ret.intent = intent;
                    ret.flags = 1;
                    return ret;
                }
                return null;
            }
            default: {
                IntentRequest ret = new IntentRequest(0, (String) vendorName);
                Intent intent = (Intent) ((Map) backgroundIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    ret.flags = 1;
                    ret.intent = intent;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return ret;
                }
                return null;
            }
        }
    }
}
