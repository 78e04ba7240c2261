/*
 * Stands in for devices that need no guide: `isGuideNeeded` is false, every getter returns null,
 * and the base class gets an empty tag.
 */
package app.vendor;

import android.content.Context;

import guide.BaseGuide;
import ui.request.IntentRequest;

public class NoOpGuide extends BaseGuide implements OemGuideProvider {

    public NoOpGuide(Context context) {
        super(context, "");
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
    public IntentRequest getProtectedAppsGuide(Context context) {
        return null;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        return false;
    }
}
