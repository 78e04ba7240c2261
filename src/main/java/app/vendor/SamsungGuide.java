/*
 * Produces only a protected-apps request for Samsung devices; the auto-start and background
 * getters always return null. `isGuideNeeded` is true only when the default home app is Samsung's
 * launcher. `getProtectedAppsGuide` tries intent keys 1 to 4 in order and returns the first that
 * resolves. If none does, key 5 is tried, but only when the device codename appears in the loaded
 * Samsung config and the system CSC file names the ChinaNalSecurity policy.
 */
package app.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import coach.leap.fitness.home.workout.training.R;
import app.device.DeviceUtils;
import guide.BaseGuide;
import ui.request.IntentRequest;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SamsungGuide extends BaseGuide implements OemGuideProvider {

    public SamsungGuide(Context context) {
        super(context, "Samsung");
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        // Compares the current home app's package with Samsung's launcher package.
        return DeviceUtils.getHomePackageName(context).equals("com.sec.android.app.launcher");
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        // Type 1 is the protected-apps kind, as in the other vendor guides.
        IntentRequest request = new IntentRequest(1, (String) tag);
        Intent intent = (Intent) ((Map) protectedAppsIntents).get(1);

        // Try Samsung S8 model specific guide
        if (canResolve(context, intent)) {
            request.flags = 1;
            request.position = R.layout.pg_samsung_guide_common;
            request.label = "samsung_s8";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.intent = intent;
            return request;
        }

        // Key 2 uses the same layout and label as key 1; only `flags` tells them apart.
        intent = (Intent) ((Map) protectedAppsIntents).get(2);
        if (canResolve(context, intent)) {
            request.flags = 2;
            request.position = R.layout.pg_samsung_guide_common;
            request.label = "samsung_s8";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.intent = intent;
            return request;
        }

        // Try Samsung j5 model specific guide
        intent = (Intent) ((Map) protectedAppsIntents).get(3);
        if (canResolve(context, intent)) {
            request.flags = 3;
            request.position = R.layout.pg_samsung_guide_common;
            request.label = "samsung_j5";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.intent = intent;
            return request;
        }

        // For key 4, the label depends on whether the target package has a launch intent. No
        // launch intent gives `samsung_s8`, otherwise `samsung_j5`. If the lookup throws,
        // `isSamsung8` stays false and the label is `samsung_j5`.
        intent = (Intent) ((Map) protectedAppsIntents).get(4);
        if (canResolve(context, intent)) {
            boolean isSamsung8 = false;
            if (intent != null) {
                ComponentName cpn = intent.getComponent();
                if (cpn != null) {
                    try {
                        String pkgName = cpn.getPackageName();
                        // check if the target pkg is exist on the mobile phone
                        Intent launchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(pkgName);
                        Log.d((String) tag, "launchIntent " + launchIntent);
                        isSamsung8 = launchIntent == null;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            request.flags = 4;
            request.position = R.layout.pg_samsung_guide_common;
            if (isSamsung8) {
                request.label = "samsung_s8";
            } else {
                request.label = "samsung_j5";
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.intent = intent;
            return request;
        }

        // Check whether the device is listed under protect.S4.model in the Samsung config
        String deviceModel = Build.DEVICE;
        boolean isSupportedModel = false;
        try {
            JSONObject json = loadConfig(context, "Samsung");

            // A missing key at any level, or a `JSONException`, leaves `isSupportedModel` false,
            // so the method ends with null.
            if (json != null && json.has("protect")) {
                json = json.getJSONObject("protect");
                if (json != null && json.has("S4")) {
                    json = json.getJSONObject("S4");
                    if (json != null && json.has("model")) {
                        JSONArray array = json.getJSONArray("model");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getString(i).equals(deviceModel)) {
                                    isSupportedModel = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isSupportedModel) {
            boolean shouldIntercept = false;
            // Look for the ChinaNalSecurity local security policy in the CSC config
            try {
                // Scans every `CscFeature_Common_ConfigLocalSecurityPolicy` element and matches on
                // its first child's text. A missing file or a parse error leaves `shouldIntercept`
                // false.
                File cscPath = new File("/system/csc/others.xml");
                if (cscPath.exists()) {
                    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(cscPath);
                    NodeList nodeList = document.getDocumentElement()
                            .getElementsByTagName("CscFeature_Common_ConfigLocalSecurityPolicy");
                    if (nodeList != null) {
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node firstChild = nodeList.item(i).getFirstChild();
                            if (firstChild != null && "ChinaNalSecurity".equals(firstChild.getNodeValue())) {
                                shouldIntercept = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shouldIntercept) {
                intent = (Intent) ((Map) protectedAppsIntents).get(5);
                if (canResolve(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These extras ask the settings app to open its `SecuritySettings` fragment
                    // with this package as the argument. No layout or label is set, unlike keys 1
                    // to 4.
                    intent.putExtra(":settings:show_fragment", "SecuritySettings");
                    Bundle bundle = new Bundle(1);
                    bundle.putString("package", context.getPackageName());
                    intent.putExtra(":settings:show_fragment_args", bundle);
                    request.flags = 5;
                    request.intent = intent;
                    return request;
                }
            }
        }

        // Reached when no candidate resolved or the config and CSC checks did not both pass.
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
}
