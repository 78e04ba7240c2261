/*
 * Reads icon settings from JSON and applies them to an IconView, optionally sizing the corner
 * radius from known pixel dimensions.
 */
package explore.items;

import android.text.TextUtils;

import androidx.fragment.app.g_2;

import app.iap.util.AppUtils;

import com.cylalor.explore.view.IconView;

import org.json.JSONObject;

public class ExploreIconItem extends g_2 {
    public String dataValue;
    public boolean showShadow = false;
    public float radius = 0;
    public boolean maxRadius = false;
    public int[] gradientColors;

    public ExploreIconItem(JSONObject cover) {
        dataValue = cover.optString("datavalue");
        showShadow = l(cover, showShadow);
        maxRadius = k(cover, maxRadius);

        radius = (float) cover.optDouble("radius", radius);
        gradientColors = g_2.f(cover.optString("bggradientcolor"));
    }

    public boolean bindIcon(IconView coverView) {
        // Passing -1 for both sizes makes bindIconSized fall back to setMaxRadius.
        return bindIconSized(coverView, -1, -1);
    }

    public boolean bindIconSized(IconView coverView, int width, int height) {
        if (coverView == null) {
            return false;
        }

        coverView.setShowShadow(showShadow);
        coverView.setImage(dataValue);

        if (maxRadius) {
            // With both sizes known, the field is assigned directly and the radius becomes half
            // the shorter side using integer division, so 48 by 40 gives 20.
            if (width > 0 && height > 0) {
                coverView.maxRadius = maxRadius;
                if (maxRadius && width > 0 && height > 0) {
                    coverView.setRadius(Math.min(width, height) / 2);
                }
            } else {
                coverView.setMaxRadius(maxRadius);
            }
        } else {
            coverView.setRadius(AppUtils.dipToPx(coverView.getContext(), radius));
        }

        coverView.setGradient(gradientColors);

        // True when an image value or a gradient was set.
        return !TextUtils.isEmpty(dataValue) || gradientColors != null;
    }

}
