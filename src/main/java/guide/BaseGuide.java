package guide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.device.DeviceUtils;

/**
 * Base of the vendor guide providers (app.vendor): holds, per kind of guide, the vendor's settings
 * screens keyed by entry number. They come from the vendor's section of the bundled guide config
 * (asset {@link #CONFIG_ASSET}): {"auto_start"|"protect"|"background": {"1": {"action": ...,
 * "component": "pkg/cls"}}}; other keys of a section (such as Samsung's "S4" model list) are read
 * by the providers through {@link #loadConfig}.
 */
public class BaseGuide {
    public static final String CONFIG_ASSET = "pg_intents.json";

    public final String tag;
    public final Map<Integer, Intent> autoStartIntents = new HashMap<>();
    public final Map<Integer, Intent> protectedAppsIntents = new HashMap<>();
    public final Map<Integer, Intent> backgroundIntents = new HashMap<>();

    public BaseGuide(Context context, String tag) {
        this.tag = tag;
        // A missing or unreadable config, or a config with no section for this tag, leaves all
        // three maps empty.
        JSONObject config = loadConfig(context, tag);
        if (config != null) {
            readIntents(config.optJSONObject("auto_start"), autoStartIntents);
            readIntents(config.optJSONObject("protect"), protectedAppsIntents);
            readIntents(config.optJSONObject("background"), backgroundIntents);
        }
    }

    /** The vendor's section of the guide config, or null when there is none. */
    public JSONObject loadConfig(Context context, String vendor) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            // available() is taken as the asset's full size. Reading stops early at end of stream,
            // and only the bytes actually read are decoded.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8)).optJSONObject(vendor);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void readIntents(JSONObject section, Map<Integer, Intent> into) {
        if (section == null) return;
        Iterator<String> keys = section.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject entry = section.optJSONObject(key);
            int index;
            try {
                // Only numeric keys become entries. Other keys, and keys whose value is not an
                // object, are skipped.
                index = Integer.parseInt(key);
            } catch (NumberFormatException e) {
                continue;
            }
            if (entry == null) continue;
            Intent intent = new Intent();
            String action = entry.optString("action", "");
            // An empty action or component is left unset, so an entry may carry only one of the
            // two.
            if (!action.isEmpty()) intent.setAction(action);
            String component = entry.optString("component", "");
            if (!component.isEmpty()) intent.setComponent(ComponentName.unflattenFromString(component));
            into.put(index, intent);
        }
    }

    /** True when the entry exists and some activity on the device takes it. */
    public boolean canResolve(Context context, Intent intent) {
        // A null intent, such as an absent map entry, gives false instead of being passed on.
        return intent != null && DeviceUtils.canHandleIntent(context, intent);
    }
}
