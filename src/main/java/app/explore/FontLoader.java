/*
 * Chooses a Typeface from a type code and a style code, where style 2 means bold. Types 10 and up
 * load font files from the directory string in fontDir. Type 2 uses condensed system fonts cached
 * in boldTypeface and regularTypeface, and other types use platform defaults. As a callback, those
 * same fields hold the q_2, AccountItem and v_2 passed to the three-argument constructor, so each
 * method works only with the setup whose types it casts to.
 */
package app.explore;

import android.graphics.Typeface;

import androidx.appcompat.widget.v_2;
import androidx.lifecycle.q_2;

import authapi.AccountItem;
import authapi.AuthResponse;
import authapi.StatusCallback;

import authhelper.StatusHelper;

import com.google.android.gms.common.api.Status;

import dispatch.AccountUpdateCallback;

import app.locale.Languages;

import validation.Checks;

public class FontLoader implements StatusCallback {
    public Object fontDir;
    public Object boldTypeface;
    public Object regularTypeface;

    public FontLoader(q_2 fontDir, AccountItem boldTypeface, v_2 regularTypeface) {
        this.fontDir = fontDir;
        this.boldTypeface = boldTypeface;
        this.regularTypeface = regularTypeface;
    }

    /**
     * Lazily creates one shared instance with the no-argument constructor; the method is
     * synchronized so that concurrent first calls cannot build two.
     */
    public static synchronized FontLoader getInstance() {
        if (instance == null) {
            instance = new FontLoader();
        }

        return instance;
    }

    @Override
    public void setStatus(String status) {
        // The status message becomes a Status that is passed to the v_2 held in regularTypeface.
        Status instance = StatusHelper.fromMessage(status);
        ((v_2) regularTypeface).l(instance);
    }

    public static FontLoader instance;

    public FontLoader() {
    }

    public Typeface loadTypeface(String fontPath) {
        Typeface newTypeface = Typeface.DEFAULT;
        try {
            if (com.google.gson.internal.g_2.l(fontPath)) {
                throw null;
            } else {
                int index = fontPath.indexOf("file:///");
                newTypeface = Typeface.createFromFile(fontPath.substring(index + "file:///".length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newTypeface;
    }

    public Typeface getTypeface(int type, int style) {
        if (type >= 10) {
            com.google.gson.internal.e_2.H();
            // Font files are used only when the current locale's language contains en. For
            // example, type 12 with style 2 tries font_12_bold.ttf and falls back to font_12.ttf
            // when that yields DEFAULT.
            if (Languages.INSTANCE.getCurrentLocale().getLanguage().contains("en")) {
                Typeface roboto = null;
                if (style == 2) {
                    roboto = loadTypeface(((String) fontDir) + "/font_" + type + "_bold.ttf");
                } else {
                    roboto = loadTypeface(((String) fontDir) + "/font_" + type + ".ttf");
                }
                if (roboto == Typeface.DEFAULT) {
                    roboto = loadTypeface(((String) fontDir) + "/font_" + type + ".ttf");
                }
                return roboto;
            } else {
                return Typeface.DEFAULT;
            }
        }

        Typeface roboto = null;
        if (type == 2) {
            if (style == 2) {
                // Each system font is read at most once per instance; on failure DEFAULT is
                // cached, so later calls do not retry.
                if (boldTypeface == null) {
                    // Falls back to the default typeface when the system font cannot be loaded.
                    try {
                        boldTypeface = android.graphics.Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf");
                    } catch (Exception e) {
                        boldTypeface = Typeface.DEFAULT;
                    }
                }
                roboto = (Typeface) boldTypeface;
            } else {
                if (regularTypeface == null) {
                    // Falls back to the default typeface when the system font cannot be loaded.
                    try {
                        regularTypeface = android.graphics.Typeface.createFromFile("/system/fonts/RobotoCondensed-Regular.ttf");
                    } catch (Exception e) {
                        regularTypeface = Typeface.DEFAULT;
                    }
                }
                roboto = (Typeface) regularTypeface;
            }
        } else {
            if (style == 2) {
                roboto = Typeface.DEFAULT_BOLD;
            } else {
                roboto = Typeface.DEFAULT;
            }
        }
        return roboto;
    }

    @Override
    public void onSuccess(Object o) {
        // Marks the account as updated, checks the response token with Checks.checkNotEmpty and
        // stores it. It then hands the account and a new AccountUpdateCallback to D on the object
        // in fontDir's n field.
        AuthResponse result = (AuthResponse) o;
        AccountItem accountItem = (AccountItem) boldTypeface;
        accountItem.updated = true;
        Checks.checkNotEmpty(result.token);
        accountItem.token = result.token;
        q_2 key = (q_2) fontDir;
        ((androidx.fragment.app.g_2) key.n).D((AccountItem) boldTypeface, new AccountUpdateCallback(this, this));
    }
}
