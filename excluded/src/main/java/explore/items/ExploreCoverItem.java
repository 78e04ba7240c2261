/*
 * Holds cover-image settings read from a JSON object and applies them to a CoverView. The
 * constructor fills the fields once, and bindCover pushes them onto the view and reports whether
 * anything visible was set.
 */
package explore.items;

import android.text.TextUtils;

import androidx.fragment.app.g_2;

import app.iap.util.AppUtils;

import com.cylalor.explore.view.CoverView;

import org.json.JSONObject;

public class ExploreCoverItem extends g_2 {
    public String dataValue;
    public boolean showShadow = false;
    public float radius = 0;
    public boolean maxRadius = false;
    public int[] gradientColors;

    public ExploreCoverItem(JSONObject cover) {
        // A null object leaves every field at its default, so hasContent then returns false.
        if (cover == null) {
            return;
        }
        dataValue = cover.optString("datavalue");
        showShadow = l(cover, showShadow);
        maxRadius = k(cover, maxRadius);

        radius = (float) cover.optDouble("radius", radius);
        gradientColors = g_2.f(cover.optString("bggradientcolor"));
    }

    public boolean bindCover(CoverView coverView) {
        if (coverView == null) {
            return false;
        }

        coverView.setShowShadow(showShadow);
        coverView.setImage(dataValue);

        coverView.setMaxRadius(maxRadius);
        // A fixed radius is given in dp and is converted to pixels only when maxRadius is off.
        if (!maxRadius) {
            coverView.setRadius(AppUtils.dipToPx(coverView.getContext(), radius));
        }

        coverView.setGradient(gradientColors);

        return hasContent();
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(dataValue) || gradientColors != null;
    }
}
