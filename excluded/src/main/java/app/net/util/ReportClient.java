package app.net.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.internal.g_2;

import consent.data.ConsentPrefs;
import consent.ui.ConsentHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雲報告服務器客戶端
 */
public class ReportClient {

    public Context context;

    public String[] paramKeys = new String[]{
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", ""),
            g_2.c("", "")
    };

    public String packageName = g_2.c("", "");

    public ReportClient(Context ctx) {
        this.context = ctx;
        this.packageName = ctx.getPackageName();
    }

    /**
     * 組裝上報請求的內容
     */
    public final String buildPayload(int fec, String content, int code) {
        JSONObject obj = new JSONObject();

        int iscn = ConsentPrefs.getPrefs(
                context).getInt(g_2
                .c("A2UldQ9zQ18EZQhzPm9u",
                        "E2qTj774"), 2);

        try {
            obj.put(paramKeys[0], Locale.getDefault().getCountry());
            String dfmt = new SimpleDateFormat(g_2.c("", ""), Locale.ENGLISH).format(System.currentTimeMillis());
            if (dfmt.startsWith(g_2.c("", ""))) {
                dfmt = dfmt.replace(g_2.c("", ""), g_2.c("", ""));
            } else if (dfmt.startsWith(g_2.c("", ""))) {
                dfmt = dfmt.replace(g_2.c("", ""), g_2.c("", ""));
            }
            obj.put(paramKeys[1], dfmt);
            obj.put(paramKeys[2], Locale.getDefault().getLanguage());
            obj.put(paramKeys[3], fec);
            obj.put(paramKeys[4], content);
            obj.put(paramKeys[5], code);
            obj.put(paramKeys[6], Build.VERSION.SDK_INT);
            obj.put(paramKeys[7], packageName);
            obj.put(paramKeys[8], context.getResources().getDisplayMetrics().density);
            if (iscn == 3) {
                obj.put(paramKeys[9], (Build.MANUFACTURER + "").toLowerCase());
                obj.put(paramKeys[10], ConsentPrefs.getPrefs(
                        context)
                        .getString(g_2
                                .c("DXgGZS1kNl86ZUZ1KnMSXy9hDmE=",
                                        "I8iCupBN"), ""));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        String payload = obj.toString();
        StringBuffer sb = new StringBuffer();
        sb.append(g_2.c("", "") + iscn).append(g_2.c("", "")).append(payload);

        return sb.toString();
    }

    public String sendRequest() {
        String result = "";

        HttpsURLConnection conn = null;
        OutputStream os = null;
        InputStreamReader is = null;
        try {
            conn = (HttpsURLConnection) (new URL(ConsentPrefs.getServerUrl(
                    context))).openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(g_2.c("", ""));
            conn.setRequestProperty(g_2.c("", ""),
                    g_2.c("", ""));
            conn.setRequestProperty(g_2.c("", ""), g_2.c("", ""));

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            String content = buildPayload(0, dm.widthPixels + g_2.c("", "") + dm.heightPixels,
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            if (content == null) {
                return result;
            }
            os = conn.getOutputStream();
            os.write(content.getBytes());
            // 判斷請求是否成功
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                is = new InputStreamReader(conn.getInputStream());
                char[] buffer = new char[8192];
                int read = -1;
                StringBuffer sb = new StringBuffer();
                while ((read = is.read(buffer)) != -1) {
                    sb.append(buffer, 0, read);
                }
                result = sb.toString();
                if (ConsentHelper.shownThisSession) {
                    Log.e(g_2.c("", ""), result);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != os) {
                    os.flush();
                    os.close();
                }
                if (null != is) {
                    is.close();
                }
                if (null != conn) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
