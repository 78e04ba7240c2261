package record;

import com.zaldadex.pedometer.model.HourInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * The pseudo hour record (hour -11) that carries a day's body weight (kg) and when it was set.
 * Its version field is 1 with bit 0x200 set; the binary form is HourInfo.SIZE bytes.
 */
public class WeightHourInfo extends HourInfo {
    public static final int HOUR = -11;
    public static final int VERSION = 0x200 | 1;

    public float weight;
    public long timeStamp;

    public WeightHourInfo() {
        super(HOUR);
    }

    public WeightHourInfo(float weight, long timeStamp) {
        super(HOUR);
        this.weight = weight;
        this.timeStamp = timeStamp;
    }

    @Override
    public byte[] toByte() {
        // Writes 32 bytes in big-endian order: version, hour, 8-byte stamp, 4-byte float weight,
        // then three zero ints. The stamp comes before the weight, the reverse of the constructor
        // order.
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.putInt(VERSION);
        buf.putInt(hourIdx);
        buf.putLong(timeStamp);
        buf.putFloat(weight);
        for (int k = 0; k < 3; k++) {
            buf.putInt(0);
        }
        return buf.array();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("version", VERSION);
            obj.put("hour", hourIdx);
            obj.put("stamp", timeStamp);
            // The float is widened to double, so its binary error shows: 0.1f is written as
            // 0.10000000149011612. A NaN or infinite weight throws here; the keys put before it
            // are kept.
            obj.put("weight", (double) weight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
