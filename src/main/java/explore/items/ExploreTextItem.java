/*
 * Carries text style settings, either a plain string or values read from JSON, and applies them to
 * a TextView. bindText sets the text directly, while bindFormattedText treats the stored text as a
 * format pattern and can add a tinted icon beside it. Both apply size, color and font only when
 * those values pass their own checks, leaving the view's current styling otherwise.
 */
package explore.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.g_2;

import app.explore.FontLoader;

import org.json.JSONObject;

public class ExploreTextItem extends g_2 {
    public String text = "";
    public int textSize = -1;
    public String textColor = null;
    public int marginLeft = -1;
    public int marginRight = -1;
    public int fontFamily = 0;
    public int fontWeight = 0;

    /**
     * Leaves size, color, margins and fonts at their defaults, so binding only sets the text.
     */
    public ExploreTextItem(String txt) {
        text = txt;
    }

    public ExploreTextItem(JSONObject info) {
        if (info == null) {
            return;
        }

        // Missing keys give an empty string or 0 here, while size and margins keep -1 when absent.
        text = info.optString("datavalue");
        textSize = info.optInt("size", textSize);
        try {
            textColor = info.optString("color");
            fontFamily = info.optInt("fontfamily");
            fontWeight = info.optInt("fontweight");
        } catch (Exception e) {
            e.printStackTrace();
        }
        marginLeft = info.optInt("marginleft", marginLeft);
        marginRight = info.optInt("marginright", marginRight);
    }

    public boolean bindText(TextView text2) {
        if (text2 == null) {
            return false;
        }
        text2.setText(text);
        // Size is applied as sp only when positive, so the default -1 keeps the view's size.
        if (textSize > 0) {
            text2.setTextSize(textSize);
        }
        // Only strings with a # and at least seven characters are parsed, so "#FF8800" is applied
        // and "#F80" is skipped; parse failures are caught and ignored.
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                int color = Color.parseColor(textColor);
                text2.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Font families 0 and 1 leave the typeface untouched, as does a loader result equal to
        // Typeface.DEFAULT.
        if (fontFamily > 1) {
            Typeface type = FontLoader.getInstance().getTypeface(fontFamily, fontWeight);
            if (type != Typeface.DEFAULT) {
                text2.setTypeface(type);
            }
        }
        return !TextUtils.isEmpty(text);
    }

    public boolean bindFormattedText(TextView text2, int leftRes, String format) {
        if (text2 == null) {
            return false;
        }
        // The stored text is the pattern and format is the argument: "%s min" with "20" gives "20
        // min".
        String result = String.format(text, format);
        text2.setText(result);
        if (textSize > 0) {
            text2.setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                int color = Color.parseColor(textColor);
                text2.setTextColor(color);
                // The icon is added only when the color parsed, and mutate keeps the tint from
                // changing other users of the same drawable resource.
                if (leftRes > 0) {
                    // The icon goes at the start edge when this check is true and at the end edge
                    // otherwise.
                    if (com.google.gson.internal.e_2.H().R(text2.getContext())) {
                        Context context = text2.getContext();
                        Drawable drawable = ContextCompat.getDrawable(context, leftRes);
                        if (drawable != null) {
                            drawable = DrawableCompat.wrap(drawable.mutate());
                            drawable.setTint(color);
                        }
                        text2.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        Context context = text2.getContext();
                        Drawable drawable = ContextCompat.getDrawable(context, leftRes);
                        if (drawable != null) {
                            drawable = DrawableCompat.wrap(drawable.mutate());
                            drawable.setTint(color);
                        }
                        text2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fontFamily > 1) {
            Typeface type = FontLoader.getInstance().getTypeface(fontFamily, fontWeight);
            if (type != Typeface.DEFAULT) {
                text2.setTypeface(type);
            }
        }
        return !TextUtils.isEmpty(text);
    }
}
