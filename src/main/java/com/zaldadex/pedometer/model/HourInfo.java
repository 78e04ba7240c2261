/*
 * Holds one hour's step count and walking time in milliseconds, along with the calories, distance,
 * duration and speed that CalcUtils.computeMetrics derives from them. addStep takes new step and
 * time deltas and filters the resulting calories against the last accepted speed. reCalc and
 * setStep recompute from the stored totals. The record round-trips through a fixed 32-byte
 * big-endian layout (toByte and parse(ByteBuffer)) and through JSON. lastSpeed and lastCostZero
 * carry state from one addStep call to the next.
 */
package com.zaldadex.pedometer.model;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaldadex.pedometer.utils.CalcUtils;
import com.zaldadex.pedometer.utils.CalcUtils.Metrics;

@Keep
public class HourInfo implements Serializable, Cloneable {
    private static final int VERSION = 1;
    /**
     * Byte length of one serialized record, eight 4-byte values as toByte writes them; StepInfo
     * uses it to slice its packed buffers.
     */
    public static final int SIZE = 32;

    public int hourIdx;
    public int steps;
    public long cost_ms;
    public double calories;
    public double distance;
    public double time;
    public double speed;
    /**
     * Speed of the last result whose calories addStep accepted; it starts at 5 and is not
     * serialized, so parsed records start from 5 again.
     */
    private double lastSpeed;
    /**
     * True when the last addStep call brought steps with zero cost, so derived values were not
     * recomputed for those steps.
     */
    private boolean lastCostZero;


    public HourInfo(JSONObject obj) {
        hourIdx = -1;
        steps = 0;
        cost_ms = 0;
        calories = 0;
        distance = 0;
        time = 0;
        speed = 0;
        lastSpeed = 5;
        lastCostZero = false;

        parse(obj);
    }


    public String addStep(Context context, int step, int cost) {
        Metrics result = null;
        String log = "";

        // A nonzero cost adds both deltas and recomputes metrics from the whole hour, with cost
        // truncated to whole seconds.
        if (cost != 0) {
            lastCostZero = false;
            steps += step;

            cost_ms += cost;

            result = CalcUtils.getInstance(context).computeMetrics(steps, (int) (cost_ms / 1000));

        } else if (step != 0) {
            lastCostZero = true;

            steps += step;
        } else {
            // With both deltas zero, metrics are refreshed only if the previous call was not a
            // zero-cost one.
            if (!lastCostZero)
                result = CalcUtils.getInstance(context).computeMetrics(steps, (int) (cost_ms / 1000));
        }

        if (result != null) {
            // Calories are accepted when some already exist and the speed is within 5 of the last
            // accepted speed, or when calories rise at a speed under 10. Example: with calories 0
            // and lastSpeed 5, a result at speed 12 fails both tests, so calories stay 0 while
            // distance, time and speed below still take the new values.
            if (!((calories > 1 && Math.abs(lastSpeed - result.speed) < 5)
                    || (result.calories > calories && result.speed < 10)))
            {
                if (step != 0 && steps != 0) {
                    log = String.format(Locale.getDefault(),
                            "drop speed %.2f when (%d, %d), total (%d,%d)",
                            result.speed, step, cost, steps, cost_ms);
                }
            } else {
                this.calories = result.calories;
                lastSpeed = result.speed;
                if (lastSpeed < 1 || lastSpeed > 15) {
                    log = String.format(Locale.getDefault(),
                            "speed %.2f when (%d, %d), total (%d,%d)",
                            result.speed, step, cost, steps, cost_ms);
                }
            }

            this.distance = result.distance;
            this.time = result.duration;
            this.speed = result.speed;
        }

        return log;
    }


    public void reCalc(Context context) {
        // Skips hours whose last addition had no cost unless calories are still 0; unlike addStep,
        // it takes calories without the speed filter.
        if (!lastCostZero || calories == 0) {
            Metrics stepResult = CalcUtils.getInstance(context).computeMetrics(steps, (int) (cost_ms / 1000));
            this.calories = stepResult.calories;
            this.distance = stepResult.distance;
            this.time = stepResult.duration;
            this.speed = stepResult.speed;
        }
    }

    /**
     * Clears steps and cost but not calories, lastSpeed or lastCostZero, so addStep's filter still
     * compares against the previous values.
     */
    public void setStep(Context context, int step, int cost){
        this.steps = 0;
        this.cost_ms = 0;
        addStep(context, step, cost);
    }

    public byte[] toByte(){
        try {
            // Order: version, hour, steps, calories, distance, cost, speed, zero-cost flag.
            // Doubles are narrowed to float, cost_ms is narrowed to int, and time and lastSpeed
            // are not stored.
            ByteBuffer buf = ByteBuffer.allocate(SIZE);
            buf.putInt(VERSION);
            buf.putInt(hourIdx);
            buf.putInt(steps);
            buf.putFloat((float) calories);
            buf.putFloat((float) distance);
            buf.putInt((int) cost_ms);
            buf.putFloat((float) speed);
            buf.putInt(lastCostZero ? 1 : 0);
            return buf.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        if (hourIdx != -1) {
            try {
                obj.put("hour", hourIdx);
                obj.put("steps", steps);
                obj.put("calories", calories);
                obj.put("distance", distance);
                obj.put("cost_ms", cost_ms);
                obj.put("speed", speed);
                obj.put("lastCostZero", lastCostZero);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public HourInfo(int hourIdx) {
        this.hourIdx = hourIdx;
        steps = 0;
        cost_ms = 0;
        calories = 0;
        distance = 0;
        time = 0;
        speed = 0;
        lastSpeed = 5;
        lastCostZero = false;
    }

    @Override
    public HourInfo clone() {
        HourInfo clone;
        try {
            // All fields are primitives, so the shallow copy from Object.clone is independent of
            // this instance.
            clone = (HourInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();

            clone = new HourInfo(this.hourIdx);
            clone.steps = steps;
            clone.cost_ms = cost_ms;
            clone.calories = calories;
            clone.distance = distance;
            clone.time = time;
            clone.speed = speed;
            clone.lastSpeed = lastSpeed;
            clone.lastCostZero = lastCostZero;
        }

        return clone;
    }

    /**
     * Reads one record at the buffer's position. A version other than 1 returns null after
     * consuming only the version, and a short buffer is caught and also gives null. time stays 0
     * because the layout does not hold it.
     */
    public static HourInfo parse(ByteBuffer buf) {
        HourInfo hourInfo = null;

        try {
            int ver = buf.getInt();
            if (ver == 1) {
                int hourIdx = buf.getInt();
                int steps = buf.getInt();
                float calories = buf.getFloat();
                float distance = buf.getFloat();
                int cost = buf.getInt();
                float speed = buf.getFloat();
                int nowCostZero = buf.getInt();

                hourInfo = new HourInfo(hourIdx);
                hourInfo.steps = steps;
                hourInfo.calories = calories;
                hourInfo.distance = distance;
                hourInfo.cost_ms = cost;
                hourInfo.speed = speed;
                hourInfo.lastCostZero = nowCostZero == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourInfo;
    }

    private void parse(JSONObject obj) {
        if (obj != null && !obj.equals("")) {
            hourIdx = obj.optInt("hour", -1);
            steps = obj.optInt("steps", 0);
            calories = obj.optDouble("calories", 0.0);
            distance = obj.optDouble("distance", 0.0);
            // A missing cost_ms yields -1, which switches to a time value in hours: time 0.5 gives
            // 1,800,000 ms. A negative result is clamped to 0.
            cost_ms = obj.optInt("cost_ms", -1);
            lastCostZero = obj.optBoolean("lastCostZero", false);

            if (cost_ms < 0) {
                time = obj.optDouble("time", 0.0);
                cost_ms = (long) (time * 3600000);
            }
            if (cost_ms < 0) {
                cost_ms = 0;
            }

            speed = obj.optDouble("speed", 0.0);

        }
    }


}
