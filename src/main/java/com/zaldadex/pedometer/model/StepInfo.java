/*
 * Keeps one day's pedometer data for mDate as a map of per-hour HourInfo records, plus cached
 * totals that initStep rebuilds from the map after each change. Two special record types,
 * TimestampHourInfo and WeightHourInfo, carry the reset time and body weight. Readers move them
 * out of the hour map into fields, and writers append them again. Data arrives through addStep and
 * setHourStep. Copies are combined with merge, which sums them, or mergeHour, where the newer or
 * larger value wins. The data round-trips through a CRC-checked Base64 block of 32-byte records or
 * through a JSON array.
 */
package com.zaldadex.pedometer.model;

import app.fitness.helper.FitnessHelper;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import app.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;

import record.TimestampHourInfo;
import record.WeightHourInfo;

@Keep
public class StepInfo implements Serializable, Cloneable {

    public float goalIndex;

    /**
     * The cached totals below are derived from mHourMap by initStep; the public setters overwrite
     * them only until the next recompute.
     */
    private int stepsTotal;

    /**
     * Time the hour data was last reset; in mergeHour a larger value here discards the other
     * copy's hours.
     */
    private long timeStamp;

    private float metricWeight;

    private int secondsTotal;

    /**
     * Time the weight was set; mergeHour keeps whichever weight has the later stamp.
     */
    private long weightTimeStamp;

    private double caloriesTotal;

    private double distanceTotal;

    private double speedTotal;


    /**
     * -1 unless a constructor is given an id.
     */
    public long _id;

    /**
     * Date code from FitnessHelper; addStep, merge and mergeHour refuse data for any other date.
     */
    public long mDate;

    /**
     * key : hour (0 - 23) value : hour info
     **/
    public HashMap<Integer, HourInfo> mHourMap;

    public ArrayList<Integer> achieveList;

    /**
     * Messages kept until read once through getLogText.
     */
    private String logText;
    private String logText1;

    public boolean selected;

    public StepInfo(Context context, long timeMills) {
        mHourMap = new HashMap<>();
        achieveList = new ArrayList<>();
        _id = -1;
        mDate = FitnessHelper.toDateCodeFromMillis(timeMills);
        initStep();
    }

    public StepInfo(Context context, long _id, long date) {
        mHourMap = new HashMap<>();
        achieveList = new ArrayList<>();
        this._id = _id;
        this.mDate = date;
        generateSteps(context);
        initStep();
    }

    private StepInfo(Context context, long date, HashMap<Integer, HourInfo> map) {
        mHourMap = new HashMap<>();
        achieveList = new ArrayList<>();
        _id = -1;
        this.mDate = date;
        mHourMap = map;
        processHourMap();
        initStep();
    }

    public StepInfo(Context context, long _id, long date, JSONArray hourArray) {
        mHourMap = new HashMap<>();
        achieveList = new ArrayList<>();
        this._id = _id;
        this.mDate = date;
        parseHourList(hourArray);
        initStep();
    }

    /**
     * Fills all 24 hours with random data and sets a weight of 65 to 75. kr halves the ranges kr
     * times and ks scales them: kr 3 with ks 2 gives seconds below 90 and steps below 124. The
     * clamps keep steps per second between 0.5 and 3.125. Steps above seconds times 3.125 are cut
     * to that, and if steps fall below half the seconds, seconds become twice the steps.
     */
    private void generateSteps(Context context) {
        mHourMap.clear();
        Random random = new Random(System.currentTimeMillis());

        int kr, ks, h = 24, k1 = 8, k2 = 10, k3 = 360, k4 = 500;
        for (int i = 0; i < h; i++) {
            kr = random.nextInt(k1);
            ks = random.nextInt(k2) + 1;
            HourInfo info = new HourInfo(i);
            int r = random.nextInt((k3 / (1 << kr)) * ks);
            int s = random.nextInt((k4 / (1 << kr)) * ks);
            float cal = s * 0.8f;
            float dis = r * 1f;
            if (cal > dis * 2.5f) {
                s = (int) (dis * 2.5f / 0.8f);
            } else if (cal < dis * 0.4f) {
                r = (int) (cal / 0.4f);
            }
            info.addStep(context, s, r * 1000);
            mHourMap.put(i, info);
        }

        metricWeight = 65f + random.nextInt(11);
    }

    /**
     * Each total reads only mHourMap, so the order here is free; call this after any change to the
     * map so the getters stay current.
     */
    private void initStep() {
        setTotalSteps();
        setTotalSeconds();
        setTotalCalorie();
        setTotalDistance();
        setAverageSpeed();
    }

    /**
     * Returns null for undecodable text, for fewer than 8 bytes, or when the first 8 bytes read as
     * a big-endian long differ from the CRC32 of the remaining bytes.
     */
    public static StepInfo parseFromBase64(Context context, String base64, long date) {
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data);

        if (data != null && data.length >= 8) {
            long hash = buf.getLong();
            CRC32 crc = new CRC32();
            crc.update(data, 8, data.length - 8);
            if (hash != crc.getValue()) {
                return null;
            }
        } else {
            return null;
        }

        // Trailing bytes short of a full 32-byte record are ignored.
        int size = (data.length - 8) / HourInfo.SIZE;
        HashMap<Integer, HourInfo> map = new HashMap<>(size);

        int i = 0;
        HourInfo hourInfo;
        for (i = 0; i < size; i++) {
            try{
                hourInfo = null;
                ((Buffer) buf).mark();
                int head = buf.getInt();
                ((Buffer) buf).reset();

                // Flag 0x100 marks a timestamp record: masked version, hour, 8-byte time, then 16
                // padding bytes, for 32 in total.
                if ((head & 0x100) != 0) {
                    try{
                        if ((buf.getInt() & ~0x100) == 1) {
                            int hourIdx = buf.getInt();
                            long ts = buf.getLong();
                            for (int k = 0; k < 4; k++) {
                                buf.getInt();
                            }

                            TimestampHourInfo tsInfo = new TimestampHourInfo();
                            tsInfo.hourIdx = hourIdx;
                            tsInfo.timeStamp = ts;

                            hourInfo = tsInfo;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else if ((head & 0x200) != 0) {
                    try{
                        if ((buf.getInt() & ~0x200) == 1) {
                            int hourIdx = buf.getInt();
                            long ts = buf.getLong();
                            float weight = buf.getFloat();
                            for (int k = 0; k < 3; k++) {
                                buf.getInt();
                            }

                            WeightHourInfo weightInfo = new WeightHourInfo();
                            weightInfo.hourIdx = hourIdx;
                            weightInfo.timeStamp = ts;
                            weightInfo.weight = weight;

                            hourInfo = weightInfo;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    hourInfo = HourInfo.parse(buf);
                }

            } catch (Exception e) {
                e.printStackTrace();
                hourInfo = null;
            }

            // A record that fails or has an unknown version stops the loop, and the whole result
            // is discarded below. A later record with the same hourIdx replaces an earlier one.
            if (hourInfo != null) {
                map.put(hourInfo.hourIdx, hourInfo);
            } else {
                break;
            }
        }

        if (i == size) {
            // The private constructor then moves timestamp and weight records out of the map into
            // fields.
            return new StepInfo(context, date, map);
        }

        return null;
    }

    /**
     * Entries with a non-negative hour go into the map. Negative ones set the reset time or weight
     * when they are of those types and are otherwise dropped. A JSONException stops at that entry
     * but keeps the entries already read.
     */
    private void parseHourList(JSONArray array) {
        if (array == null) {
            return;
        }

        try {
            for (int i = 0; i < array.length(); i++) {
                HourInfo info = AppUtils.parseHourInfo(array.getJSONObject(i));
                if (info != null) {
                    if (info.hourIdx >= 0) {
                        mHourMap.put(info.hourIdx, info);
                    } else {
                        if (info instanceof TimestampHourInfo) {
                            TimestampHourInfo tsInfo = (TimestampHourInfo) info;
                            timeStamp = tsInfo.timeStamp;
                        } else if (info instanceof WeightHourInfo) {
                            WeightHourInfo weightInfo = (WeightHourInfo) info;
                            metricWeight = weightInfo.weight;
                            weightTimeStamp = weightInfo.timeStamp;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processHourMap() {
        // Removal goes through the iterator so the map can change while it is walked.
        Iterator<Map.Entry<Integer, HourInfo>> iter = mHourMap.entrySet().iterator();
        while (iter.hasNext()) {
            HourInfo val = iter.next().getValue();
            if (val instanceof TimestampHourInfo) {
                timeStamp = ((TimestampHourInfo)val).timeStamp;
                iter.remove();
            }else if (val instanceof WeightHourInfo) {
                metricWeight = ((WeightHourInfo)val).weight;
                weightTimeStamp = ((WeightHourInfo)val).timeStamp;
                iter.remove();
            }
        }
    }

    private void setAverageSpeed() {
        double totalDis = 0;
        long cost = 0;
        for (int i : mHourMap.keySet()) {
            totalDis += mHourMap.get(i).distance;
            cost += mHourMap.get(i).cost_ms;
        }
        // Speed is total distance per hour of walking time: distance 3 over 1,800,000 ms is 3 /
        // 0.5 = 6. Zero time gives 0 instead of a division by zero.
        float cost_h = cost / 3600000f;
        if (cost_h == 0) {
            speedTotal = 0;
        } else {
            speedTotal = totalDis / cost_h;
        }
    }

    private void setTotalCalorie() {
        caloriesTotal = 0.0;
        for (int i : mHourMap.keySet()) {
            caloriesTotal += mHourMap.get(i).calories;
        }
    }

    private void setTotalDistance() {
        distanceTotal = 0.0;
        for (int i : mHourMap.keySet()) {
            distanceTotal += mHourMap.get(i).distance;
        }
    }

    private void setTotalSeconds() {
        secondsTotal = 0;
        for (int i : mHourMap.keySet()) {
            // Each hour is truncated to whole seconds before summing, so two hours of 1,500 ms add
            // up to 2, not 3.
            secondsTotal += mHourMap.get(i).cost_ms / 1000;
        }
    }

    /**
     * Returns false and changes nothing when t falls on another date. Otherwise it adds the deltas
     * to the hour of t, creating that hour if needed, keeps its log message and refreshes the
     * totals.
     */
    public boolean addStep(Context context, long t, int step, int cost) {
        if (FitnessHelper.toDateCodeFromMillis(t) != mDate) {
            return false;
        }

        int hour = FitnessHelper.getHourOfDay(t);
        HourInfo info = mHourMap.get(hour);
        if (null == info) {
            info = new HourInfo(hour);
            mHourMap.put(hour, info);
        }
        logText = info.addStep(context, step, cost);

        initStep();

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StepInfo) {
            StepInfo info = (StepInfo) obj;
            if (obj == this) {
                return true;
            }

            // Compares total steps, reset time and weight fields, then steps per hour over the
            // union of hours, where a missing hour counts as zero steps. Calories, distance and
            // cost are not compared.
            if (stepsTotal != info.stepsTotal || timeStamp != info.timeStamp
                    || metricWeight != info.metricWeight || weightTimeStamp != info.weightTimeStamp) {
                return false;
            }

            HashSet<Integer> keys = new HashSet<>(mHourMap.keySet());
            keys.addAll(info.mHourMap.keySet());

            for (int i : keys) {
                HourInfo i1 = mHourMap.get(i);
                HourInfo i2 = info.mHourMap.get(i);
                int step1 = 0, step2 = 0;
                if (i1 != null && i2 != null) {
                    step1 = i1.steps;
                    step2 = i2.steps;
                    if (step1 != step2) {
                        return false;
                    }
                } else if (i1 != null) {
                    step1 = i1.steps;
                    if (step1 != 0) {
                        return false;
                    }
                } else if (i2 != null) {
                    step2 = i2.steps;
                    if (step2 != 0) {
                        return false;
                    }
                }

            }

            return true;
        }
        return false;
    }

    public double getAverageSpeed() {
        return speedTotal;
    }

    public String getLogText() {
        return getLogText(0);
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getTotalCalorie() {
        return caloriesTotal;
    }

    public double getTotalDistance() {
        return distanceTotal;
    }

    /**
     * Rounds half up to one decimal: 12.36 becomes 12.4.
     */
    public float getTotalKcals() {
        return new BigDecimal(getTotalCalorie()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public int getTotalSeconds() {
        return secondsTotal;
    }

    public int getTotalSteps() {
        return stepsTotal;
    }

    public long getWeightTimeStamp() {
        return weightTimeStamp;
    }

    public boolean hasData() {
        return stepsTotal > 0 || timeStamp != 0 || metricWeight > 0;
    }

    /**
     * Hour objects come first, then the reset and weight records when set, matching what
     * parseHourList reads back.
     */
    public String hourListToJsonString() {
        JSONArray jItems = new JSONArray();
        for (int h : mHourMap.keySet()) {
            jItems.put(mHourMap.get(h).toJSONObject());
        }
        if (timeStamp != 0) {
            jItems.put(new TimestampHourInfo(timeStamp).toJSONObject());
        }
        if (metricWeight > 0) {
            jItems.put(new WeightHourInfo(metricWeight, weightTimeStamp).toJSONObject());
        }
        return jItems.toString();
    }

    /**
     * Adds both days' steps and costs per hour and recalculates each hour through setStep. Cached
     * totals are refreshed afterwards.
     */
    public boolean merge(Context context, StepInfo target) {
        // A different date returns false with no change. Hours found only in this object stay as
        // they are, and target is only read. Example: 100 steps with 60,000 ms here and 50 steps
        // with 30,000 ms in target give 150 steps with 90,000 ms.
        if (mDate != target.mDate) {
            return false;
        } else {
            for (int h : target.mHourMap.keySet()) {
                HourInfo info1 = target.mHourMap.get(h);
                HourInfo info2 = mHourMap.get(h);
                if (info2 == null) {
                    info2 = new HourInfo(h);
                    mHourMap.put(h, info2);
                }
                //overwrite
                info2.setStep(context, info1.steps + info2.steps,
                        (int) (info1.cost_ms + info2.cost_ms));
            }
            initStep();
            return true;
        }
    }

    /**
     * Returns true when anything was taken from target; logText1 gets a summary such as "(TS,
     * [N3,+5,], +TS)".
     */
    public synchronized boolean mergeHour(StepInfo target) {
        boolean changed = false;

        if (target != null && mDate == target.mDate) {
            StringBuilder log = new StringBuilder("(");
            // A newer reset in target discards this object's hours and adopts target's reset time,
            // so all of target's hours are then copied below.
            if (timeStamp < target.timeStamp) {
                mHourMap.clear();
                timeStamp = target.timeStamp;
                log.append("TS, ");
                changed = true;
            }
            //merge hourMap
            int hour;
            // When this object's reset is newer, target's hours are ignored. Otherwise a missing
            // hour is added and an hour with fewer steps is replaced, each with a clone so later
            // changes to target do not reach this object.
            if (timeStamp == target.timeStamp) {
                log.append("[");
                for (int h : target.mHourMap.keySet()) {
                    hour = h;
                    HourInfo hi2 = target.mHourMap.get(h);
                    if (hi2 != null) {
                        HourInfo hi1 = mHourMap.get(h);
                        if (hi1 == null) {
                            mHourMap.put(h, hi2.clone());
                            log.append("N").append(hour).append(",");
                            changed = true;
                        } else if (hi1.steps < hi2.steps) {
                            log.append("+").append(h).append(",");
                            mHourMap.put(h, hi2.clone());
                            changed = true;
                        }
                    }
                }
                log.append("], ");
            }

            if (changed) {
                initStep();
            }

            //merge weight
            if (weightTimeStamp < target.weightTimeStamp) {
                metricWeight = target.metricWeight;
                weightTimeStamp = target.weightTimeStamp;
                log.append("+TS");
                changed = true;
            } else if (weightTimeStamp == target.weightTimeStamp && metricWeight == 0) {
                metricWeight = target.metricWeight;
                log.append("+W");
                changed = true;
            }

            logText1 = log.append(")").toString();
        }

        return changed;
    }

    /**
     * Recomputes each hour under HourInfo.reCalc's rules, then the day totals.
     */
    public void reCalc(Context context) {
        for (int i : mHourMap.keySet()) {
            mHourMap.get(i).reCalc(context);
        }
        initStep();
    }

    /** Set hour step **/
    public void setHourStep(Context context, int hour, int step) {
        HourInfo info = mHourMap.get(hour);
        if (null == info) {
            info = new HourInfo(hour);
            mHourMap.put(hour, info);
        }
        // Cost is set at 600 ms per step: 1,000 steps become 600,000 ms, which is 10 minutes.
        info.setStep(context, step, step * 10 * 60);

        initStep();
    }

    /**
     * With now false the weight changes but its timestamp stays, so mergeHour does not treat it as
     * newer.
     */
    public void setMetricWeight(float metricWeight,
            boolean now) {
        if (now) {
            setMetricWeight(metricWeight, System.currentTimeMillis());
        } else {
            setMetricWeight(metricWeight, weightTimeStamp);
        }
    }

    /** Set the time stamp of hour steps was set 0 **/
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** Set total step count for the day **/
    public void setTotalSteps(int totalSteps) {
        this.stepsTotal = totalSteps;
    }

    /**
     * The layout matches parseFromBase64: an 8-byte header, then 32-byte hour records, then the
     * reset and weight records when set.
     */
    public String toBase64String() {
        int dataCount = mHourMap.keySet().size();
        if (timeStamp != 0) {
            dataCount++;
        }
        if (metricWeight > 0) {
            dataCount++;
        }
        byte[] data = new byte[HourInfo.SIZE * dataCount + 8];
        int i = 0;
        byte[] hourData;
        for (int h : mHourMap.keySet()) {
            hourData = mHourMap.get(h).toByte();
            if (hourData != null && hourData.length == HourInfo.SIZE) {
                System.arraycopy(hourData, 0, data, 8 + HourInfo.SIZE * i, HourInfo.SIZE);
                i++;
            }
        }
        if (timeStamp != 0) {
            hourData = new TimestampHourInfo(timeStamp).toByte();
            if (hourData != null && hourData.length == HourInfo.SIZE) {
                System.arraycopy(hourData, 0, data, 8 + HourInfo.SIZE * i, HourInfo.SIZE);
                i++;
            }
        }
        if (metricWeight > 0) {
            hourData = new WeightHourInfo(metricWeight, weightTimeStamp).toByte();
            if (hourData != null && hourData.length == HourInfo.SIZE) {
                System.arraycopy(hourData, 0, data, 8 + HourInfo.SIZE * i, HourInfo.SIZE);
                i++;
            }
        }
        // If any record failed to serialize, the count falls short and null is returned. The CRC32
        // covers everything after the header and is written as a big-endian long into the first 8
        // bytes.
        if (i == dataCount) {
            CRC32 crc = new CRC32();
            crc.update(data, 8, data.length - 8);
            long hash = crc.getValue();
            ByteBuffer.wrap(data).putLong(hash);
            return Base64.encodeToString(data, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Lists non-empty hours as hour:steps,seconds; followed by the reset time and weight fields,
     * for example "8:1200,900;". An empty result reads "empty".
     */
    public String toSummaryString() {
        HourInfo info;
        StringBuilder sb = new StringBuilder(24 * 8);
        for (int h : mHourMap.keySet()) {
            info = mHourMap.get(h);
            if (info.steps == 0 && info.cost_ms == 0) {
                continue;
            }
            sb.append(h).append(":").append(info.steps).append(",").append((int) (info.cost_ms / 1000)).append(";");
        }
        if (timeStamp != 0) {
            sb.append("reset at ").append(timeStamp);
        }
        if (metricWeight != 0) {
            sb.append(", weight ").append(metricWeight);
        }
        if (weightTimeStamp != 0) {
            sb.append(", update at ").append(weightTimeStamp);
        }
        if (sb.length() == 0) {
            sb.append("empty");
        }
        return sb.toString();
    }

    private void setTotalSteps() {
        stepsTotal = 0;
        for (int i : mHourMap.keySet()) {
            stepsTotal += mHourMap.get(i).steps;
        }
    }

    /**
     * Hours are deep-copied and the totals rebuilt. If cloning fails, an empty copy with id -1 and
     * no context is built and filled from this object through mergeHour.
     */
    @Override
    public StepInfo clone() {
        StepInfo info;
        try {
            info = (StepInfo) super.clone();
            info.mHourMap = new HashMap<>(this.mHourMap.size());
            for (int h : this.mHourMap.keySet()) {
                HourInfo hourInfo = this.mHourMap.get(h);
                if (hourInfo == null) {
                    continue;
                }
                info.mHourMap.put(h, hourInfo.clone());
            }
            info.initStep();
        } catch (Exception e) {
            e.printStackTrace();
            info = new StepInfo(null, -1, this.mDate, null);
            info.mergeHour(this);
        }
        return info;
    }

    /**
     * Returns the stored message and clears it, so each message is read only once. Flag 0 selects
     * addStep's message and any other value selects mergeHour's.
     */
    public String getLogText(int flag) {
        String log;
        if (flag == 0) {
            log = logText;
            logText = null;
        } else {
            log = logText1;
            logText1 = null;
        }
        return log;
    }

    public void setMetricWeight(float metricWeight, long time) {
        this.weightTimeStamp = time;
        this.metricWeight = metricWeight;
    }

    public void setTotalCalorie(double totalCalorie) {
        this.caloriesTotal = totalCalorie;
    }

    public void setTotalDistance(double totalDistance) {
        this.distanceTotal = totalDistance;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.secondsTotal = totalSeconds;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.speedTotal = averageSpeed;
    }
}
