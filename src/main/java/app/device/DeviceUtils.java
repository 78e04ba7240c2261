/*
 * Gathers device facts for the app: whether any activity can take an intent, which vendor guide
 * provider suits the device maker, which package is the default home screen, and what a system
 * property holds. Property reading tries the getprop shell command first and falls back to
 * reflection on android.os.SystemProperties. extractIntProperty builds on that lookup to pull a
 * number out of a property with a regular expression. The home package name is cached in a static
 * field that stays empty until a lookup succeeds.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.vendor.HuaweiGuideProvider;
import app.vendor.LenovoXiaomiGuideProvider;
import app.vendor.MeizuZteGuideProvider;
import app.vendor.NoOpGuide;
import app.vendor.OemGuideProvider;
import app.vendor.OppoGuide;
import app.vendor.SamsungGuide;
import app.vendor.SonyGuide;
import app.vendor.VivoGuide;

/**
 * 设备信息工具类
 */

public class DeviceUtils {
    /**
     * Cache for getHomePackageName; empty or null means not yet resolved, so the next call queries
     * the package manager again.
     */
    public static String homePackageName = "";

    /**
     * True when the package manager lists at least one activity for the intent, queried with no
     * flags; a null or empty list gives false.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && list.size() > 0;
    }

    /**
     * Maps the device maker name to a guide provider, using the brand when the maker reads
     * "unknown". Lowercasing with the English locale keeps matching stable under locales such as
     * Turkish, so "HUAWEI" becomes "huawei". Lenovo and Xiaomi share one class, passing 0 and 1.
     * Meizu and ZTE share another, passing 0 and 1. Realme uses the Oppo guide.
     */
    public static OemGuideProvider createVendorHelper(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if ("unknown".equals(manufacturer)) {
            manufacturer = Build.BRAND;
        }
        String manufacturer2 = (manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ENGLISH));
        OemGuideProvider vendorHelper = null;
        switch (manufacturer2) {
            case "huawei":
                vendorHelper = new HuaweiGuideProvider(context);
                break;
            case "lenovo":
                vendorHelper = new LenovoXiaomiGuideProvider(context, 0);
                break;
            case "realme":
            case "oppo":
                vendorHelper = new OppoGuide(context);
                break;
            case "xiaomi":
                vendorHelper = new LenovoXiaomiGuideProvider(context, 1);
                break;
            case "zte":
                vendorHelper = new MeizuZteGuideProvider(context, 1);
                break;
            case "sony":
                vendorHelper = new SonyGuide(context);
                break;
            case "vivo":
                vendorHelper = new VivoGuide(context);
                break;
            case "meizu":
                vendorHelper = new MeizuZteGuideProvider(context, 0);
                break;
            case "samsung":
                vendorHelper = new SamsungGuide(context);
                break;
            default:
                break;
        }
        // An unmatched maker and a helper that reports no guide is needed both yield a NoOpGuide,
        // so this method never returns null.
        if (vendorHelper == null || !vendorHelper.isGuideNeeded(context)) {
            return new NoOpGuide(context);
        }
        return vendorHelper;
    }

    /**
     * Resolves the default handler for MAIN with the HOME category once, using MATCH_DEFAULT_ONLY,
     * and reuses the cached name afterwards. If the lookup throws, the exception is printed and
     * the field stays empty. The empty string is then returned, so a later call tries again.
     */
    public static String getHomePackageName(Context context) {
        try {
            if (DeviceUtils.homePackageName == null || DeviceUtils.homePackageName.equals("")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                DeviceUtils.homePackageName = "" + context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return DeviceUtils.homePackageName;
    }


    /**
     * Runs getprop and returns its first output line. No output or an IOException falls through to
     * calling SystemProperties.get by reflection. If that also fails, the fixed string "1.0.1" is
     * returned. An empty first line counts as output and is returned as is.
     */
    public static String getSystemProperty(String property) {
        BufferedReader inBr = null;
        try {
            String line;
            Process p = Runtime.getRuntime().exec("getprop " + property);
            inBr = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = inBr.readLine();
            // Closed here and again in finally. Closing an already closed reader has no effect,
            // and the finally close also covers a failure during readLine.
            inBr.close();

            if (null != line) {
                return line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inBr)
                try {
                    inBr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);

            // get is static, so the receiver passed to invoke is ignored.
            return (String) getMethod.invoke(clazz, property);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        return "1.0.1";
    }

    /**
     * Finds the first match of the pattern in the property value and parses the given group as an
     * int. No match, a group that took no part in the match, or text that does not parse all give
     * 0. For example, pattern (\d+)\.(\d+) with index 2 and value "3.14" returns 14.
     */
    public static int extractIntProperty(String propName, Pattern p, int index) {
        String propValue = getSystemProperty(propName);
        Matcher m = p.matcher(propValue);
        if (m.find()) {
            String str = m.group(index);
            if (str != null) {
                try {
                    return Integer.parseInt(str);
                } catch (Throwable th) {
                }
            }
        }
        return 0;
    }


}
