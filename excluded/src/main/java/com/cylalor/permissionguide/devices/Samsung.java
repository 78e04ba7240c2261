/*
 * Builds only a battery step. Entries 1 to 4 of the VendorGuide list are tried in order, each with
 * shared guide text and an asset name, and the first one isResolvable accepts is returned. If none
 * resolves, a JSON vendor config from loadConfig decides whether Build.DEVICE is listed under
 * protect, then S4, then model. Only for a listed device is the XML file at /system/csc/others.xml
 * read for a local security policy value, and a match opens entry 5 on a settings fragment with
 * this app's package as an argument. Auto-start and background return null, and matchesDevice
 * checks the default launcher package.
 */
package com.cylalor.permissionguide.devices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;
import app.lib.guide.util.GuideUtils;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Samsung extends VendorGuide implements GuideProvider {

    public Samsung(Context context) {
        super(context, "Samsung");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        GuideStep step = new GuideStep(1, vendorName);

        boolean isS8 = false;

        Intent intent = batteryIntents.get(1);
        if (isResolvable(context, intent)) {
            step.intentIndex = isS8 ? 1 : 1;
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            step.guideAssetName = "samsung_s8";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;

            return step;
        }

        intent = batteryIntents.get(2);
        if (isResolvable(context, intent)) {
            step.intentIndex = isS8 ? 2 : 2;
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            step.guideAssetName = "samsung_s8";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;

            return step;
        }

        intent = batteryIntents.get(3);
        if (isResolvable(context, intent)) {
            step.intentIndex = isS8 ? 3 : 3;
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            step.guideAssetName = "samsung_j5";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;

            return step;
        }

        intent = batteryIntents.get(4);
        if (isResolvable(context, intent)) {
            // Reset before the probe, so a failure below leaves the "samsung_j5" asset selected.
            isS8 = false;
            // no launch intent for the component's package means the S8 guide
            try {
                if (intent != null) {
                    ComponentName cn = intent.getComponent();
                    if (cn != null) {
                        String pkg = cn.getPackageName();
                        Intent i = context.getPackageManager().getLaunchIntentForPackage(pkg);
                        Log.d(vendorName, "launchIntent " + i);
                        if (i == null) {
                            isS8 = true;
                        }
                    }
                }
            } catch (Throwable ignore) {
                // Any error while probing is printed and isS8 stays false, so the step is still
                // returned with the j5 asset.
                ignore.printStackTrace();
            }

            step.intentIndex = isS8 ? 4 : 4;
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            if (isS8) {
                step.guideAssetName = "samsung_s8";
            } else {
                step.guideAssetName = "samsung_j5";
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;

            return step;
        }


        // check whether this device is listed as an S4 model in the vendor config
        boolean model4 = false;
        // Build.DEVICE is compared with each string in the config's model array, exactly and
        // case-sensitively.
        String s5 = Build.DEVICE;
        try {
            // If the config is missing, or any key along protect, S4, model is absent, model4
            // stays false; a JSONException from an unexpected type is printed and likewise leaves
            // it false.
            JSONObject jsonObject = loadConfig(context, "Samsung");
            if (jsonObject != null && jsonObject.has("protect")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("protect");
                if (jsonObject1 != null && jsonObject1.has("S4")) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("S4");
                    if (jsonObject2 != null && jsonObject2.has("model")) {
                        JSONArray jsonArray = jsonObject2.getJSONArray("model");
                        if (jsonArray != null) {
                            // Linear scan that stops at the first exact match; an empty array
                            // leaves model4 false.
                            int i = 0;
                            while (true) {
                                if (i >= jsonArray.length()) {
                                    break;
                                }

                                String s = jsonArray.getString(i);
                                if (s.equals(s5)) {
                                    model4 = true;
                                    break;
                                }

                                ++i;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (model4) {
            boolean china = false;

            try {
                // If the file is missing, china stays false; any parse or I/O error is printed and
                // treated the same way.
                File xml = new File("/system/csc/others.xml");
                if (xml.exists()) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(xml);
                    Element element = doc.getDocumentElement();
                    NodeList localSecurePolicy = element.getElementsByTagName("CscFeature_Common_ConfigLocalSecurityPolicy");
                    if (localSecurePolicy != null) {
                        for (int i = 0; i < localSecurePolicy.getLength(); i++) {
                            Node item = localSecurePolicy.item(i);
                            // The policy value is the element's first child node. Elements with no
                            // children are skipped, and the first one holding "ChinaNalSecurity"
                            // ends the scan.
                            Node node = item.getFirstChild();
                            if (node != null) {
                                String value = node.getNodeValue();
                                if ("ChinaNalSecurity".equals(value)) {
                                    china = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (china) {
                intent = batteryIntents.get(5);
                if (isResolvable(context, intent)) {
                    Bundle bundle;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These two extras name the settings fragment to show and pass it a Bundle
                    // whose "package" key holds this app's package name. Entry 5 is tried only on
                    // this path.
                    intent.putExtra(":settings:show_fragment", "SecuritySettings");
                    bundle = new Bundle(1);
                    bundle.putString("package", context.getPackageName());
                    intent.putExtra(":settings:show_fragment_args", bundle);
                    step.intentIndex = 5;
                    step.intent = intent;
                    return step;
                }
            }

        }

        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        String mLauncher = GuideUtils.getLauncherPackage(context);
        // Matches only when the default launcher package equals this one name.
        if (mLauncher.equals("com.sec.android.app.launcher")) {
            return true;
        }
        return false;
    }
}
