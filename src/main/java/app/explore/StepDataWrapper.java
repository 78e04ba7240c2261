/*
 * Wraps one data field that each method casts to the type it needs. That type can be a list of
 * StepInfo day records for counting and serialising steps, a nested map of float arrays for
 * lookups, a SQLiteStatement, a CipherFactory, a Uri, or a token string. The constructor used
 * decides what data holds, and calling a method that casts to another type throws
 * ClassCastException.
 */
package app.explore;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import app.fitness.helper.AppUtils;
import app.fitness.helper.FitnessHelper;

import authapi.AppCheckTokenResult;
import authapi.CipherFactory;
import authapi.CipherProvider;
import authapi.JsonRequest;

import authhelper.CoachActivityJob;

import com.zaldadex.pedometer.model.StepInfo;
import com.google.firebase.auth.internal.GenericIdpActivity;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import validation.Checks;

public class StepDataWrapper implements JsonRequest, Continuation, CipherProvider {
    public Object data;
    public static StepDataWrapper instance;

    /**
     * Codes 1, 2, 3 and 5 select a nested map, the app context, a list of capacity 2 or an empty
     * list; any other code leaves data null.
     */
    public StepDataWrapper(int capacity) {
        data = null;

        switch (capacity) {
            case 1:
                data = new HashMap<String, HashMap<String, float[]>>();
                break;
            case 2:
                data = AppUtils.getAppContext();
                break;
            case 3:
                data = null;
                data = new ArrayList(2);
                break;
            case 5:
                data = new ArrayList();
                break;
        }
    }

    /**
     * Starts a day list with one StepInfo for the given time.
     */
    public StepDataWrapper(Context context, long todayDate) {
        data = null;
        data = new ArrayList(2);
        ((ArrayList)data).add(new StepInfo(context, todayDate));
    }

    /**
     * The token is checked with Checks.checkNotEmpty before it is kept for toJsonString.
     */
    public StepDataWrapper(String token) {
        Checks.checkNotEmpty(token);
        data = token;
    }

    public StepDataWrapper(Object headers) {
        data = headers;
    }

    @Override
    public Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherFactory)data).create(transformation, null);
    }

    /**
     * Passes the step to every stored day whose mDate equals the date code for todayDate; because
     * of |=, each match is called even after one succeeds. If none accepts it, a new StepInfo is
     * created, given the step and appended.
     */
    public void addStep(Context context, long todayDate, int stepCount, int stepType) {
        boolean update = false;
        long date = FitnessHelper.toDateCodeFromMillis(todayDate);
        for (StepInfo info : (ArrayList<StepInfo>) data) {
            if (date == info.mDate) {
                update |= info.addStep(context, todayDate, stepCount, stepType);
            }
        }

        if (!update) {
            StepInfo info = new StepInfo(context, todayDate);
            info.addStep(context, todayDate, stepCount, stepType);
            ((ArrayList) data).add(info);
        }
    }

    /**
     * SQLiteStatement bind indexes start at 1.
     */
    public void bindLongValue(int key, long value) {
        ((SQLiteStatement)data).bindLong(key, value);
    }

    /**
     * Looks up data[value][valueKey][key] and returns NaN when either map key is absent or key is
     * past the array end; a negative key throws.
     */
    public float getFloatValue(Object value, String valueKey, int key) {
        if (!((HashMap) data).containsKey(value)) {
            return Float.NaN;
        } else {
            HashMap<String, float[]> classMap = (HashMap<String, float[]>) ((HashMap) data).get(value);
            if (!classMap.containsKey(valueKey)) {
                return Float.NaN;
            } else {
                float[] valuesArr = classMap.get(valueKey);
                return valuesArr.length > key ? valuesArr[key] : Float.NaN;
            }
        }
    }

    /**
     * An empty list totals 0.
     */
    public int getTotalSteps() {
        int total = 0;
        for (Iterator iterator = ((ArrayList<StepInfo>) data).iterator(); iterator.hasNext(); total += ((StepInfo) iterator.next()).getTotalSteps()) {
        }
        return total;
    }

    /**
     * Writes date,base64 pairs joined by commas, such as d1,b1,d2,b2, and trims the final comma;
     * an empty list gives an empty string.
     */
    public String serialize() {
        StringBuilder sb = new StringBuilder(1024);
        Iterator iterator = ((ArrayList<StepInfo>) data).iterator();
        while (iterator.hasNext()) {
            StepInfo seg = (StepInfo) iterator.next();
            sb.append(seg.mDate);
            sb.append(',');
            sb.append(seg.toBase64String());
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * When the task succeeds, sets fac=<token> as the Uri fragment, even if the result also
     * reports an error, which is only logged. A failed task is logged and the Uri is returned
     * unchanged.
     */
    @Override
    public Object then(Task task) {
        Uri link = (Uri) data;
        CoachActivityJob idpJob = GenericIdpActivity.q;
        Uri.Builder builder = link.buildUpon();
        if (task.isSuccessful()) {
            AppCheckTokenResult result = (AppCheckTokenResult) task.getResult();
            if (result.getError() != null) {
                Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(result.getError())));
            }
            builder.fragment("fac=".concat(String.valueOf(result.getToken())));
        } else {
            Log.e("GenericIdpActivity", "Unexpected error getting App Check token: ".concat(String.valueOf(task.getException().getMessage())));
        }
        return builder.build();
    }

    @Override
    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("idToken", (String) data);
        return json.toString();
    }
}
